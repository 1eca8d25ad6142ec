/*
 * Callback that receives the offer whose remove button was tapped.
 */
package com.prilavan.ui.offers.utils;

import com.prilavan.db.entity.SimpleOfferEntity;

public interface IOfferRemovedListener {

    void onOfferRemoved(SimpleOfferEntity offer);
}
