/*
 * Supplies the mapper that turns an IPriceHistoryResponse into a list of HistoricData. It needs no
 * other dependency, so get only forwards to the module through the static helper, which rejects a
 * null result.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.HistoricData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class FCLiteMapperModule_ProvidesHistoricDataMapperFactory implements Factory<IMapper<IPriceHistoryResponse, List<HistoricData>>> {
  private final FCLiteMapperModule module;

  public FCLiteMapperModule_ProvidesHistoricDataMapperFactory(FCLiteMapperModule module) {
    this.module = module;
  }

  @Override
  public IMapper<IPriceHistoryResponse, List<HistoricData>> get() {
    // Asks the module on every call, so a new mapper may come back each time unless scoping caches
    // it.
    return providesHistoricDataMapper(module);
  }

  public static FCLiteMapperModule_ProvidesHistoricDataMapperFactory create(FCLiteMapperModule module) {
    return new FCLiteMapperModule_ProvidesHistoricDataMapperFactory(module);
  }

  public static IMapper<IPriceHistoryResponse, List<HistoricData>> providesHistoricDataMapper(FCLiteMapperModule instance) {
    // Fails with an exception, never with a null, if the module's method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesHistoricDataMapper());
  }
}
