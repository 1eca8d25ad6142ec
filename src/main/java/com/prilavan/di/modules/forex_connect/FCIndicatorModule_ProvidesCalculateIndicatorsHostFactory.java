/*
 * Builds the indicator calculation host on demand by delegating to FCIndicatorModule. The
 * constructor or create stores the module instance and one Provider per dependency. Each get call
 * pulls a value from every provider and hands them to the static providesCalculateIndicatorsHost,
 * which calls the module method and rejects a null result. Nothing is cached, so repeated get
 * calls produce separate hosts unless a scoping wrapper sits around this factory.
 */
package com.prilavan.di.modules.forex_connect;

import com.prilavan.domain.forex.IForexHelper;
import com.prilavan.domain.indicore.common.callbacks.IndicoreHistoryCallback;
import com.prilavan.domain.indicore.common.callbacks.IndicoreTimerCallback;
import com.prilavan.domain.indicore.fxlitebridge.IForexConnectServices;
import com.prilavan.domain.indicore.pivot.CalculateIndicatorsDrawableHostImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FCIndicatorModule_ProvidesCalculateIndicatorsHostFactory implements Factory<CalculateIndicatorsDrawableHostImpl> {
  /**
   * Module instance whose provides method does the actual construction; it must be non-null or get
   * fails.
   */
  private final FCIndicatorModule module;

  private final Provider<IndicoreHistoryCallback.Factory> historyCallBackFactoryProvider;

  private final Provider<IndicoreTimerCallback.Factory> timerCallbackFactoryProvider;

  private final Provider<IForexConnectServices> forexConnectServicesProvider;

  private final Provider<IForexHelper> forexHelperProvider;

  public FCIndicatorModule_ProvidesCalculateIndicatorsHostFactory(FCIndicatorModule module,
      Provider<IndicoreHistoryCallback.Factory> historyCallBackFactoryProvider,
      Provider<IndicoreTimerCallback.Factory> timerCallbackFactoryProvider,
      Provider<IForexConnectServices> forexConnectServicesProvider,
      Provider<IForexHelper> forexHelperProvider) {
    this.module = module;
    this.historyCallBackFactoryProvider = historyCallBackFactoryProvider;
    this.timerCallbackFactoryProvider = timerCallbackFactoryProvider;
    this.forexConnectServicesProvider = forexConnectServicesProvider;
    this.forexHelperProvider = forexHelperProvider;
  }

  /**
   * Resolves the four providers in parameter order on every call, so any provider that creates new
   * objects does so again each time.
   */
  @Override
  public CalculateIndicatorsDrawableHostImpl get() {
    return providesCalculateIndicatorsHost(module, historyCallBackFactoryProvider.get(), timerCallbackFactoryProvider.get(), forexConnectServicesProvider.get(), forexHelperProvider.get());
  }

  public static FCIndicatorModule_ProvidesCalculateIndicatorsHostFactory create(
      FCIndicatorModule module,
      Provider<IndicoreHistoryCallback.Factory> historyCallBackFactoryProvider,
      Provider<IndicoreTimerCallback.Factory> timerCallbackFactoryProvider,
      Provider<IForexConnectServices> forexConnectServicesProvider,
      Provider<IForexHelper> forexHelperProvider) {
    return new FCIndicatorModule_ProvidesCalculateIndicatorsHostFactory(module, historyCallBackFactoryProvider, timerCallbackFactoryProvider, forexConnectServicesProvider, forexHelperProvider);
  }

  /**
   * Static entry point usable without a factory instance; checkNotNullFromProvides throws a
   * NullPointerException if the module returns null instead of passing it on.
   */
  public static CalculateIndicatorsDrawableHostImpl providesCalculateIndicatorsHost(
      FCIndicatorModule instance, IndicoreHistoryCallback.Factory historyCallBackFactory,
      IndicoreTimerCallback.Factory timerCallbackFactory,
      IForexConnectServices forexConnectServices, IForexHelper forexHelper) {
    return Preconditions.checkNotNullFromProvides(instance.providesCalculateIndicatorsHost(historyCallBackFactory, timerCallbackFactory, forexConnectServices, forexHelper));
  }
}
