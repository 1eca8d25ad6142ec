/*
 * Dagger's implementation of the price-history callback factory. create passes the caller's
 * response listener to FCLitePriceHistoryManagerCallback_Factory, which adds the injected
 * dependencies and builds the callback. The static create method exposes one instance of this
 * class as a Provider, so the factory can be injected.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.abstraction;

import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLitePriceHistoryManagerCallback;
import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLitePriceHistoryManagerCallback_Factory;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.remote.HistoricData;

import dagger.internal.InstanceFactory;

import java.util.List;

import javax.inject.Provider;

public final class IFCPriceHistoryManagerCallbackFactory_Impl implements IFCPriceHistoryManagerCallbackFactory {
  private final FCLitePriceHistoryManagerCallback_Factory delegateFactory;

  IFCPriceHistoryManagerCallbackFactory_Impl(
      FCLitePriceHistoryManagerCallback_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FCLitePriceHistoryManagerCallback create(
      IDataResponseListener<List<HistoricData>> listener) {
    // The response listener is the only runtime argument, and every other dependency comes from
    // the delegate.
    return delegateFactory.get(listener);
  }

  public static Provider<IFCPriceHistoryManagerCallbackFactory> create(
      FCLitePriceHistoryManagerCallback_Factory delegateFactory) {
    // InstanceFactory hands out this one factory object wherever the factory interface is
    // requested.
    return InstanceFactory.create(new IFCPriceHistoryManagerCallbackFactory_Impl(delegateFactory));
  }
}
