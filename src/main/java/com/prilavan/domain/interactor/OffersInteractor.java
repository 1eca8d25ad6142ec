/*
 * Fetches the full offer list, posts it through mMainThread to the response listener, and then
 * registers the update listener for later changes. If the table isn't ready, only onDataLoadFailed
 * is posted and no update listener is registered. Callers therefore get either a snapshot followed
 * by updates, or a single failure.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OffersRepository;
import com.prilavan.model.remote.Offer;

import java.util.List;

public class OffersInteractor extends BaseInteractor<Offer> {

    private OffersRepository mRepository;
    private DataUpdateListener<Offer> mUpdateListener;
    private boolean mReadOnlyMode;
    private DataResponseListener<List<Offer>> mResponseListener;

    public OffersInteractor(boolean readOnlyMode, DataResponseListener<List<Offer>> responseListener,
                            DataUpdateListener<Offer> updateListener) {

        mReadOnlyMode = readOnlyMode;
        // Always the shared repository instance; unlike the listeners, it is not supplied through
        // the constructor.
        mRepository = OffersRepository.getInstance();
        mResponseListener = responseListener;
        mUpdateListener = updateListener;
    }

    @Override
    public void run() {
        try {
            final List<Offer> offerList = mRepository.getOffers(mReadOnlyMode);
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mResponseListener.onDataLoaded(offerList);
                }
            });
            // Runs once the snapshot post has been queued, not after the listener has handled it.
            mRepository.getOfferUpdates(mUpdateListener);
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
