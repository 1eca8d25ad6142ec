/*
 * Dagger's implementation of the summary listener factory. create sends the caller's String update
 * listener to FCLiteSummaryChangeListener_Factory, which combines it with injected dependencies to
 * build the listener. The static create method wraps one instance of this class as a Provider for
 * injection.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.abstraction;

import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteSummaryChangeListener;
import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteSummaryChangeListener_Factory;
import com.prilavan.domain.callback.IDataUpdateListener;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class IFCLiteSummaryChangeListenerFactory_Impl implements IFCLiteSummaryChangeListenerFactory {
  private final FCLiteSummaryChangeListener_Factory delegateFactory;

  IFCLiteSummaryChangeListenerFactory_Impl(FCLiteSummaryChangeListener_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FCLiteSummaryChangeListener create(IDataUpdateListener<String> listener) {
    // The caller's listener is the only argument, and the delegate fills in every other
    // dependency.
    return delegateFactory.get(listener);
  }

  public static Provider<IFCLiteSummaryChangeListenerFactory> create(
      FCLiteSummaryChangeListener_Factory delegateFactory) {
    // The same factory object is returned on every request from this Provider.
    return InstanceFactory.create(new IFCLiteSummaryChangeListenerFactory_Impl(delegateFactory));
  }
}
