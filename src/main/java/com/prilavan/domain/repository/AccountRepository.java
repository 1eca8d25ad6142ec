/*
 * Keeps one shared list of trading accounts built from the ForexConnect accounts table and tracks
 * which account is current. getAccounts() has to run first: it loads the table, builds the Account
 * objects, marks the saved current account, drops some accounts and, if none is current, promotes
 * the first one in sorted order. Each choice is saved to shared prefs and to the ForexConnect
 * cache. changeCurrent() and getAccountUpdates() then work on the list and table that call stored.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.cache.ForexConnectCache;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.forex.ForexConnectHelper;
import com.prilavan.domain.forex.TableListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.model.remote.Account;
import com.prilavan.ui.account.AccountComparator;
import com.prilavan.util.SharedPrefsUtil;
import com.velvotra.O2GAccountTableRow;
import com.velvotra.O2GAccountsTable;
import com.velvotra.O2GTableType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Repository to work with {@link com.prilavan.model.remote.Account} model and provide the retrieved data
 */
public class AccountRepository {
    private static final String TAG = AccountRepository.class.getSimpleName();

    /**
     * Created on the first getInstance() call with double-checked locking on the class, so every
     * caller shares one list and one table.
     */
    private static AccountRepository sInstance = null;

    private List<Account> mAccountList;
    private O2GAccountsTable mAccountsTable;
    private ForexConnectHelper mHelper = ForexConnectHelper.getInstance();
    private ForexConnectCache mCache = ForexConnectCache.getInstance();
    private SharedPrefsUtil mSharedPrefs = SharedPrefsUtil.getInstance();
    /**
     * Set when the last getAccounts() found no accounts table; getAccountUpdates() then skips
     * subscribing.
     */
    private boolean mEmptyAccounts;

    private AccountRepository() {
    }

    public static AccountRepository getInstance() {
        if (sInstance == null) {
            synchronized (AccountRepository.class) {
                if (sInstance == null) {
                    sInstance = new AccountRepository();
                }
            }
        }
        return sInstance;

    }

    /**
     * Returns true when no list has been loaded yet or when no loaded account has the same id;
     * only account ids are compared.
     */
    private boolean isNewAccount(Account account) {
        if (mAccountList == null) return true;

        Account currentAccount = mSharedPrefs.getCurrentAccount();
        if (currentAccount != null) {
            account.getAccountId().equals(currentAccount.getAccountId());
        }

        for (Account a : mAccountList) {
            if (a.getAccountId().equals(account.getAccountId())) {
                return false;
            }
        }
        return true;
    }

    public O2GAccountsTable getAccountsTable() throws TableNotReadyException {
        // The stored table is replaced on every call, so changeCurrent() and the subscription use
        // the most recently fetched table; TableNotReadyException from the helper propagates.
        mAccountsTable = (O2GAccountsTable) mHelper.getTable(O2GTableType.ACCOUNTS);
        return mAccountsTable;
    }

    public List<Account> getAccounts() throws TableNotReadyException,IllegalArgumentException {

        // A new list replaces the previous one, so changeCurrent() updates only the list returned
        // by the latest call.
        mAccountList = new ArrayList<>();

        mAccountsTable = getAccountsTable();
        mEmptyAccounts = mAccountsTable == null;
        if (mAccountsTable == null) {
            mEmptyAccounts = true;
            return mAccountList;
        }

        // Read once before the loop; a match flags the new Account, caches its raw row and saves
        // the newly built object back to prefs.
        Account currentAccount = mSharedPrefs.getCurrentAccount();
        for (int i = 0; i < mAccountsTable.size(); i++) {
            O2GAccountTableRow row = mAccountsTable.getRow(i);
            Account account = new Account(row);

            if (currentAccount != null && currentAccount.getAccountId().equals(
                    account.getAccountId())) {
                account.setCurrent(true);
                mCache.setCurrentAccountRow(mAccountsTable.getRow(i));
                mSharedPrefs.setCurrentAccount(account);
            }
            mAccountList.add(account);
        }

        // Current accounts are counted before the kind filter below, so a current account that the
        // filter removes still counts and no replacement is chosen.
        int currents = 0;
        for (Account account : mAccountList) {
            if (account.isCurrent()) {
                currents++;
            }
        }
        // Sorting comes before the fallback, so the fallback picks the first account in
        // AccountComparator order.
        Collections.sort(mAccountList, new AccountComparator());
        // With more than one account, accounts of kind "38" are dropped
        if (mAccountList.size() > 1) {
            // Example: accounts A (kind "38") and B leave [B]; a lone A is kept.
            Iterator<Account> iterator = mAccountList.iterator();
            while (iterator.hasNext()) {
                Account account = iterator.next();
                if (account.getAccountKind().equals("38")) {
                    iterator.remove();
                }
            }
        }

        // No saved account matched: the first remaining account is made current, changeCurrent()
        // clears the flag on the others and caches its row, and it is saved to prefs.
        if (currents == 0 && mAccountList.size() > 0) {
            Account account = mAccountList.get(0);

            account.setCurrent(true);
            changeCurrent(account.getAccountId());
            mSharedPrefs.setCurrentAccount(account);
        }

        return mAccountList;
    }

    /**
     * Marks only accounts whose id equals accountId as current and caches the matching row of the
     * last fetched table; an unknown id leaves every account non-current and the cache unchanged.
     */
    public void changeCurrent(String accountId) {
        if (mAccountList == null) return;
        for (Account account : mAccountList) {
            account.setCurrent(account.getAccountId().equals(accountId));
        }

        for (int i = 0; i < mAccountsTable.size(); i++) {
            O2GAccountTableRow row = mAccountsTable.getRow(i);
            if (row.getAccountID().equals(accountId)) {
                mCache.setCurrentAccountRow(row);
            }
        }
    }

    /**
     * Subscribes a TableListener that wraps the listener to the table stored by the last
     * getAccounts() call, unless that call found no table.
     */
    public void getAccountUpdates(DataUpdateListener<Account> listener) {
        if (mEmptyAccounts) return;
        mHelper.subscribeListeners(mAccountsTable, new TableListener<>(listener));
    }
}
