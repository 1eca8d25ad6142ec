/*
 * Adapts the provider-backed factory to the IndicoreHistoryCallback.Factory interface that callers
 * inject, forwarding each create call unchanged.
 */
package com.prilavan.domain.indicore.common.callbacks;

import com.almenex.indicore3.IndicatorInstance;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class IndicoreHistoryCallback_Factory_Impl implements IndicoreHistoryCallback.Factory {
  private final IndicoreHistoryCallback_Factory delegateFactory;

  IndicoreHistoryCallback_Factory_Impl(IndicoreHistoryCallback_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public IndicoreHistoryCallback create(int cookie, IndicatorInstance instance) {
    return delegateFactory.get(cookie, instance);
  }

  /**
   * Wraps one adapter in a Provider that returns that same adapter object on every get.
   */
  public static Provider<IndicoreHistoryCallback.Factory> create(
      IndicoreHistoryCallback_Factory delegateFactory) {
    return InstanceFactory.create(new IndicoreHistoryCallback_Factory_Impl(delegateFactory));
  }
}
