/*
 * Contract for an offer's adjusted bid/ask and high/low, plus its other calculated public fields.
 */
package com.pridaria.api.tradingdata.calculators.offers;

import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.offer.calculated.OfferCalculatedFields;
import com.pridaria.api.entity.offer.calculated.OffersBidAskCalculated;
import com.pridaria.api.entity.offer.calculated.OffersHighLowCalculated;

public interface IOffersCalculator {
    OffersBidAskCalculated calculateBidAsk(Offer publicOffer);

    OffersHighLowCalculated calculateHighLow(Offer publicOffer);

    OfferCalculatedFields calculatePublicFields(Offer publicOffer);
}
