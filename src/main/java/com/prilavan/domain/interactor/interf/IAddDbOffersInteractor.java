/*
 * Declares saving a list of SimpleOfferEntity records, with no result and no listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.db.entity.SimpleOfferEntity;

import java.util.List;

public interface IAddDbOffersInteractor {

    void execute(List<SimpleOfferEntity> offerEntities);
}
