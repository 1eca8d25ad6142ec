/*
 * Subscribes a listener to updates of one offer, identified by its ID. Run passes both to the
 * shared offers repository; no initial snapshot is loaded or posted here.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.SingleUpdateListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OffersRepository;
import com.prilavan.model.remote.Offer;

public class SingleOfferInteractor extends BaseInteractor<Offer> {

    private OffersRepository mRepository = OffersRepository.getInstance();
    private SingleUpdateListener<Offer> mUpdateListener;
    private String mOfferId;

    public SingleOfferInteractor(String offerId, SingleUpdateListener<Offer> updateListener) {

        mUpdateListener = updateListener;
        mOfferId = offerId;
    }

    @Override
    public void run() {
        mRepository.getSingleOfferUpdates(mOfferId, mUpdateListener);
    }
}
