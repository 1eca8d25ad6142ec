/*
 * Starts loading the initial instruments on the shared thread pool and returns without waiting;
 * this class does not keep or pass on the value that is loaded.
 */
package com.prilavan.domain.interactor.db;

import com.prilavan.domain.interactor.interf.ILoadInstrumentsInteractor;
import com.prilavan.domain.repository.interf.IInstrumentsRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class LoadInstrumentsInteractor implements ILoadInstrumentsInteractor {
    private final IInstrumentsRepository instrumentsRepository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    public LoadInstrumentsInteractor(
            final IInstrumentsRepository instrumentsRepository,
            final ThreadPoolExecutor threadPoolExecutor) {
        this.instrumentsRepository = instrumentsRepository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute() {
        // The Future returned by submit is dropped, so an exception from the repository stays
        // inside it and reaches no caller.
        threadPoolExecutor.submit(instrumentsRepository::getInitialInstruments);
    }
}
