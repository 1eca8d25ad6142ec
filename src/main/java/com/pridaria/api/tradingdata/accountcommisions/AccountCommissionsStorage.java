/*
 * Groups account commissions by account id and offer id in a string map, with each key holding a
 * list in arrival order. Duplicates are appended, not merged, and clear removes everything.
 */
package com.pridaria.api.tradingdata.accountcommisions;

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

    protected String makeKey(String acctid, String symbol) {
        // For account "A1" and offer "7" the key is "A1---7".
        return acctid + "---" + symbol;
    }

    protected void addAccountCommission(AccountCommission item) {
        String key = makeKey(item.getAcctId(), item.getOfferId());
        list ci;
        if (!storage.contains(key)) {
            ci = new list();
            storage.set(key, ci);
        } else {
            ci = (list)(storage.get(key));
        }
        ci.add(item);
    }

    public AccountCommission[] findAccountCommissions(String account, String instrument) {
        String key = makeKey(account, instrument);
        if (!storage.contains(key)) {
            // An unknown pair gives null, not an empty array, so callers must check for null; a
            // pair that is found returns a fresh array built from its list.
            return null;
        }
        list ci = (list)storage.get(key);
        AccountCommission[] res;
        res = new AccountCommission[ci.length()];
        for (int i = 0; i <= ci.length() - 1; i++) {
            res[i] = (AccountCommission)ci.get(i);
        }
        return res;
    }
}
