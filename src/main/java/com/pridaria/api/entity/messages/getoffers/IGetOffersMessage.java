package com.pridaria.api.entity.messages.getoffers;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.offer.OfferUpdate;

/**
 * Interface upon which all getoffers messages are implemented.
 */
public interface IGetOffersMessage extends IMessage {

    /**
     * Gets offers.
     *
     * @return offers array
     */
    OfferUpdate[] getOffers();

    /**
     * Gets request id.
     *
     * @return request id value
     */
    String getRequestId();

}
