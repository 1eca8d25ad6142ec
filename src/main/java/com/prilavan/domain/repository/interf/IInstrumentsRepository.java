/*
 * Declares instrument access: cached, initial and subscribed descriptor lists, single lookups by
 * offer id, and a subscription listener registered together with a Handler.
 */
package com.prilavan.domain.repository.interf;

import android.os.Handler;

import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.db.entity.InstrumentEntity;
import com.prilavan.domain.callback.ISubscriptionChangeListener;

import java.util.List;

public interface IInstrumentsRepository {

    List<InstrumentDescriptorEntity> getCachedInstruments();

    List<InstrumentDescriptorEntity> getInitialInstruments();

    List<InstrumentDescriptorEntity> getSubbedInstruments();

    InstrumentEntity getInstrument(String offerId);

    InstrumentDescriptorEntity getInstrumentDescriptor(String offerId);

    /**
     * The Handler is supplied along with the listener rather than being fixed by the repository.
     */
    void setSubscriptionListener(Handler handler, ISubscriptionChangeListener subscriptionListener);

}
