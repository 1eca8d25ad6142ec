/*
 * Keeps offers in a string map keyed by each offer's id; lookups, removal and bulk reads all go
 * through that map.
 */
package com.pridaria.api.tradingdata.offers;

import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.luaxstdlib.string_map;

public class OffersStorage {

    protected string_map storage = new string_map();

    public Offer[] getAllOffers()
    {
        String[] ids = storage.keys();
        Offer[] offers = new Offer[ids.length];
        // The result follows the key order string_map.keys returns, and an empty map gives an
        // empty array.
        for (int i = 0; i <= offers.length - 1; i++) {
            offers[i] = (Offer) storage.get(ids[i]);
        }
        return offers;
    }

    public void addOffer(Offer offer)
    {
        storage.set(offer.getOfferId(), offer);
    }

    public void removeOfferById(String offerId)
    {
        if(storage.contains(offerId)) storage.remove(offerId);
    }

    public Offer getOfferById(String offerId)
    {
        // An unknown id returns null without reaching get.
        if(!storage.contains(offerId)) return null;
        return (Offer) storage.get(offerId);
    }

    public void clear()
    {
        storage.clear();
    }

    public int getCount()
    {
        return storage.length();
    }
    
    public String[] getOfferIds()
    {
    	return storage.keys();
    }
}
