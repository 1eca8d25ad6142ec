/*
 * Declares commission lookups for opening and closing a trade on an offer for an account, given
 * lot size, side and rate.
 */
package com.pridaria.api.tradingdata.calculators.accountcommisions;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.offer.Offer;

public interface ICommissionsCalculator {
    double getOpenCommission(Offer offer, Account account, int lotSize, boolean isBuy, double rate);

    double getCloseCommission(Offer offer, Account account, int lotSize, boolean isBuy, double rate);
}
