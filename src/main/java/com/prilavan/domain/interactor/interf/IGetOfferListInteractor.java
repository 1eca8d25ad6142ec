/*
 * Declares SimpleOfferEntity list access: execute answers once through a response listener,
 * updateOffers feeds a value update listener, and stop takes no arguments.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IValueUpdateListener;

import java.util.List;

public interface IGetOfferListInteractor {

    void execute(IDataResponseListener<List<SimpleOfferEntity>> responseListener);
    void updateOffers(IValueUpdateListener<List<SimpleOfferEntity>> listener);
    void stop();
}
