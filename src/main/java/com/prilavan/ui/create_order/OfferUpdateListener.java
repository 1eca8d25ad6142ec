/*
 * Callback interface that receives an updated OfferEntity through updateOffer.
 */
package com.prilavan.ui.create_order;

import com.prilavan.db.entity.OfferEntity;

public interface OfferUpdateListener {
    void updateOffer(OfferEntity offerEntity);
}
