/*
 * Loads the open positions of one account and posts the list through mMainThread to the response
 * listener. It then subscribes to position updates if an update listener was given. A
 * TableNotReadyException from the load skips the subscription and posts onDataLoadFailed instead.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OpenPositionsRepository;
import com.prilavan.model.remote.OpenPosition;

import java.util.List;

public class OpenPosInteractor extends BaseInteractor {

    /**
     * Taken from the repository singleton when the interactor is constructed.
     */
    private OpenPositionsRepository mRepository = OpenPositionsRepository.getInstance();
    private DataUpdateListener<OpenPosition> mUpdateListener;
    private DataResponseListener<List<OpenPosition>> mResponseListener;
    /**
     * Selects whose positions are loaded; it is stored without checks.
     */
    private String mAccountId;

    public OpenPosInteractor(String accountId, DataResponseListener<List<OpenPosition>> responseListener, DataUpdateListener<OpenPosition> updateListener) {

        mResponseListener = responseListener;
        mUpdateListener = updateListener;
        mAccountId = accountId;
    }

    @Override
    public void run() {

        try {
            final List<OpenPosition> openPositionList = mRepository.getOpenPositions(mAccountId);
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mResponseListener.onDataLoaded(openPositionList);
                }
            });

            // A null update listener makes this a one-shot load: the snapshot is still delivered,
            // but no update subscription is made.
            if (mUpdateListener != null) {
                mRepository.getUpdates(mUpdateListener);
            }

        } catch (TableNotReadyException e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mResponseListener.onDataLoadFailed();
                }
            });
        }
    }
}
