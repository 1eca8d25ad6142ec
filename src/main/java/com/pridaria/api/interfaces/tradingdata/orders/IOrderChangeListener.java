package com.pridaria.api.interfaces.tradingdata.orders;

import com.pridaria.api.entity.order.OrderInfo;

/**
 * "Orders change" event receiver interface.
 */
public interface IOrderChangeListener {

    /**
     * This method is called when a new order is added.
     *
     * @param orderInfo information about the added order.
     */
    void onAdd(OrderInfo orderInfo);

    /**
     * This method is called when the order state is changed.
     *
     * @param orderInfo information about modified order.
     */
    void onChange(OrderInfo orderInfo);

    /**
     * This method is called when order is deleted
     *
     * @param orderInfo information about the deleted order.
     */
    void onDelete(OrderInfo orderInfo);

    /**
     * This method is called when error occurs.
     *
     * @param orderInfo information about error/order.
     */
    void onError(OrderInfo orderInfo);

}
