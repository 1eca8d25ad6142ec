/*
 * Loads the account list and polls one account for the UI layer. execute runs
 * repository.getAccounts on the shared thread pool. It posts either the list or, on
 * TableNotReadyException, a failure through handler, so listener callbacks run on the handler's
 * thread. getUpdates gives the repository a profile-change listener and polls getAccountById on a
 * scheduler of its own. stop ends that polling, so getUpdates must have been called first. refresh
 * goes straight to the repository.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IProfileChangeListener;
import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.interactor.interf.IAccountInteractor;
import com.prilavan.domain.repository.interf.IAccountRepository;
import com.prilavan.model.remote.AccountModel;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AccountInteractor implements IAccountInteractor {

    private final IAccountRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;
    /**
     * Assigned only in getUpdates, so it stays null until the first call.
     */
    private ScheduledExecutorService executorService;

    @Inject
    AccountInteractor(IAccountRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(final IDataResponseListener<List<AccountModel>> responseListener) {
        threadPoolExecutor.submit(() -> {
            try {
                //Retrieve from repository.
                final List<AccountModel> accountModels = repository.getAccounts();
                // accountModels is final so the posted lambda can capture it; the listener runs on
                // the handler's thread, not on the pool thread.
                handler.post(() -> responseListener.onDataLoaded(accountModels));
            } catch (TableNotReadyException e) {
                handler.post(responseListener::onDataLoadFailed);
            }
        });
    }

    @Override
    public void getUpdates(String accountId, final IValueUpdateListener<AccountModel> updateListener, final IProfileChangeListener profileChangeListener) {
        repository.setProfileChangeListener(profileChangeListener);
        // Each call shuts down any previous scheduler, then creates a new single-thread scheduler
        // and stores it in this field. stop() shuts down whichever scheduler was stored last.
        if (executorService != null) {
            executorService.shutdown();
        }
        executorService = Executors.newSingleThreadScheduledExecutor();
        // An initial delay of 0 makes the first fetch run at once, then every 1500 ms. If one run
        // throws, ScheduledExecutorService suppresses all later runs.
        executorService.scheduleAtFixedRate(() -> {
            final AccountModel accountModelById = repository.getAccountById(accountId);
            handler.post(() -> updateListener.onValueUpdated(accountModelById));
        }, 0, 1500, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {
        executorService.shutdown();
    }

    @Override
    public void refresh() {
        repository.refresh();
    }
}
