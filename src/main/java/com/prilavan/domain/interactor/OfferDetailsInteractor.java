/*
 * Loads the details of one offer on the thread that runs it, then posts the outcome to mMainThread
 * so the listener is called there. A non-null result goes to onDataLoaded. A null result and a
 * TableNotReadyException both end in onDataLoadFailed, so the listener gets one callback unless
 * some other exception escapes.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OffersRepository;
import com.prilavan.model.remote.Offer;
import com.prilavan.model.remote.OfferDetails;

public class OfferDetailsInteractor extends BaseInteractor {

    private OffersRepository mRepository;
    private Offer mOffer;
    private DataResponseListener<OfferDetails> mDataResponseListener;
    /**
     * Passed straight to the repository lookup; what a forced reload means is decided there.
     */
    private boolean mForceNew;

    public OfferDetailsInteractor(OffersRepository repository, Offer offer, boolean forceNew,
                                  DataResponseListener<OfferDetails> dataResponseListener) {

        mRepository = repository;
        mOffer = offer;
        mDataResponseListener = dataResponseListener;
        mForceNew = forceNew;
    }

    @Override
    public void run() {

        try {
            // Declared final so that the anonymous Runnable below can capture it.
            final OfferDetails offerDetails = mRepository.getOfferDetails(mOffer, mForceNew);
            mMainThread.post(new Runnable() {
                @Override
                public void run() {

                    if (offerDetails != null) {
                        mDataResponseListener.onDataLoaded(offerDetails);
                    } else {
                        mDataResponseListener.onDataLoadFailed();
                    }
                }
            });

        } catch (TableNotReadyException e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {

                    mDataResponseListener.onDataLoadFailed();
                }
            });
        }
    }
}
