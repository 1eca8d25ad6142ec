/*
 * Declares reading cached SimpleOfferEntity records, where the onlySubs flag chooses which set is
 * returned through the data listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;

import java.util.List;

public interface IGetCachedOffersInteractor {

    void execute(boolean onlySubs, IDataResponseListener<List<SimpleOfferEntity>> responseListener);

}
