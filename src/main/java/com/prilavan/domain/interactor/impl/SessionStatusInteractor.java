/*
 * Registers a connection status listener with the login repository by submitting the call to the
 * shared thread pool. execute returns before registration happens, so events raised in between do
 * not reach this listener through this call.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.callback.IConnectionStatusListener;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.repository.interf.ILoginRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class SessionStatusInteractor implements ISessionStatusInteractor {

    private final ILoginRepository loginRepository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    SessionStatusInteractor(ILoginRepository loginRepository, ThreadPoolExecutor threadPoolExecutor) {
        this.loginRepository = loginRepository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(IConnectionStatusListener connectionStatusListener) {
        // The listener is passed as is; when and on which thread it is called is up to the login
        // repository.
        threadPoolExecutor.submit(() -> loginRepository.setConnectionStatusListener(connectionStatusListener));
    }
}
