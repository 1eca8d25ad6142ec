package com.pridaria.api.interfaces.tradingdata.accounts;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.accounts.AccountInfo;

/**
 * Account access. It does not extend IDataManager, yet declares its own refresh. getAccountsInfo
 * and getAccountById answer at once, the latter with null when nothing matches. getAccount and
 * getAccountsSnapshot answer through a callback, and the snapshot may come from the last load or
 * from the server.
 */
public interface IAccountsManager {
    /**
     * Get account Info from local storage.
     *
     * @param accountInfo Account info, that may contain id, accountId, currency, baseUnitSize, account name.
     * @param callback    Result callback.
     */
    void getAccount(AccountInfo accountInfo, IGetAccountCallback callback);

    /**
     * Forces internal accounts to load.
     */
    void refresh();

    /**
     * Get info of all accounts.
     *
     * @return Accounts info.
     */
    AccountInfo[] getAccountsInfo();

    /**
     * Get last loaded accounts or load actual from server.
     *
     * @param callback Result callback.
     */
    void getAccountsSnapshot(IGetAccountsSnapshotCallback callback);

    /**
     * @param accountId account ID
     * @return Account entity or null if entity not found (if there aren't any accounts, or none found with the
     * provided id).
     */
    Account getAccountById(String accountId);

    /**
     * Subscribe to account changes in real time (as they occur).
     *
     * @param listener Instance of listener.
     */
    void subscribeAccountChange(IAccountChangeListener listener);

    /**
     * Unsubscribe to account changes in real time.
     *
     * @param listener Instance of listener.
     */
    void unsubscribeAccountChange(IAccountChangeListener listener);
}
