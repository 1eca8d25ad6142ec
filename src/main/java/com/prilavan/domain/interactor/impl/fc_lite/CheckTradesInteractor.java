/*
 * Checks on the shared thread pool whether the open-positions repository holds a trade with the
 * given id. It then reports that boolean to the listener through the injected Handler.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import android.os.Handler;

import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.domain.interactor.interf.ICheckTradesInteractor;
import com.prilavan.domain.repository.interf.IOpenPositionsRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class CheckTradesInteractor implements ICheckTradesInteractor {

    private final IOpenPositionsRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    CheckTradesInteractor(IOpenPositionsRepository repository,
                          ThreadPoolExecutor threadPoolExecutor,
                          Handler handler) {

        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(String tradeId, IValueResponseListener<Boolean> listener) {
        threadPoolExecutor.submit(() -> {
            // The repository lookup runs on the pool thread. The result is kept in a local so that
            // the posted lambda can capture it as an effectively final value.
            boolean hasTrade = repository.hasTrade(tradeId);
            // Posting moves the callback onto the Handler's thread, so the listener is never
            // called on the pool thread.
            handler.post(() -> listener.onValueLoaded(hasTrade));
        });
    }

}
