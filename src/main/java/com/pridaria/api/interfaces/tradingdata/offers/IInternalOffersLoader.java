package com.pridaria.api.interfaces.tradingdata.offers;

import com.pridaria.api.luaxstdlib.action;

/**
 * The callback is meant to run once all the given offers are stored.
 */
public interface IInternalOffersLoader {

    /**
     * Load offers, if they are not present in internal storage.
     *
     * @param offerIds offer ids to check in storage.
     * @param callback callback to be notified after all offers are loaded.
     */
    void ensureOffersLoaded(String[] offerIds, action callback);
}
