/*
 * Hands a logout request to the login repository on the thread pool, so execute returns before the
 * logout is done.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.callback.ILogoutCallback;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.repository.interf.ILoginRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class LogoutInteractor implements ILogoutInteractor {

    private final ILoginRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    LogoutInteractor(ILoginRepository repository, ThreadPoolExecutor threadPoolExecutor) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(final ILogoutCallback logoutCallback) {
        // The callback goes straight to the repository. No Handler is used, so the repository
        // decides which thread calls it.
        threadPoolExecutor.submit(() -> repository.logout(logoutCallback));
    }
}
