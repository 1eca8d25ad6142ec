/*
 * Dagger assisted factory for FCLitePriceHistoryManagerCallback. The caller supplies the listener
 * that receives the list of HistoricData, and Dagger injects the remaining dependencies.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.abstraction;

import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLitePriceHistoryManagerCallback;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.remote.HistoricData;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;

import java.util.List;

@AssistedFactory
public interface IFCPriceHistoryManagerCallbackFactory {
    FCLitePriceHistoryManagerCallback create(@Assisted("listener") IDataResponseListener<List<HistoricData>> listener);
}
