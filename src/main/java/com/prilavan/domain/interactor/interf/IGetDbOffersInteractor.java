/*
 * Declares reading stored SimpleOfferEntity records as a list through a data response listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;

import java.util.List;

public interface IGetDbOffersInteractor {

    void execute(IDataResponseListener<List<SimpleOfferEntity>> dataResponseListener);
}
