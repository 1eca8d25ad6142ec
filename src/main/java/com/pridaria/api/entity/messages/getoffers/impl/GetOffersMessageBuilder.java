/*
 * Mutable subclass that appends offers one at a time or copied from an OffersList, sets the
 * request id, and returns itself as the finished message.
 */
package com.pridaria.api.entity.messages.getoffers.impl;

import com.pridaria.api.entity.offer.OfferUpdate;
import com.pridaria.api.luaxstdlib.stdlib;

/**
 * Implementation of getoffers message builder.
 */
public class GetOffersMessageBuilder extends GetOffersMessage {

    public void addOffer(OfferUpdate offer) {
        offersList.add(offer);
    }

    public void addOffers(OffersList offers) {
        if (offersList == null)
            stdlib.print("offersList == nil");

        if (offers != null) {
            // Copies the element references in order onto the end of the existing list; a null
            // OffersList leaves it unchanged.
            for (int i = 0; i <= offers.length() - 1; i++)
                offersList.add(offers.get(i));
        }
    }

    public void setRequestId(String value){
        requestId = value;
    }

    /**
     * No copy is made, so changes made after build remain visible through the returned message.
     */
    public GetOffersMessage build(){
        return this;
    }

}
