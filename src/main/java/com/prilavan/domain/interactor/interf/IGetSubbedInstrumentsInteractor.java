/*
 * Declares fetching a list of InstrumentDescriptorEntity with no inputs, delivered through a value
 * response listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.domain.callback.IValueResponseListener;

import java.util.List;

public interface IGetSubbedInstrumentsInteractor {

    void execute(IValueResponseListener<List<InstrumentDescriptorEntity>> responseListener);
}
