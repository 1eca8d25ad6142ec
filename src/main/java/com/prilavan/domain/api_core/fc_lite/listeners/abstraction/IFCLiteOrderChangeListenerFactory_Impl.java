/*
 * Dagger's implementation of the order-change listener factory. create forwards the caller's order
 * update listener to FCLiteOrderChangeListener_Factory, which combines it with injected
 * dependencies to build the listener. The static create method exposes one instance of this class
 * as a Provider for injection.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.abstraction;

import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteOrderChangeListener;
import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteOrderChangeListener_Factory;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.remote.OrderModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class IFCLiteOrderChangeListenerFactory_Impl implements IFCLiteOrderChangeListenerFactory {
  private final FCLiteOrderChangeListener_Factory delegateFactory;

  IFCLiteOrderChangeListenerFactory_Impl(FCLiteOrderChangeListener_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FCLiteOrderChangeListener create(IDataUpdateListener<OrderModel> listener) {
    // Only the assisted listener comes from the caller, and the delegate provides the rest.
    return delegateFactory.get(listener);
  }

  public static Provider<IFCLiteOrderChangeListenerFactory> create(
      FCLiteOrderChangeListener_Factory delegateFactory) {
    // The Provider returns this single factory instance on every request.
    return InstanceFactory.create(new IFCLiteOrderChangeListenerFactory_Impl(delegateFactory));
  }
}
