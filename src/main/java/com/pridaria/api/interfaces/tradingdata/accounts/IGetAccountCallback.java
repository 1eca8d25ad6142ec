package com.pridaria.api.interfaces.tradingdata.accounts;

import com.pridaria.api.entity.accounts.Account;

/**
 * Declares only a success method, carrying the account found.
 */
public interface IGetAccountCallback {
    /**
     * Notify when success.
     *
     * @param account Actual account data.
     */
    void onAccountReceived(Account account);
}
