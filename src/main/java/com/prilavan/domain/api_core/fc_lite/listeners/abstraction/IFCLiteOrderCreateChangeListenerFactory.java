/*
 * Dagger assisted factory for FCLiteOrderCreateChangeListener, taking the order response listener
 * from the caller and injecting everything else.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.abstraction;

import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteOrderCreateChangeListener;
import com.prilavan.domain.callback.IOrderResponseListener;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface IFCLiteOrderCreateChangeListenerFactory {
    FCLiteOrderCreateChangeListener create(@Assisted("listener") IOrderResponseListener listener);
}
