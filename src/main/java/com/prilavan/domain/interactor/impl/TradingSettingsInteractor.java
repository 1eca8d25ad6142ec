/*
 * Loads the trading settings for an account and offer pair on a worker thread and hands them to a
 * listener through the Handler. execute submits one task that calls getTradingSettings with both
 * identifiers. It then posts onValueLoaded with the result, so the listener runs on the Handler's
 * looper rather than on the pool thread.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.domain.interactor.interf.ITradingSettingsInteractor;
import com.prilavan.domain.repository.interf.ISettingsRepository;
import com.prilavan.model.local.TradingSettings;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class TradingSettingsInteractor implements ITradingSettingsInteractor {

    private ISettingsRepository instrumentRepository;
    private ThreadPoolExecutor threadPoolExecutor;
    private Handler handler;

    @Inject
    public TradingSettingsInteractor(
            ISettingsRepository instrumentRepository,
            ThreadPoolExecutor threadPoolExecutor,
            Handler handler
    ) {
        this.instrumentRepository = instrumentRepository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(
            String accountId,
            String offerId,
            IValueResponseListener<TradingSettings> responseListener
    ) {
        threadPoolExecutor.submit(() -> {
            // The identifiers are passed on unchanged, and any checking of null or unknown ids is
            // left to the repository.
            TradingSettings tradingSettings = instrumentRepository
                    .getTradingSettings(accountId, offerId);
            // If getTradingSettings throws, the exception stays in the discarded Future and the
            // listener is never called.
            handler.post(() -> responseListener.onValueLoaded(tradingSettings));
        });
    }

}
