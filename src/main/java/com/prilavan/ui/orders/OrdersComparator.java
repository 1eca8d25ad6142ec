/*
 * Orders OrderModel rows for the list's sort panel. When the sort order is NONE, rows fall back to
 * order ID; otherwise the criteria picks the field. Every branch compares o2 against o1, so larger
 * values come first, and the sort order does not flip that direction here. Both fields can be
 * replaced later through the setters.
 */
package com.prilavan.ui.orders;

import com.prilavan.model.local.SortCriteria;
import com.prilavan.model.local.SortOrder;
import com.prilavan.model.remote.OrderModel;

import java.util.Comparator;

/**
 * Comparator to set a custom compare() that performs sorting depending on the selected sort criteria
 */

public class OrdersComparator implements Comparator<OrderModel> {
    private SortOrder mSortOrder;
    private SortCriteria mSortCriteria;

    public OrdersComparator(SortOrder sortOrder, SortCriteria criteria) {
        mSortOrder = sortOrder;
        mSortCriteria = criteria;
    }

    @Override
    public int compare(OrderModel o1, OrderModel o2) {
        if (mSortOrder.equals(SortOrder.NONE)) {
            // Order IDs compare as strings, so "9" sorts above "10".
            return o2.getOrderID().compareTo(o1.getOrderID());
        } else {
            switch (mSortCriteria) {
                case SYMBOL:
                    return o2.getOfferID().compareTo(o1.getOfferID());
                case AMOUNT:
                // AMOUNT and POINT share this amount comparison.
                case POINT:
                    Integer amount = Integer.valueOf(o1.getAmount());
                    return Integer.valueOf(o2.getAmount()).compareTo(amount);
                case RATE:
                    return Double.compare(o2.getOpenRate(), o1.getOpenRate());
                default:
                    // Unless the order is NONE, callers must pass SYMBOL, AMOUNT, POINT or RATE,
                    // or this throws.
                    throw new IllegalArgumentException("Wrong Criteria");
            }
        }
    }

    public void setSortCriteria(SortCriteria sortCriteria) {
        mSortCriteria = sortCriteria;
    }

    public void setSortOrder(SortOrder sortOrder) {
        mSortOrder = sortOrder;
    }
}
