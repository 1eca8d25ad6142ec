/*
 * Loads the account list from the repository on the interactor's thread, hands it to the response
 * listener on the main thread, and then registers the update listener for later account changes.
 * If the table is not ready or the repository throws IllegalArgumentException, the listener gets
 * onDataLoadFailed instead and no update subscription is made.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.AccountRepository;
import com.prilavan.model.remote.Account;

import java.util.List;

public class AccountInteractor extends BaseInteractor {
    private AccountRepository mRepository;
    private DataResponseListener<List<Account>> mResponseListener;
    private DataUpdateListener<Account> mUpdateListener;

    public AccountInteractor(AccountRepository repository, DataResponseListener<List<Account>> listener,
                             DataUpdateListener<Account> updateListener){
        mRepository = repository;
        mResponseListener = listener;
        mUpdateListener = updateListener;
    }

    @Override
    public void run() {
        try {
            // Final so the Runnable posted to the main thread can capture it.
            final List<Account> accountList = mRepository.getAccounts();
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mResponseListener.onDataLoaded(accountList);
                }
            });
            // Subscribes only after the initial list has been posted.
            mRepository.getAccountUpdates(mUpdateListener);
        } catch (TableNotReadyException | IllegalArgumentException e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mResponseListener.onDataLoadFailed();
                }
            });
        }
    }
}
