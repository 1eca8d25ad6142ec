/*
 * Forwards offer removal by id to an OffersManager. That manager must be set through
 * setOffersManager first, or removeOfferById fails on null.
 */
package com.pridaria.api.tradingdata.offers;

import com.pridaria.api.interfaces.tradingdata.offers.IManageOffersProvider;

public class ManageOffersProvider implements IManageOffersProvider {
    protected OffersManager manager = null;

    public void setOffersManager(OffersManager theManager) {
        this.manager = theManager;
    }

    public void removeOfferById(String offerId) {
        this.manager.removeOfferById(offerId);
    }
}
