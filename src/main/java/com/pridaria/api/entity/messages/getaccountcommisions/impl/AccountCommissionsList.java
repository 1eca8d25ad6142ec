/*
 * Typed wrapper over the list base class: get casts each stored element to AccountCommission, set
 * and add accept only that type, and toArray copies the contents out.
 */
package com.pridaria.api.entity.messages.getaccountcommisions.impl;

import com.pridaria.api.entity.accountcommisions.AccountCommission;
import com.pridaria.api.luaxstdlib.list;

public class AccountCommissionsList extends list {


    public AccountCommissionsList() {
    }


    public AccountCommission get(int key) {
        return (AccountCommission) super.get(key);
    }


    public void set(int position, AccountCommission newVal) {
        super.set(position, newVal);
    }


    public void add(AccountCommission newVal) {
        super.add(newVal);
    }

    /**
     * Allocates a new array sized by length() and fills positions 0 to length()-1, so an empty
     * list yields a zero-length array.
     */
    public AccountCommission[] toArray() {
        AccountCommission[] arr = new AccountCommission[super.length()];
        for (int i = 0; i <= super.length() - 1; ++i) {
            arr[i] = (AccountCommission) super.get(i);
        }

        return arr;
    }
}
