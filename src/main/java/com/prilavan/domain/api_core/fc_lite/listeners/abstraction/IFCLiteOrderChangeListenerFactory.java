/*
 * Dagger assisted factory for FCLiteOrderChangeListener, letting the caller pass the order update
 * listener while Dagger supplies the remaining constructor dependencies.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.abstraction;

import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteOrderChangeListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.remote.OrderModel;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface IFCLiteOrderChangeListenerFactory {
    FCLiteOrderChangeListener create(@Assisted("listener") IDataUpdateListener<OrderModel> listener);
}
