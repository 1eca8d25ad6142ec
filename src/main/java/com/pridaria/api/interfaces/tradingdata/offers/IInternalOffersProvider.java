package com.pridaria.api.interfaces.tradingdata.offers;

import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.offer.calculated.OfferCalculatedFields;
import com.pridaria.api.entity.offer.calculated.OffersBidAskCalculated;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;

/**
 * Internal offer access. The internal and calculated lookups both take an offer id, and
 * calculateBidAsk combines an offer with values Offer itself does not hold. getState is declared
 * here because this interface does not extend IDataProvider and has no listeners.
 */
public interface IInternalOffersProvider {
    /**
     * Get internal offer data by offer id.
     *
     * @param offerId Offer id.
     * @return Internal offer data.
     */
    Offer getInternalOfferById(String offerId);

    /**
     * Get calculated offer by offer id.
     *
     * @param offerId Offer id.
     * @return Calculated offer data.
     */
    Offer getCalculatedOfferById(String offerId);

    /**
     * Get calculated fields by offer.
     *
     * @param offer Base offer.
     * @return Calculated fields.
     */
    OfferCalculatedFields getCalculatedFields(Offer offer);

    /**
     * @param offer info of the Offer that became at least slightly outdated by one of the calculations (spread, etc.)
     * @return combined offer and hot calculations about it that doesn't exists in Offer entity
     */
    OffersBidAskCalculated calculateBidAsk(Offer offer);

    /**
     * Get state of internal offer storage.
     *
     * @return State of internal offer storage.
     */
    IDataManagerState getState();
}
