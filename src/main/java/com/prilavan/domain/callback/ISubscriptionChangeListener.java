/*
 * Callback naming the instrument, as a database entity, whose subscription changed.
 */
package com.prilavan.domain.callback;

import com.prilavan.db.entity.InstrumentDescriptorEntity;

@SuppressWarnings("unused")
public interface ISubscriptionChangeListener {
    void onSubscriptionChange(InstrumentDescriptorEntity instrument);
}
