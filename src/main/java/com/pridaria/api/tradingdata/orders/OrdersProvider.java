/*
 * Read-only facade that forwards order lookups to an OrdersManager set through setManager, which
 * must be called before any lookup.
 */
package com.pridaria.api.tradingdata.orders;

import com.pridaria.api.entity.order.Order;
import com.pridaria.api.interfaces.tradingdata.orders.IOrdersProvider;

public class OrdersProvider implements IOrdersProvider
{

	protected OrdersManager ordersManager;
	
	/**
	 * Returns whatever the manager's getOrderById gives; no calculation happens here.
	 */
	public Order getCalculatedOrderById(String orderId)
	{
		return this.ordersManager.getOrderById(orderId);
	}
	
	public Order[] getRawOrdersForTrade(String tradeId)
	{
		return this.ordersManager.getRawOrdersForTrade(tradeId);
	}
	
	public Order[] getRawOrdersForPrimaryOrderId(String primaryOrderId)
	{
		return this.ordersManager.getRawOrdersForPrimaryOrderId(primaryOrderId);
	}
	
	public void setManager(OrdersManager ordersManager)
	{
		this.ordersManager = ordersManager;
	}
}
