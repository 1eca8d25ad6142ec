/*
 * Builds the indicator host for Dagger injection. It holds one provider per constructor dependency
 * and resolves none of them until get is called. Each get then takes a value from every provider
 * and constructs a new host through newInstance.
 */
package com.prilavan.domain.indicore;

import com.prilavan.domain.forex.IForexHelper;
import com.prilavan.domain.indicore.common.callbacks.IndicoreHistoryCallback;
import com.prilavan.domain.indicore.common.callbacks.IndicoreTimerCallback;
import com.prilavan.domain.indicore.fxlitebridge.IForexConnectServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalculateIndicatorsHostImpl_Factory implements Factory<CalculateIndicatorsHostImpl> {
  /**
   * The providers are kept unresolved, so each dependency is looked up at the moment get runs, not
   * when the factory is built.
   */
  private final Provider<IndicoreHistoryCallback.Factory> historyCallBackFactoryProvider;

  private final Provider<IndicoreTimerCallback.Factory> timerCallbackFactoryProvider;

  private final Provider<IForexConnectServices> forexConnectServicesProvider;

  private final Provider<IForexHelper> forexHelperProvider;

  public CalculateIndicatorsHostImpl_Factory(
      Provider<IndicoreHistoryCallback.Factory> historyCallBackFactoryProvider,
      Provider<IndicoreTimerCallback.Factory> timerCallbackFactoryProvider,
      Provider<IForexConnectServices> forexConnectServicesProvider,
      Provider<IForexHelper> forexHelperProvider) {
    this.historyCallBackFactoryProvider = historyCallBackFactoryProvider;
    this.timerCallbackFactoryProvider = timerCallbackFactoryProvider;
    this.forexConnectServicesProvider = forexConnectServicesProvider;
    this.forexHelperProvider = forexHelperProvider;
  }

  @Override
  public CalculateIndicatorsHostImpl get() {
    // The provider values are passed in the constructor's parameter order: history callback
    // factory, timer callback factory, connection services, forex helper.
    return newInstance(historyCallBackFactoryProvider.get(), timerCallbackFactoryProvider.get(), forexConnectServicesProvider.get(), forexHelperProvider.get());
  }

  /**
   * A static route to the same constructor, used by generated wiring code.
   */
  public static CalculateIndicatorsHostImpl_Factory create(
      Provider<IndicoreHistoryCallback.Factory> historyCallBackFactoryProvider,
      Provider<IndicoreTimerCallback.Factory> timerCallbackFactoryProvider,
      Provider<IForexConnectServices> forexConnectServicesProvider,
      Provider<IForexHelper> forexHelperProvider) {
    return new CalculateIndicatorsHostImpl_Factory(historyCallBackFactoryProvider, timerCallbackFactoryProvider, forexConnectServicesProvider, forexHelperProvider);
  }

  /**
   * Builds the host directly from ready values, with no providers involved.
   */
  public static CalculateIndicatorsHostImpl newInstance(
      IndicoreHistoryCallback.Factory historyCallBackFactory,
      IndicoreTimerCallback.Factory timerCallbackFactory, IForexConnectServices forexConnectServices,
      IForexHelper forexHelper) {
    return new CalculateIndicatorsHostImpl(historyCallBackFactory, timerCallbackFactory, forexConnectServices, forexHelper);
  }
}
