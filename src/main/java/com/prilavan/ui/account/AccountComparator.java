/*
 * The names are compared as text, so "10" sorts before "9". String.valueOf turns a null name into
 * the text "null" instead of throwing.
 */
package com.prilavan.ui.account;

import com.prilavan.model.remote.AccountModel;

import java.util.Comparator;

/**
 * Orders accounts by their short account number, so the list, and the account picked as current
 * when none is stored, stay the same from one sign-in to the next.
 */
public class AccountComparator implements Comparator<AccountModel> {

    @Override
    public int compare(AccountModel a1, AccountModel a2) {
        return String.valueOf(a1.getAccountName()).compareTo(String.valueOf(a2.getAccountName()));
    }
}
