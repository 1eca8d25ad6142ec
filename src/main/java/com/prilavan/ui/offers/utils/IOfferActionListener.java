/*
 * Callback for taps on an offer row and on its bid and ask values.
 */
package com.prilavan.ui.offers.utils;

import com.prilavan.db.entity.SimpleOfferEntity;

public interface IOfferActionListener {

    void onOfferClicked(SimpleOfferEntity offer);

    void onBidClicked(SimpleOfferEntity offer);

    void onAskClicked(SimpleOfferEntity offer);

}
