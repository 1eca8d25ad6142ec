/*
 * Dagger's implementation of the order-create listener factory. create passes the caller's
 * IOrderResponseListener to FCLiteOrderCreateChangeListener_Factory, which supplies the injected
 * dependencies and builds the listener. The static create method registers one instance of this
 * class as a Provider.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.abstraction;

import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteOrderCreateChangeListener;
import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteOrderCreateChangeListener_Factory;
import com.prilavan.domain.callback.IOrderResponseListener;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class IFCLiteOrderCreateChangeListenerFactory_Impl implements IFCLiteOrderCreateChangeListenerFactory {
  private final FCLiteOrderCreateChangeListener_Factory delegateFactory;

  IFCLiteOrderCreateChangeListenerFactory_Impl(
      FCLiteOrderCreateChangeListener_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FCLiteOrderCreateChangeListener create(IOrderResponseListener listener) {
    // The response listener is the only runtime argument, and the delegate supplies the other
    // dependencies.
    return delegateFactory.get(listener);
  }

  public static Provider<IFCLiteOrderCreateChangeListenerFactory> create(
      FCLiteOrderCreateChangeListener_Factory delegateFactory) {
    // InstanceFactory makes every request for the factory interface receive this same object.
    return InstanceFactory.create(new IFCLiteOrderCreateChangeListenerFactory_Impl(delegateFactory));
  }
}
