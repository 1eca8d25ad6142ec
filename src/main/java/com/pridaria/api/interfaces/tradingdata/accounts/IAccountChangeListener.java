package com.pridaria.api.interfaces.tradingdata.accounts;

import com.pridaria.api.entity.accounts.AccountInfo;

/**
 * Per-account add, change and delete events. onRefresh carries no account data, so a listener gets
 * nothing to merge and has to re-read the accounts it needs.
 */
public interface IAccountChangeListener {
    /**
     * Called when account data was changed.
     *
     * @param updatedAccount Updated account data.
     */
    void onChange(AccountInfo updatedAccount);

    /**
     * Called when account data was added.
     *
     * @param updatedAccount Updated account data.
     */
    void onAdd(AccountInfo updatedAccount);

    /**
     * Called when account data was deleted.
     *
     * @param updatedAccount Updated account data.
     */
    void onDelete(AccountInfo updatedAccount);


    /**
     * Called when manager data was refreshed, reloaded or refilled.
     */
    void onRefresh();
}
