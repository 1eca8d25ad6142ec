/*
 * Holds order updates and an account id filled in by GetOrdersMessageBuilder, returning the orders
 * as a new array along with the fixed type name GetOrders.
 */
package com.pridaria.api.entity.messages.getorders.impl;

import com.pridaria.api.entity.messages.getorders.IGetOrdersMessage;
import com.pridaria.api.entity.order.OrderUpdate;

/**
 * Implementation of getorders messages.
 */
public class GetOrdersMessage implements IGetOrdersMessage {

    protected OrdersList ordersList = new OrdersList();
    /**
     * Has no default, so getAccountId returns null until setAccountId is called.
     */
    protected String accountId;

    @Override
    public OrderUpdate[] getOrders() {
        return ordersList.toArray();
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public String getType() {
        return "GetOrders";
    }

}
