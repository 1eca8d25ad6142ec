/*
 * Holds pending execution-time event builders in three independent string maps, indexed by order
 * ID, by an offer and custom ID pair, and by trade ID, each with add, contains, get and remove.
 * The maps are not linked, so an event added under one key must be removed under that same key.
 * The offer-and-custom methods all build their key through createKeyForOfferAndCustom, so a lookup
 * matches only entries added with the same pair.
 */
package com.pridaria.api.tradingdata.orders;

import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.service.eventlogger.ExecutionTimeEventBuilder;

public class OrdersManagerEvents
{
	protected string_map eventsByOrderId;
	protected string_map eventsByOfferAndCustomId;
	protected string_map eventsByTradeId;
	
	public OrdersManagerEvents()
	{
		this.eventsByOrderId = new string_map();
		this.eventsByOfferAndCustomId = new string_map();
		this.eventsByTradeId = new string_map();
	}
	
	/**
	 * Adding under an existing order ID replaces the earlier event.
	 */
	public void addByOrderId(String orderId, ExecutionTimeEventBuilder timeEvent)
	{
		this.eventsByOrderId.set(orderId, timeEvent);
	}
	
	public boolean containsOrderId(String orderId)
	{
		return this.eventsByOrderId.contains(orderId);
	}
	
	public ExecutionTimeEventBuilder getByOrderId(String orderId)
	{
		return (ExecutionTimeEventBuilder)this.eventsByOrderId.get(orderId);
	}

	public void removeByOrderId(String orderId)
	{
		this.eventsByOrderId.remove(orderId);
	}

	public void addByOfferAndCustomId(String offerId, String customId, ExecutionTimeEventBuilder timeEvent)
	{
		String key = createKeyForOfferAndCustom(offerId, customId);
		
		this.eventsByOfferAndCustomId.set(key, timeEvent);
	}
	
	public boolean containsOfferAndCustomId(String offerId, String customId)
	{
		String key = createKeyForOfferAndCustom(offerId, customId);
		
		return this.eventsByOfferAndCustomId.contains(key);
	}
	
	public ExecutionTimeEventBuilder getByOfferAndCustomId(String offerId, String customId)
	{
		String key = createKeyForOfferAndCustom(offerId, customId);
		
		return (ExecutionTimeEventBuilder)this.eventsByOfferAndCustomId.get(key);
	}

	public void removeByOfferAndCustomId(String offerId, String customId)
	{
		String key = createKeyForOfferAndCustom(offerId, customId);
		
		this.eventsByOfferAndCustomId.remove(key);
	}
	
	public void addByTradeId(String tradeId, ExecutionTimeEventBuilder timeEvent)
	{
		this.eventsByTradeId.set(tradeId, timeEvent);
	}
	
	public boolean containsTradeId(String tradeId)
	{
		return this.eventsByTradeId.contains(tradeId);
	}
	
	public ExecutionTimeEventBuilder getByTradeId(String tradeId)
	{
		return (ExecutionTimeEventBuilder)this.eventsByTradeId.get(tradeId);
	}

	public void removeByTradeId(String tradeId)
	{
		this.eventsByTradeId.remove(tradeId);
	}
	
	/**
	 * Joins the two IDs with a double dash: offerId 5 with customId abc gives 5--abc, and a null
	 * customId gives 5--, the same key as an empty customId.
	 */
	protected static String createKeyForOfferAndCustom(String offerId, String customId)
	{
		String key = offerId + "--";
		
		if (customId != null)
		{
			key += customId;
		}
		
		return key;
	}
}
