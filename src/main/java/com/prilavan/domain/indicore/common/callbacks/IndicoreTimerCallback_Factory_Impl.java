/*
 * Adapts the provider-backed factory to the IndicoreTimerCallback.Factory interface that callers
 * inject, forwarding each create call unchanged.
 */
package com.prilavan.domain.indicore.common.callbacks;

import com.almenex.indicore3.IndicatorInstance;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class IndicoreTimerCallback_Factory_Impl implements IndicoreTimerCallback.Factory {
  private final IndicoreTimerCallback_Factory delegateFactory;

  IndicoreTimerCallback_Factory_Impl(IndicoreTimerCallback_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public IndicoreTimerCallback create(int cookie, IndicatorInstance instance) {
    return delegateFactory.get(cookie, instance);
  }

  /**
   * Wraps one adapter in a Provider that returns that same adapter on every get.
   */
  public static Provider<IndicoreTimerCallback.Factory> create(
      IndicoreTimerCallback_Factory delegateFactory) {
    return InstanceFactory.create(new IndicoreTimerCallback_Factory_Impl(delegateFactory));
  }
}
