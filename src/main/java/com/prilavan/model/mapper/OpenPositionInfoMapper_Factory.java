/*
 * Dagger factory that builds OpenPositionInfoMapper from providers for the helper and the
 * open-position mapper.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.openpositions.OpenPosition;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OpenPositionModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenPositionInfoMapper_Factory implements Factory<OpenPositionInfoMapper> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  private final Provider<IMapper<OpenPosition, OpenPositionModel>> mapperProvider;

  public OpenPositionInfoMapper_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<OpenPosition, OpenPositionModel>> mapperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public OpenPositionInfoMapper get() {
    // Both providers are read on every call, so each get yields a new mapper built from whatever
    // the providers hand out at that moment.
    return newInstance(forexConnectLiteHelperProvider.get(), mapperProvider.get());
  }

  /**
   * Static creation that keeps the providers unresolved until get is called.
   */
  public static OpenPositionInfoMapper_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<OpenPosition, OpenPositionModel>> mapperProvider) {
    return new OpenPositionInfoMapper_Factory(forexConnectLiteHelperProvider, mapperProvider);
  }

  /**
   * Constructs a mapper from resolved dependencies; get delegates here, and callers with ready
   * instances can skip the providers.
   */
  public static OpenPositionInfoMapper newInstance(
      IForexConnectLiteHelper forexConnectLiteHelper,
      IMapper<OpenPosition, OpenPositionModel> mapper) {
    return new OpenPositionInfoMapper(forexConnectLiteHelper, mapper);
  }
}
