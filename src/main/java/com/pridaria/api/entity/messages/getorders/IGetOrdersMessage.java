package com.pridaria.api.entity.messages.getorders;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.order.OrderUpdate;

/**
 * Interface upon which all getorders messages are implemented.
 */
public interface IGetOrdersMessage extends IMessage {

    /**
     * Gets orders array.
     *
     * @return orders array.
     */
    OrderUpdate[] getOrders();

    /**
     * Gets account id.
     *
     * @return account id value
     */
    String getAccountId();

}
