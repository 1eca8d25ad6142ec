/*
 * Tracks one subscription request: its number, message type, the offer ids it asked for and the
 * ids still waiting for a response. create copies each requested id into the waiting list, and
 * every setProcessed call removes one matching entry. isCompleted is true once that list is empty,
 * and createPriceFeed also stores a price-feed callback.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.commands.pricefeedcommand.IPriceFeedCommandCallback;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.utils.CollectionUtils;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class SubscriptionInstrumentRequest implements ISubscriptionInstrumentRequestUpdater
{
	protected String messageType;
	protected String[] offerIds;
	/**
	 * Waiting ids are held as StringValueObject entries, one per requested id, including
	 * duplicates.
	 */
	protected list offerIdsWaiting;
	protected int requestNumber;
	

	protected IPriceFeedCommandCallback priceFeedCommandCallback;

	/**
	 * Removes only the first entry equal to offerId. With offerIds {"1","1"} one call leaves one
	 * "1" waiting, so the request completes after a second call. A null or unknown id removes
	 * nothing.
	 */
	public void setProcessed(String offerId)
	{
		int indOffer = -1;
		for (int i = 0; i <= offerIdsWaiting.length() - 1; i++)
		{
			String item = ((StringValueObject)offerIdsWaiting.get(i)).get();
			if (item != null && item.equals(offerId))
			{
				indOffer = i;
				break;
			}
		}
		if (indOffer >= 0) offerIdsWaiting.remove(indOffer);
	}
	
	public void clearWaiting()
	{
		offerIdsWaiting.clear();
	}

	public String getMessageType()
	{
		return messageType;
	}

	public String[] getOfferIds()
	{
		// Returns the array given to create, not a copy.
		return offerIds;
	}

	public String[] getOfferIdsWaiting()
	{
		return CollectionUtils.stringListToArray(offerIdsWaiting);
	}

	public int getRequestNumber()
	{
		return requestNumber;
	}

	/**
	 * An empty offerIds array makes the request complete from the moment it is created.
	 */
	public boolean isCompleted()
	{
		return offerIdsWaiting.length() == 0;
	}

	public IPriceFeedCommandCallback getPriceFeedCommandCallback()
	{
		return priceFeedCommandCallback;
	}
	
	public static SubscriptionInstrumentRequest createPriceFeed(int requestNumber, String messageType, String[] offerIds, IPriceFeedCommandCallback priceFeedCommandCallback)
	{
		SubscriptionInstrumentRequest o = SubscriptionInstrumentRequest.create(requestNumber, messageType, offerIds);
		o.priceFeedCommandCallback = priceFeedCommandCallback;
		return o;
	}
	
	/**
	 * offerIds must not be null, because its length is read while the waiting list is filled.
	 */
	public static SubscriptionInstrumentRequest create(int requestNumber, String messageType, String[] offerIds)
	{
		SubscriptionInstrumentRequest o = new SubscriptionInstrumentRequest();
		o.requestNumber = requestNumber;
		o.messageType = messageType;
		o.offerIds = offerIds;
		o.offerIdsWaiting = new list();
		int i = 0;
		while (true)
		{
			if (i > o.offerIds.length - 1) break;
			o.offerIdsWaiting.add(StringValueObject.create(o.offerIds[i]));
			i++;
		}
		return o;
	}
}
