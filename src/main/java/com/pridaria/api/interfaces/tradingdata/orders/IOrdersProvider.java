package com.pridaria.api.interfaces.tradingdata.orders;

import com.pridaria.api.entity.order.Order;

public interface IOrdersProvider {

    /**
     * This method gets all orders related to the trade.
     *
     * @param id trade id.
     *
     * @return all orders related to the trade.
     */
    Order[] getRawOrdersForTrade(String id);

    /**
     * This method gets all orders related to the primary order.
     *
     * @param primaryOrderId primary order id.
     *
     * @return all orders related to the primary order.
     */
    Order[] getRawOrdersForPrimaryOrderId(String primaryOrderId);

    /**
     * Unlike the two raw lookups above, this returns one calculated order for the given order id.
     */
    Order getCalculatedOrderById(String orderId);

}
