/*
 * Contract with one call whose outcome, typed as OfferEntity, goes to the supplied
 * IDataUpdateListener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataUpdateListener;

public interface IRemoveOfferUpdateInteractor {
    void execute(IDataUpdateListener<OfferEntity> iOfferListener);
}
