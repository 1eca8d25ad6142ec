/*
 * Relays account add, change and delete events from the trading API's account manager to an
 * app-level update listener. Each event carries only an AccountInfo, so each handler first asks
 * the accounts manager for the full Account through a callback. It then maps that account to an
 * AccountModel and posts the matching listener call to the supplied Handler, so the listener runs
 * on that handler's thread. Refresh events produce no listener call.
 */
package com.prilavan.domain.api_core.fc_lite;

import android.os.Handler;

import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountChangeListener;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.AccountModel;

public class AccountChangeListener implements IAccountChangeListener {

    private final IAccountsManager accountsManager;
    private final IMapper<Account, AccountModel> accountMapper;
    private final IDataUpdateListener<AccountModel> listener;
    private final Handler handler;

    public AccountChangeListener(IAccountsManager accountsManager,
                                 IMapper<Account, AccountModel> accountMapper,
                                 IDataUpdateListener<AccountModel> listener, Handler handler) {
        this.accountsManager = accountsManager;
        this.accountMapper = accountMapper;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onChange(AccountInfo account) {
        // Mapping happens inside the lookup callback, so the listener hears of a change only after
        // the accounts manager has answered with the full account.
        accountsManager.getAccount(account, fullAccount -> {
            AccountModel accountModel = accountMapper.map(fullAccount);
            // Posting moves delivery onto the handler's thread, whichever thread the lookup
            // callback ran on.
            handler.post(() -> listener.onDataChanged(accountModel));
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onAdd(AccountInfo account) {
        accountsManager.getAccount(account, fullAccount -> {
            AccountModel accountModel = accountMapper.map(fullAccount);
            handler.post(() -> listener.onDataAdded(accountModel));
        });
    }

    @Override
    public void onDelete(AccountInfo account) {
        // A deleted account is still looked up in full before it is reported, so the removal
        // reaches the listener only if the manager invokes this callback.
        accountsManager.getAccount(account, fullAccount -> {
            AccountModel accountModel = accountMapper.map(fullAccount);
            handler.post(() -> listener.onDataRemoved(accountModel));
        });
    }
}
