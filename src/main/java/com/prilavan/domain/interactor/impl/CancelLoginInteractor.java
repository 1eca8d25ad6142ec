/*
 * Cancels a login by queueing loginRepository.cancelLogin on the shared thread pool. execute
 * returns at once, and no callback reports when the cancel has run or whether it failed.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.ICancelLoginInteractor;
import com.prilavan.domain.repository.interf.ILoginRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class CancelLoginInteractor implements ICancelLoginInteractor {

    private final ILoginRepository loginRepository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    CancelLoginInteractor(ILoginRepository loginRepository, ThreadPoolExecutor threadPoolExecutor) {

        this.loginRepository = loginRepository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute() {
        threadPoolExecutor.submit(loginRepository::cancelLogin);
    }
}
