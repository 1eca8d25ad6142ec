/*
 * Dagger's implementation of the open-position listener factory. create hands the caller's update
 * listener to FCLiteOpenPositionChangeListener_Factory, which adds the injected dependencies and
 * builds the listener. The static create method wraps one instance of this class as a Provider, so
 * the factory itself can be injected.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.abstraction;

import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteOpenPositionChangeListener;
import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteOpenPositionChangeListener_Factory;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.remote.OpenPositionModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class IFCLiteOpenPositionChangeListenerFactory_Impl implements IFCLiteOpenPositionChangeListenerFactory {
  private final FCLiteOpenPositionChangeListener_Factory delegateFactory;

  IFCLiteOpenPositionChangeListenerFactory_Impl(
      FCLiteOpenPositionChangeListener_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FCLiteOpenPositionChangeListener create(
      IDataUpdateListener<OpenPositionModel> listener) {
    // The assisted listener is the only argument passed here, and the delegate supplies every
    // other dependency.
    return delegateFactory.get(listener);
  }

  public static Provider<IFCLiteOpenPositionChangeListenerFactory> create(
      FCLiteOpenPositionChangeListener_Factory delegateFactory) {
    // InstanceFactory always hands back this same factory object, so every injection point shares
    // one factory.
    return InstanceFactory.create(new IFCLiteOpenPositionChangeListenerFactory_Impl(delegateFactory));
  }
}
