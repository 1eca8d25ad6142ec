/*
 * Supplies the mapper from the remote Offer type to the local OfferEntity. Each get resolves the
 * IForexConnectLiteHelper and passes it, with the module, to providesOfferMapper. Nothing is
 * cached here, so reuse of the mapper depends on the module or on outer scoping.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.offer.Offer;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FCLiteMapperModule_ProvidesOfferMapperFactory implements Factory<IMapper<Offer, OfferEntity>> {
  private final FCLiteMapperModule module;

  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  public FCLiteMapperModule_ProvidesOfferMapperFactory(FCLiteMapperModule module, Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    this.module = module;
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
  }

  @Override
  public IMapper<Offer, OfferEntity> get() {
    // The helper is resolved at call time, so a late binding of its provider is still honoured.
    return providesOfferMapper(module, forexConnectLiteHelperProvider.get());
  }

  public static FCLiteMapperModule_ProvidesOfferMapperFactory create(FCLiteMapperModule module, Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider) {
    return new FCLiteMapperModule_ProvidesOfferMapperFactory(module, forexConnectLiteHelperProvider);
  }

  public static IMapper<Offer, OfferEntity> providesOfferMapper(FCLiteMapperModule instance, IForexConnectLiteHelper forexConnectLiteHelper) {
    // A null return from the module becomes an exception rather than a null mapper.
    return Preconditions.checkNotNullFromProvides(instance.providesOfferMapper(forexConnectLiteHelper));
  }
}
