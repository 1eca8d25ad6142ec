/*
 * Declares InstrumentEntity reads by offer id, once through execute or repeatedly through
 * getUpdates, both with the same listener type; stop takes no arguments.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.db.entity.InstrumentEntity;
import com.prilavan.domain.callback.IValueResponseListener;

public interface IGetInstrumentInteractor {

    void execute(String offerId, IValueResponseListener<InstrumentEntity> listener);
    void getUpdates(String offerId, IValueResponseListener<InstrumentEntity> listener);
    void stop();
}
