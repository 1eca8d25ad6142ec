/*
 * The live offer is first mapped into a fresh OfferEntity, and that temporary is handed to the
 * stored entity, which keeps its identity while taking the new values.
 */
package com.prilavan.model.updater;

import com.pridaria.api.entity.offer.Offer;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.model.mapper.core.IMapper;

/**
 * Updates a shown offer from a live one: maps it, then copies the quote over (OfferEntity.update
 * also works out the price directions).
 */
public class OfferUpdater implements IDataUpdater<Offer, OfferEntity> {

    private final IMapper<Offer, OfferEntity> mapper;

    public OfferUpdater(IMapper<Offer, OfferEntity> mapper) {
        this.mapper = mapper;
    }

    @Override
    public void update(Offer source, OfferEntity target) {
        // The mapped entity is thrown away afterwards, so anything target.update does not copy
        // from it is lost.
        target.update(mapper.map(source));
    }
}
