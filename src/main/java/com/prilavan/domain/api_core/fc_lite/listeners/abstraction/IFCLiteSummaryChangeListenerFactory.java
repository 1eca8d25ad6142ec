/*
 * Dagger assisted factory for FCLiteSummaryChangeListener, with the caller supplying a String
 * update listener and Dagger injecting the rest.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.abstraction;

import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteSummaryChangeListener;
import com.prilavan.domain.callback.IDataUpdateListener;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface IFCLiteSummaryChangeListenerFactory {
    FCLiteSummaryChangeListener create(@Assisted("listener") IDataUpdateListener<String> listener);
}
