/*
 * Declares open and close commission lookups for an offer, account, amount, side string and rate,
 * on top of the shared data-manager contract.
 */
package com.pridaria.api.interfaces.tradingdata.accountcommisions;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.interfaces.tradingdata.IDataManager;

public interface IAccountCommissionsManager extends IDataManager{
	double getOpenCommission(Offer offer, Account account, int amount, String buySell, double rate);
	double getCloseCommission(Offer offer, Account account, int amount, String buySell, double rate);
}
