/*
 * Keeps the last account table received and builds from it a sorted list of account models,
 * marking the one saved as current. onAccountsReceived replaces the raw rows, and
 * updateAccountsInUtils must then run to rebuild the mapped list. needToSetCurrentAccount and
 * setUpCurrentAccount then make the first account current when none matched. Both getters return
 * the live internal lists, not copies.
 */
package com.prilavan.domain.api_core.fc_lite.real;

import com.pridaria.api.entity.accounts.Account;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteAccountSnapshotCallback;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.AccountModel;
import com.prilavan.ui.account.AccountComparator;
import com.prilavan.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class FCLiteAccountSnapshotCallback implements IFCLiteAccountSnapshotCallback {

    private final List<Account> rowAccountList = new ArrayList<>();
    private final List<AccountModel> accountList = new ArrayList<>();

    private final SharedPrefsUtil sharedPrefsUtil;
    private final IMapper<Account, AccountModel> accountMapper;

    @Inject
    public FCLiteAccountSnapshotCallback(SharedPrefsUtil sharedPrefsUtil,
                                         IMapper<Account, AccountModel> accountMapper) {
        this.sharedPrefsUtil = sharedPrefsUtil;
        this.accountMapper = accountMapper;
    }

    @Override
    public List<Account> getRowAccounts() {
        return rowAccountList;
    }

    @Override
    public List<AccountModel> getAccounts() {
        return accountList;
    }

    @Override
    public void updateAccountsInUtils() {
        // A null saved id marks no account as current.
        String currentAccountId = sharedPrefsUtil.getCurrentAccountId();
        accountList.clear();
        for (Account account : rowAccountList) {

            AccountModel mappedAccount = accountMapper.map(account);

            // Each matching account is flagged and written to preferences, so several accounts
            // with the same id each overwrite the stored current account, in table order.
            if (currentAccountId != null && currentAccountId.equals(mappedAccount.getAccountId())) {
                mappedAccount.setCurrent(true);
                sharedPrefsUtil.setCurrentAccount(mappedAccount);
            }

            accountList.add(mappedAccount);
        }

        // Sorting happens before the filter, and removing entries keeps the remaining order.
        Collections.sort(accountList, new AccountComparator());

        // With one account the filter is skipped, so a lone account of kind "38" stays in the
        // list.
        if (accountList.size() > 1) {
            sortAndSet();
        }
    }

    private void sortAndSet() {
        Iterator<AccountModel> iterator = accountList.iterator();
        while (iterator.hasNext()) {
            if(iterator.next().getAccountKind().equals("38")) {
                iterator.remove();
            }
        }
    }

    @Override
    public boolean needToSetCurrentAccount() {
        boolean isCurrentNotSet = true;

        for (AccountModel account : accountList) {
            if (account.isCurrent()) {
                isCurrentNotSet = false;
                break;
            }
        }

        // Returns false for an empty list, so a caller that checks this first never reaches the
        // get(0) in setUpCurrentAccount with no accounts.
        return isCurrentNotSet && !accountList.isEmpty();
    }

    @Override
    public void setUpCurrentAccount() {
        // Takes the first account after sorting and filtering, and throws
        // IndexOutOfBoundsException on an empty list.
        AccountModel account = accountList.get(0);

        account.setCurrent(true);

        sharedPrefsUtil.setCurrentAccount(account);
        sharedPrefsUtil.setCurrentAccountId(account.getAccountId());
    }

    @Override
    public void onAccountsReceived(Account[] tableRow) {
        rowAccountList.clear();
        // addAll copies the elements out of the array view, so later writes into the incoming
        // array do not reach this list.
        rowAccountList.addAll(Arrays.asList(tableRow));
    }
}
