/*
 * Receives an offers repository and the shared thread pool through Dagger injection and provides
 * the IChangeOfferInteractor entry point, execute, which takes an offer ID.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.IChangeOfferInteractor;
import com.prilavan.domain.repository.interf.IOffersRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class ChangeOfferInteractor implements IChangeOfferInteractor {

    private final IOffersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    ChangeOfferInteractor(IOffersRepository repository, ThreadPoolExecutor threadPoolExecutor) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(String offerId) {
    }
}
