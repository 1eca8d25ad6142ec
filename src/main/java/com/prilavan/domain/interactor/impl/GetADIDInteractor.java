/*
 * Fetches the device advertising ID from Google Play services on a pooled worker thread and
 * reports it to the given listener. Each run sets the inherited running flag and then makes
 * exactly one listener call, either onDataLoaded or onDataLoadFailed, followed by onFinished. Any
 * of these takes the failure path: Play services being unavailable or repairable, an IOException,
 * a null info object, or a NullPointerException while reading the ID. The listener is called on
 * the worker thread, because nothing is posted to a Handler here.
 */
package com.prilavan.domain.interactor.impl;

import android.content.Context;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IGetADIDInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class GetADIDInteractor extends ANewBaseInteractor implements IGetADIDInteractor {

    private final Context appContext;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    GetADIDInteractor(Context appContext, ThreadPoolExecutor threadPoolExecutor) {
        this.appContext = appContext;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(final IDataResponseListener<String> dataResponseListener) {
        threadPoolExecutor.submit(() -> {
            mIsRunning = true;
            AdvertisingIdClient.Info adInfo = null;
            try {
                // getAdvertisingIdInfo blocks, so it runs inside the submitted task and execute
                // returns at once.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
            } catch (GooglePlayServicesNotAvailableException | IOException | GooglePlayServicesRepairableException e) {
                e.printStackTrace();
                dataResponseListener.onDataLoadFailed();
                // Every early return calls onFinished first, so each failure path ends the same
                // way as the success path.
                onFinished();
                return;
            }
            String adId = null;
            try {
                if (adInfo != null) {
                    adId = adInfo.getId();
                } else {
                    dataResponseListener.onDataLoadFailed();
                    onFinished();
                    return;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                dataResponseListener.onDataLoadFailed();
                onFinished();
                return;
            }
            // Reached only when info was obtained; adId stays null if it carried no ID.
            dataResponseListener.onDataLoaded(adId);
            onFinished();
        });
    }
}
