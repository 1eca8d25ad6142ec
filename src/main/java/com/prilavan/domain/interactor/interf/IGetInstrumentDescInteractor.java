/*
 * Declares looking up an InstrumentDescriptorEntity by offer id, delivered through a value
 * response listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.domain.callback.IValueResponseListener;

public interface IGetInstrumentDescInteractor {

    void execute(String offerId, IValueResponseListener<InstrumentDescriptorEntity> responseListener);
}
