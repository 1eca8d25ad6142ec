/*
 * Hands out one new builder per order request kind: market, limit, stop, close market, entry,
 * change and close all positions. The factory holds no state. Because each builder's build returns
 * the builder itself, every request object stays tied to the builder that made it.
 */
package com.pridaria.api.entity.order.request;

import com.pridaria.api.entity.order.request.changeorder.ChangeOrderRequestBuilder;
import com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsRequestBuilder;
import com.pridaria.api.entity.order.request.closemarketorder.CloseMarketOrderRequestBuilder;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequestBuilder;
import com.pridaria.api.entity.order.request.marketorder.MarketOrderRequestBuilder;
import com.pridaria.api.entity.order.request.stoplimit.LimitOrderRequestBuilder;
import com.pridaria.api.entity.order.request.stoplimit.StopOrderRequestBuilder;
import com.pridaria.api.interfaces.tradingdata.orders.IOrdersRequestBuilderFactory;

public class OrderRequestBuilderFactory implements IOrdersRequestBuilderFactory {

	/**
	 * Creates a fresh instance on each call, so two callers never share a builder. A shared
	 * builder would let one caller's setter calls alter the other's built request.
	 */
	@Override
	public MarketOrderRequestBuilder createMarketOrderRequestBuilder() {
		return new MarketOrderRequestBuilder();
	}
	@Override
	public LimitOrderRequestBuilder createLimitOrderRequestBuilder() {
		return new LimitOrderRequestBuilder();
	}
	@Override
	public StopOrderRequestBuilder createStopOrderRequestBuilder() {
		return new StopOrderRequestBuilder();
	}
	@Override
	public CloseMarketOrderRequestBuilder createCloseMarketOrderRequestBuilder() {
		return new CloseMarketOrderRequestBuilder();
	}
	@Override
	public EntryOrderRequestBuilder createEntryOrderRequestBuilder() {
		return new EntryOrderRequestBuilder();
	}
	@Override
	public ChangeOrderRequestBuilder createChangeOrderRequestBuilder() {
		return new ChangeOrderRequestBuilder();
	}
	/**
	 * Unlike most of these request types, the close-all-positions builder starts with its own
	 * defaults, such as time in force GTC and a preset expiration date.
	 */
	@Override
	public CloseAllPositionsRequestBuilder createCloseAllPositionsRequestBuilder(){
		return new CloseAllPositionsRequestBuilder();
	}

}
