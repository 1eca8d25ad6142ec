/*
 * Typed wrapper over the luaxstdlib list that holds OrderUpdate values and can copy them into an
 * OrderUpdate array.
 */
package com.pridaria.api.entity.messages.getorders.impl;

import com.pridaria.api.entity.order.OrderUpdate;
import com.pridaria.api.luaxstdlib.list;

public class OrdersList extends list {

    @Override
    public OrderUpdate get(final int index) {
        // Throws ClassCastException if the element at that index is not an OrderUpdate.
        return (OrderUpdate) super.get(index);
    }

    public void set(final int index, OrderUpdate order) {
        super.set(index, order);
    }

    public void add(OrderUpdate order) {
        super.add(order);
    }

    public OrderUpdate[] toArray() {
        // Builds a fresh array on each call, sized to the current length and filled from indices 0
        // to length()-1, so an empty list yields a zero-length array.
        OrderUpdate result[] = new OrderUpdate[super.length()];
        for (int i = 0; i <= super.length() - 1; i++)
            result[i] = (OrderUpdate) super.get(i);
        return result;
    }

}
