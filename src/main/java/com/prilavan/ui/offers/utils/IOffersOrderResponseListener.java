/*
 * Order response callback that can also receive an offer entity to add.
 */
package com.prilavan.ui.offers.utils;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IOrderResponseListener;

public interface IOffersOrderResponseListener extends IOrderResponseListener {

    void addItem(OfferEntity offer);

}
