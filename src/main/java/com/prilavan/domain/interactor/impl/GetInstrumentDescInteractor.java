/*
 * Looks up an instrument descriptor by offer ID on a pooled thread, then posts the result to the
 * listener through the injected Handler's queue. The value is passed on without a null check, so
 * the listener receives whatever the repository returns.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.domain.interactor.interf.IGetInstrumentDescInteractor;
import com.prilavan.domain.repository.interf.IInstrumentsRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class GetInstrumentDescInteractor implements IGetInstrumentDescInteractor {

    private final IInstrumentsRepository instrumentsRepository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    public GetInstrumentDescInteractor(final IInstrumentsRepository instrumentsRepository,
                                       final ThreadPoolExecutor threadPoolExecutor,
                                       final Handler handler) {
        this.instrumentsRepository = instrumentsRepository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(final String offerId, final IValueResponseListener<InstrumentDescriptorEntity> responseListener) {
        threadPoolExecutor.submit(() -> {
            // If this lookup throws, the exception stays in the discarded Future, nothing is
            // posted, and the listener is never called.
            final InstrumentDescriptorEntity instrument = instrumentsRepository.getInstrumentDescriptor(offerId);
            handler.post(() -> responseListener.onValueLoaded(instrument));
        });
    }

}
