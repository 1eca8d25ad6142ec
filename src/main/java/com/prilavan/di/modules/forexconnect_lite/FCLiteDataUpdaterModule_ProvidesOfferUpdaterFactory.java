/*
 * Produces the offer updater on request by asking the stored mapper provider for a mapper and
 * passing it to FCLiteDataUpdaterModule. Nothing is cached, and a null result from the module
 * method is rejected.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.offer.Offer;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.updater.IDataUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FCLiteDataUpdaterModule_ProvidesOfferUpdaterFactory implements Factory<IDataUpdater<Offer, OfferEntity>> {
  private final FCLiteDataUpdaterModule module;

  /**
   * Queried on every get call, so each updater receives whatever instance the mapper binding hands
   * out at that moment.
   */
  private final Provider<IMapper<Offer, OfferEntity>> mapperProvider;

  public FCLiteDataUpdaterModule_ProvidesOfferUpdaterFactory(FCLiteDataUpdaterModule module,
      Provider<IMapper<Offer, OfferEntity>> mapperProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public IDataUpdater<Offer, OfferEntity> get() {
    return providesOfferUpdater(module, mapperProvider.get());
  }

  public static FCLiteDataUpdaterModule_ProvidesOfferUpdaterFactory create(
      FCLiteDataUpdaterModule module, Provider<IMapper<Offer, OfferEntity>> mapperProvider) {
    return new FCLiteDataUpdaterModule_ProvidesOfferUpdaterFactory(module, mapperProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, instead of injecting null.
   */
  public static IDataUpdater<Offer, OfferEntity> providesOfferUpdater(
      FCLiteDataUpdaterModule instance, IMapper<Offer, OfferEntity> mapper) {
    return Preconditions.checkNotNullFromProvides(instance.providesOfferUpdater(mapper));
  }
}
