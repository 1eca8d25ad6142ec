/*
 * Declares OfferEntity access by offer id: execute answers once through a response listener,
 * getUpdates feeds an update listener, and stop takes no arguments.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.domain.callback.IValueUpdateListener;

public interface IOfferUpdateInteractor {

    void execute(String offerId, IValueResponseListener<OfferEntity> listener);
    void getUpdates(String offerId, IValueUpdateListener<OfferEntity> listener);
    void stop();
}
