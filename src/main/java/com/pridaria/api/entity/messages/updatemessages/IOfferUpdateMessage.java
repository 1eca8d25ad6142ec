package com.pridaria.api.entity.messages.updatemessages;

import com.pridaria.api.entity.offer.OfferUpdate;

/**
 * Base interface for {@link OfferUpdate OfferUpdate} update messages
 * 
 */
public interface IOfferUpdateMessage extends IUpdateMessage {

    /**
     * Returns {@link OfferUpdate OfferUpdate}
     * @return entity associated with this message
     */
    public OfferUpdate getOffer();
}
