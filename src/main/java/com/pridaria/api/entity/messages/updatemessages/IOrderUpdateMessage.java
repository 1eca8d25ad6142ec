package com.pridaria.api.entity.messages.updatemessages;

import com.pridaria.api.entity.order.OrderUpdate;

/**
 * Base interface for {@link OrderUpdate OrderUpdate} update messages
 * 
 */
public interface IOrderUpdateMessage extends IUpdateMessage {

    /**
     * Returns {@link OrderUpdate OrderUpdate}
     * @return entity associated with this message
     */
    public OrderUpdate getOrder();
}
