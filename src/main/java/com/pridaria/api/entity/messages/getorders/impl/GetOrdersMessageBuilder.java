/*
 * Mutable subclass that appends orders one by one or from an OrdersList, sets the account id, and
 * returns itself as the message.
 */
package com.pridaria.api.entity.messages.getorders.impl;

import com.pridaria.api.entity.order.OrderUpdate;
import com.pridaria.api.luaxstdlib.stdlib;

/**
 * Implementation of getorders message builder.
 */
public class GetOrdersMessageBuilder extends GetOrdersMessage {

    public void addOrder(OrderUpdate order) {
        ordersList.add(order);
    }

    public void addOrders(OrdersList orders) {
        if (ordersList == null)
            stdlib.print("ordersList == nil");

        if (orders != null) {
            // Adds the given list's element references in order after the existing ones; a null
            // OrdersList adds nothing.
            for (int i = 0; i <= orders.length() - 1; i++)
                ordersList.add(orders.get(i));
        }
    }

    public void setAccountId(final String value) {
        accountId = value;
    }

    /**
     * Returns the builder instance itself, so orders added after build still show up in getOrders.
     */
    public GetOrdersMessage build(){
        return this;
    }

}
