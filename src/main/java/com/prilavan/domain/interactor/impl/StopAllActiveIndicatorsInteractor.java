/*
 * Forwards a stop request to the indicators repository on the caller's own thread, with no
 * executor involved.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.IStopAllActiveIndicatorsInteractor;
import com.prilavan.domain.repository.interf.IIndicatorsRepository;

import javax.inject.Inject;

public class StopAllActiveIndicatorsInteractor implements IStopAllActiveIndicatorsInteractor {
    private final IIndicatorsRepository repository;

    @Inject
    StopAllActiveIndicatorsInteractor(IIndicatorsRepository repository) {
        this.repository = repository;
    }

    @Override
    public void stop() {
        // Runs synchronously, so this returns only after the repository's stop returns.
        repository.stop();
    }
}
