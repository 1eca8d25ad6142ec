package com.pridaria.api.interfaces.tradingdata.accountcommissions;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.interfaces.tradingdata.IDataManager;

/**
 * Computes open and close commissions for an offer on an account. Both methods return 0 when no
 * calculation is possible, so a 0 result does not by itself show a free trade. The caller supplies
 * dayToDayConversionRate.
 */
public interface IAccountCommissionsManager extends IDataManager {


    /**
     * Calculates close commission, based on request.
     * @param offer offer in request.
     * @param account selected account
     * @param amount   Contract amount.
     * @param accountCurrency account currency.
     * @param dayToDayConversionRate day to day conversion rate.
     * @return value of close commission, or 0 if calculation impossible.
     */
    double getCloseCommission(Offer offer, Account account, int amount, String accountCurrency, double dayToDayConversionRate);

    /**
     * Calculates open commission, based on request.
     *
     * @param offer offer in request.
     * @param account selected account.
     * @param amount   Contract amount.
     * @param accountCurrency account currency.
     * @param dayToDayConversionRate day to day conversion rate.
     * @return value of open commission, or 0 if calculation impossible.
     */
    double getOpenCommission(Offer offer, Account account, int amount, String accountCurrency, double dayToDayConversionRate);
}
