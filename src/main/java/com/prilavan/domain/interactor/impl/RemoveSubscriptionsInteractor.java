/*
 * Holds an injected offers repository and thread pool behind IRemoveSubscriptionsInteractor. Its
 * constructor is package-private, so outside code obtains instances through injection or the
 * same-package generated factory.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.IRemoveSubscriptionsInteractor;
import com.prilavan.domain.repository.interf.IOffersRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class RemoveSubscriptionsInteractor implements IRemoveSubscriptionsInteractor {

    private final IOffersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    RemoveSubscriptionsInteractor(IOffersRepository repository, ThreadPoolExecutor threadPoolExecutor) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute() {
    }
}
