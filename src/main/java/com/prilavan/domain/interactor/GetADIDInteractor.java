/*
 * Reads the advertising id through Google Play services' AdvertisingIdClient and hands it to a
 * DataResponseListener. The listener is called directly on whatever thread runs the interactor,
 * with no posting through mMainThread.
 */
package com.prilavan.domain.interactor;

import android.content.Context;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GetADIDInteractor extends BaseInteractor {

    private DataResponseListener<String> mDataResponseListener;
    private Context mContext;

    public GetADIDInteractor(Context context, DataResponseListener<String> responseListener) {
        mContext = context;
        mDataResponseListener = responseListener;
    }

    @Override
    public void run() {
        AdvertisingIdClient.Info adInfo;
        try {
            // This call throws when Play services is missing or needs repair, or when I/O fails;
            // each of those cases reports failure and leaves adInfo null.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e) {
            e.printStackTrace();
            adInfo = null;
            mDataResponseListener.onDataLoadFailed();
        }
        // onDataLoaded is reached on every path below, with null when no id was read, so a
        // listener may see onDataLoadFailed before onDataLoaded(null).
        String adId = null;
        try {
            if (adInfo != null) {
                adId = adInfo.getId();
            } else {
                mDataResponseListener.onDataLoadFailed();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            mDataResponseListener.onDataLoadFailed();
        }
        mDataResponseListener.onDataLoaded(adId);
    }
}
