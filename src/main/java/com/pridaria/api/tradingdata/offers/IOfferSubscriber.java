/*
 * Subscribes a set of instrument descriptors and reports the outcome to a callback.
 */
package com.pridaria.api.tradingdata.offers;

import com.pridaria.api.entity.instrument.InstrumentDescriptor;

public interface IOfferSubscriber {
    void subscribe(InstrumentDescriptor[] instruments, IOfferSubscriberCallback callback);
}
