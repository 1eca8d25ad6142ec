/*
 * Holds offer updates and a request id filled in by GetOffersMessageBuilder, exposing them as a
 * new array, the id, and the fixed type name GetOffers.
 */
package com.pridaria.api.entity.messages.getoffers.impl;

import com.pridaria.api.entity.messages.getoffers.IGetOffersMessage;
import com.pridaria.api.entity.offer.OfferUpdate;

/**
 * Implementation of getoffers messages.
 */
public class GetOffersMessage implements IGetOffersMessage {

    protected OffersList offersList = new OffersList();
    /**
     * Stays null until setRequestId is called, unlike the empty-string default in
     * GetInstrumentsMessage.
     */
    protected String requestId;

    @Override
    public OfferUpdate[] getOffers() {
        return offersList.toArray();
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getType() {
        return "GetOffers";
    }

}
