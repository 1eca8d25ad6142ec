/*
 * Gives internal access to offers by splitting the work between two collaborators. Offer lookups
 * and data manager state go to the OffersManager, while bid/ask and public-field calculations on a
 * raw offer go to the offers calculator. Neither collaborator is null-checked, so create must
 * receive both.
 */
package com.pridaria.api.tradingdata.offers;

import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.offer.calculated.OfferCalculatedFields;
import com.pridaria.api.entity.offer.calculated.OffersBidAskCalculated;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersProvider;
import com.pridaria.api.tradingdata.calculators.offers.IOffersCalculator;

public class InternalOffersProvider implements IInternalOffersProvider {
    protected OffersManager manager;
    protected IOffersCalculator offersCalculator;

    public static IInternalOffersProvider create(OffersManager offersManager, IOffersCalculator offersCalculator) {
        InternalOffersProvider newInternalOffersProvider = new InternalOffersProvider();
        newInternalOffersProvider.manager = offersManager;
        newInternalOffersProvider.offersCalculator = offersCalculator;
        return newInternalOffersProvider;
    }

    /**
     * Returns the manager's getOfferById result as it is; this method runs no calculator itself.
     */
    public Offer getCalculatedOfferById(String offerId) {
        return this.manager.getOfferById(offerId);
    }

    public Offer getInternalOfferById(String offerId) {
        return this.manager.getInternalOfferById(offerId);
    }

    /**
     * Both calculation methods work only on the offer object the caller passes in and never
     * consult the manager.
     */
    public OffersBidAskCalculated calculateBidAsk(Offer rawOffer) {
        return this.offersCalculator.calculateBidAsk(rawOffer);
    }

    public OfferCalculatedFields getCalculatedFields(Offer rawOffer) {
        return this.offersCalculator.calculatePublicFields(rawOffer);
    }

    public IDataManagerState getState() {
        return this.manager.getState();
    }
}
