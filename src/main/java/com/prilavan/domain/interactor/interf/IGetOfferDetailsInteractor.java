/*
 * Declares getting OfferDetails for an offer id, optionally from cache, through a single-update
 * listener, plus a no-argument stop.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.ISingleUpdateListener;
import com.prilavan.model.local.OfferDetails;

public interface IGetOfferDetailsInteractor {

    void execute(String offerId, boolean fromCache, ISingleUpdateListener<OfferDetails> singleUpdateListener);
    void stop();
}
