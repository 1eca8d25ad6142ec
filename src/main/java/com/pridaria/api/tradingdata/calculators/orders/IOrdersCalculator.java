/*
 * Contract for turning an order into its calculated public fields.
 */
package com.pridaria.api.tradingdata.calculators.orders;

import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.calculated.OrderCalculatedFields;

public interface IOrdersCalculator {
    OrderCalculatedFields calculatePublicFields(Order order);
}
