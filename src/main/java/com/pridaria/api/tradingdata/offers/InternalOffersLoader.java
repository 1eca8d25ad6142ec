/*
 * Hands each ensureOffersLoaded call, with its offer ids and onLoaded action, straight to the
 * OffersManager given to create. It keeps no state beyond that manager reference.
 */
package com.pridaria.api.tradingdata.offers;

import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersLoader;
import com.pridaria.api.luaxstdlib.action;

public class InternalOffersLoader implements IInternalOffersLoader {
    protected OffersManager manager;

    public static IInternalOffersLoader create(OffersManager offersManager) {
        InternalOffersLoader newInternalOffersLoader = new InternalOffersLoader();
        newInternalOffersLoader.manager = offersManager;
        return newInternalOffersLoader;
    }

    public void ensureOffersLoaded(String[] offerIds, action onLoaded) {
        this.manager.ensureOffersLoaded(offerIds, onLoaded);
    }
}
