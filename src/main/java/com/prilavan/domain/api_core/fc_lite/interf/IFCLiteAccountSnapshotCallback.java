/*
 * Accounts-snapshot callback from the trading API that also gives access to the snapshot both as
 * raw Account objects and as mapped AccountModel objects, plus hooks for choosing the current
 * account.
 */
package com.prilavan.domain.api_core.fc_lite.interf;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.interfaces.tradingdata.accounts.IGetAccountsSnapshotCallback;
import com.prilavan.model.remote.AccountModel;

import java.util.List;

public interface IFCLiteAccountSnapshotCallback extends IGetAccountsSnapshotCallback {
    void setUpCurrentAccount();
    void updateAccountsInUtils();
    List<Account> getRowAccounts();
    List<AccountModel> getAccounts();
    boolean needToSetCurrentAccount();
}
