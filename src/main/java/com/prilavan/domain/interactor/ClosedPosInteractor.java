/*
 * Loads the closed positions for one account from the shared ClosedPositionsRepository, posts the
 * list to the response listener on the main thread, and then subscribes the update listener to
 * later changes. If the table is not ready, onDataLoadFailed is posted instead and no subscription
 * is made.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.ClosedPositionsRepository;
import com.prilavan.model.remote.ClosePosition;

import java.util.List;

public class ClosedPosInteractor extends BaseInteractor<ClosePosition> {
    private DataResponseListener<List<ClosePosition>> mResponseListener;
    private ClosedPositionsRepository mRepository;
    private DataUpdateListener<ClosePosition> mUpdateListener;
    private String mAccountId;

    public ClosedPosInteractor(String accountId, DataResponseListener<List<ClosePosition>> responseListener,
                               DataUpdateListener<ClosePosition> updateListener){
        // The repository comes from its singleton at construction.
        mRepository = ClosedPositionsRepository.getInstance();
        mResponseListener = responseListener;
        mUpdateListener = updateListener;
        mAccountId = accountId;
    }

    @Override
    public void run() {
        try {
            // Final so the Runnable posted to the main thread can capture it.
            final List<ClosePosition> closePositionList = mRepository.getClosedPositions(mAccountId);
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mResponseListener.onDataLoaded(closePositionList);
                }
            });
            // Subscribes after the initial list is posted; the account id is not passed here.
            mRepository.getUpdates(mUpdateListener);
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
