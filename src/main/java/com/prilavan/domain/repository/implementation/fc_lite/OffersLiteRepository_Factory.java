/*
 * Builds OpenPositions-free OffersLiteRepository instances for Dagger from four providers: the
 * helper, the offer mapper, a Handler and the database helper. create only stores the providers.
 * get pulls one value from each provider and hands them to newInstance, which calls the repository
 * constructor with the arguments in the same order as its parameters.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.pridaria.api.entity.offer.Offer;
import com.prilavan.db.IDbHelper;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OffersLiteRepository_Factory implements Factory<OffersLiteRepository> {
  private final Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider;

  private final Provider<IMapper<Offer, OfferEntity>> offerMapperProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<IDbHelper> dbHelperProvider;

  public OffersLiteRepository_Factory(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<Offer, OfferEntity>> offerMapperProvider,
      Provider<Handler> handlerProvider,
      Provider<IDbHelper> dbHelperProvider) {
    this.forexConnectLiteHelperProvider = forexConnectLiteHelperProvider;
    this.offerMapperProvider = offerMapperProvider;
    this.handlerProvider = handlerProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public OffersLiteRepository get() {
    // Each call asks every provider again and builds a new repository. Whether the dependencies
    // are shared between calls depends on how each provider is scoped, not on this factory.
    return newInstance(forexConnectLiteHelperProvider.get(), offerMapperProvider.get(), handlerProvider.get(), dbHelperProvider.get());
  }

  public static OffersLiteRepository_Factory create(
      Provider<IForexConnectLiteHelper> forexConnectLiteHelperProvider,
      Provider<IMapper<Offer, OfferEntity>> offerMapperProvider,
      Provider<Handler> handlerProvider,
      Provider<IDbHelper> dbHelperProvider) {
    return new OffersLiteRepository_Factory(forexConnectLiteHelperProvider, offerMapperProvider, handlerProvider, dbHelperProvider);
  }

  /**
   * Static, so code that already holds concrete dependencies can build a repository without
   * wrapping them in providers.
   */
  public static OffersLiteRepository newInstance(IForexConnectLiteHelper forexConnectLiteHelper,
      IMapper<Offer, OfferEntity> offerMapper, Handler handler, IDbHelper dbHelper) {
    return new OffersLiteRepository(forexConnectLiteHelper, offerMapper, handler, dbHelper);
  }
}
