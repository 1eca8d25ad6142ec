/*
 * Dagger factory for FCLiteHistoricDataRepository that holds one provider per constructor
 * dependency: the helper, the timeframe mapper, the price-history callback factory, the response
 * mapper and the handler. create and the public constructor only store the providers, and nothing
 * is resolved until get runs. get then reads each provider and calls newInstance. Each call
 * therefore produces a separate repository with its own request fields, end date and running flag,
 * while the dependencies are shared only as far as the providers return the same objects.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCPriceHistoryManagerCallbackFactory;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.ui.chart.TimeframeModel;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class FCLiteHistoricDataRepository_Factory implements Factory<FCLiteHistoricDataRepository> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  private final Provider<IMapper<TimeframeModel, Timeframe>> timeframeToDataMapperProvider;

  private final Provider<IFCPriceHistoryManagerCallbackFactory> priceHistoryCallbackFactoryProvider;

  private final Provider<IMapper<IPriceHistoryResponse, List<HistoricData>>> priceHistoryMapperProvider;

  private final Provider<Handler> handlerProvider;

  public FCLiteHistoricDataRepository_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<TimeframeModel, Timeframe>> timeframeToDataMapperProvider,
      Provider<IFCPriceHistoryManagerCallbackFactory> priceHistoryCallbackFactoryProvider,
      Provider<IMapper<IPriceHistoryResponse, List<HistoricData>>> priceHistoryMapperProvider,
      Provider<Handler> handlerProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.timeframeToDataMapperProvider = timeframeToDataMapperProvider;
    this.priceHistoryCallbackFactoryProvider = priceHistoryCallbackFactoryProvider;
    this.priceHistoryMapperProvider = priceHistoryMapperProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public FCLiteHistoricDataRepository get() {
    // Each provider is asked exactly once per get, in the constructor's parameter order, with the
    // handler last.
    return newInstance(
        forexConnectLiteHelperProvider.get(),
        timeframeToDataMapperProvider.get(),
        priceHistoryCallbackFactoryProvider.get(),
        priceHistoryMapperProvider.get(),
        handlerProvider.get());
  }

  /**
   * Static counterpart of the constructor; it wraps the same five providers without reading any of
   * them.
   */
  public static FCLiteHistoricDataRepository_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<TimeframeModel, Timeframe>> timeframeToDataMapperProvider,
      Provider<IFCPriceHistoryManagerCallbackFactory> priceHistoryCallbackFactoryProvider,
      Provider<IMapper<IPriceHistoryResponse, List<HistoricData>>> priceHistoryMapperProvider,
      Provider<Handler> handlerProvider) {
    return new FCLiteHistoricDataRepository_Factory(forexConnectLiteHelperProvider, timeframeToDataMapperProvider, priceHistoryCallbackFactoryProvider, priceHistoryMapperProvider, handlerProvider);
  }

  /**
   * Static entry point that skips providers entirely, for callers that already hold all five
   * dependencies; the arguments follow the repository constructor's order.
   */
  public static FCLiteHistoricDataRepository newInstance(
      IForexConnectLiteHelper forexConnectLiteHelper,
      IMapper<TimeframeModel, Timeframe> timeframeToDataMapper,
      IFCPriceHistoryManagerCallbackFactory priceHistoryCallbackFactory,
      IMapper<IPriceHistoryResponse, List<HistoricData>> priceHistoryMapper, Handler handler) {
    return new FCLiteHistoricDataRepository(forexConnectLiteHelper, timeframeToDataMapper, priceHistoryCallbackFactory, priceHistoryMapper, handler);
  }
}
