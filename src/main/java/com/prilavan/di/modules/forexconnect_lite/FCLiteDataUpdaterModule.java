/*
 * Supplies the offer updater, built from whichever offer-to-entity mapper the graph provides.
 */
package com.prilavan.di.modules.forexconnect_lite;

import com.pridaria.api.entity.offer.Offer;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.updater.IDataUpdater;
import com.prilavan.model.updater.OfferUpdater;

import dagger.Module;
import dagger.Provides;

/**
 * <p>
 * Provides data updaters
 */
@Module
public class FCLiteDataUpdaterModule {

    /**
     * Unscoped: each injection creates a new OfferUpdater around the mapper instance it receives.
     */
    @Provides
    IDataUpdater<Offer, OfferEntity> providesOfferUpdater(IMapper<Offer, OfferEntity> mapper) {
        return new OfferUpdater(mapper);
    }
}
