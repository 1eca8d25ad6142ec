/*
 * Reads the subscribed instruments from the instruments repository on the injected thread pool and
 * posts the list to the listener through the injected Handler.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.domain.interactor.interf.IGetSubbedInstrumentsInteractor;
import com.prilavan.domain.repository.interf.IInstrumentsRepository;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

/**
 * Interactor that retrieves subscribed instruments
 */

public class GetSubbedInstrumentsInteractor implements  IGetSubbedInstrumentsInteractor {

    private final IInstrumentsRepository instrumentsRepository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    public GetSubbedInstrumentsInteractor(final IInstrumentsRepository instrumentsRepository,
                                          final ThreadPoolExecutor threadPoolExecutor,
                                          final Handler handler) {
        this.instrumentsRepository = instrumentsRepository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(final IValueResponseListener<List<InstrumentDescriptorEntity>> listener) {
        // There is no failure path: whatever the repository returns, null or empty included, goes
        // to onValueLoaded. Unlike the interactors built on ANewBaseInteractor, this one has no
        // running flag to set or clear.
        threadPoolExecutor.submit(() -> {
            final List<InstrumentDescriptorEntity> list = instrumentsRepository.getSubbedInstruments();
            // The list is captured by the posted lambda and delivered on the handler thread.
            handler.post(()-> listener.onValueLoaded(list));
        });

    }
}
