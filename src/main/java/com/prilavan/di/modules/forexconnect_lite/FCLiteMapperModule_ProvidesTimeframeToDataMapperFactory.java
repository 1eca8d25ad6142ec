/*
 * Supplies the mapper from TimeframeModel to Timeframe by calling the module's no-argument
 * providesTimeframeToDataMapper. The factory holds only the module, so it needs no other bindings
 * from the graph.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.pricehistory.Timeframe;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.ui.chart.TimeframeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FCLiteMapperModule_ProvidesTimeframeToDataMapperFactory implements Factory<IMapper<TimeframeModel, Timeframe>> {
  private final FCLiteMapperModule module;

  public FCLiteMapperModule_ProvidesTimeframeToDataMapperFactory(FCLiteMapperModule module) {
    this.module = module;
  }

  @Override
  public IMapper<TimeframeModel, Timeframe> get() {
    // Each get() calls the module method anew; whether one mapper is reused is up to the
    // component's scoping, not this factory.
    return providesTimeframeToDataMapper(module);
  }

  public static FCLiteMapperModule_ProvidesTimeframeToDataMapperFactory create(
      FCLiteMapperModule module) {
    return new FCLiteMapperModule_ProvidesTimeframeToDataMapperFactory(module);
  }

  public static IMapper<TimeframeModel, Timeframe> providesTimeframeToDataMapper(
      FCLiteMapperModule instance) {
    // A null return from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesTimeframeToDataMapper());
  }
}
