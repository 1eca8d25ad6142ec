package com.pridaria.api.interfaces.tradingdata.accounts;

import com.pridaria.api.entity.accounts.Account;

/**
 * Receives the whole accounts array at once; only success is declared.
 */
public interface IGetAccountsSnapshotCallback {
    /**
     * Notify when success.
     *
     * @param accounts Actual accounts data.
     */
    void onAccountsReceived(Account[] accounts);
}
