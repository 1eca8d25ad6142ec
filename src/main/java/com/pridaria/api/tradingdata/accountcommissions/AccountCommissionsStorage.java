/*
 * Holds commission records in a map keyed by account id and offer id joined with "---". Each key
 * maps to a list, so one pair can hold several records. The manager empties a pair's list before
 * adding the records from a fresh reply, and clear drops every key.
 */
package com.pridaria.api.tradingdata.accountcommissions;

import com.pridaria.api.entity.accountcommisions.AccountCommission;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.string_map;

public class AccountCommissionsStorage {
    protected string_map storage = new string_map();

    public void clear() {
        storage.clear();
    }

    public void addAccountCommissions(AccountCommission[] commissions) {
        for (int i = 0; i <= commissions.length - 1; i++) {
            addAccountCommission(commissions[i]);
        }
    }

    /**
     * For example, account "A1" and offer "7" give the key "A1---7".
     */
    protected String makeKey(String accountId, String offerId) {
        return accountId + "---" + offerId;
    }

    /**
     * Records are appended with no duplicate check, so adding the same record twice stores it
     * twice.
     */
    protected void addAccountCommission(AccountCommission accountCommission) {
        String key = makeKey(accountCommission.getAcctId(), accountCommission.getOfferId());
        list commissions;

        if (!this.storage.contains(key)) {
            commissions = new list();
            storage.set(key, commissions);
        } else {
            commissions = (list) this.storage.get(key);
        }

        commissions.add(accountCommission);
    }

    /**
     * Returns null only for a pair that was never added; a pair emptied by clearAccountCommissions
     * keeps its key and yields an empty array.
     */
    public AccountCommission[] findAccountCommissions(String accountId, String offerId) {
        String key = makeKey(accountId, offerId);

        if (!storage.contains(key))
            return null;

        list commissions = (list) this.storage.get(key);
        AccountCommission[] result = new AccountCommission[commissions.length()];
        for (int i = 0; i <= commissions.length() - 1; i++)
            result[i] = (AccountCommission) commissions.get(i);

        return result;
    }

    /**
     * Empties the list in place rather than removing the key, and does nothing for an unknown
     * pair.
     */
    public void clearAccountCommissions(String accountId, String offerId) {
        String key = makeKey(accountId, offerId);
        if (!storage.contains(key)) return;

        list commissions = (list) this.storage.get(key);
        commissions.clear();
    }
}
