/*
 * Fetches the trading settings provider from the ForexConnect helper and hands it to the response
 * listener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.forex.ForexConnectHelper;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.velvotra.O2GTradingSettingsProvider;

/**
 * Retrieve trading settings interactor
 */
public class TradingSettingsInteractor extends BaseInteractor {
    private DataResponseListener<O2GTradingSettingsProvider> mResponseListener;
    private ForexConnectHelper mForexConnectHelper;

    public TradingSettingsInteractor(ForexConnectHelper forexConnectHelper,
                                     DataResponseListener<O2GTradingSettingsProvider> responseListener) {
        mResponseListener = responseListener;
        mForexConnectHelper = forexConnectHelper;
    }

    @Override
    public void run() {
        // The lookup runs on whichever thread executes run(); only the delivery is handed off.
        final O2GTradingSettingsProvider provider = mForexConnectHelper.getSettings();
        // The listener is called through the inherited mMainThread poster, so it runs on that
        // poster's thread; provider is final so the anonymous Runnable can capture it, and a null
        // provider is passed on unchanged.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mResponseListener.onDataLoaded(provider);
            }
        });
    }
}
