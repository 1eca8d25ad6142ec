package com.pridaria.api.interfaces.tradingdata.accounts;

import com.pridaria.api.entity.accounts.Account;

/**
 * Direct lookups over cached accounts; getAccountById returns null when nothing matches.
 */
public interface IRawAccountsProvider {
    /**
     * @param accountId account ID
     * @return Account entity or null if entity not found (if there aren't any accounts, or none found with the
     * provided id).
     */
    Account getAccountById(String accountId);

    /**
     * @return all cached accounts entities
     */
    Account[] getAllAccounts();
}
