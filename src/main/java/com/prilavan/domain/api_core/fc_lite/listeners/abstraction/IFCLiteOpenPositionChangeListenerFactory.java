/*
 * Dagger assisted factory for FCLiteOpenPositionChangeListener. The caller supplies the
 * open-position update listener at creation time, while Dagger injects the listener's other
 * dependencies.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.abstraction;

import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteOpenPositionChangeListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.remote.OpenPositionModel;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface IFCLiteOpenPositionChangeListenerFactory {
    FCLiteOpenPositionChangeListener create(@Assisted("listener") IDataUpdateListener<OpenPositionModel> listener);
}
