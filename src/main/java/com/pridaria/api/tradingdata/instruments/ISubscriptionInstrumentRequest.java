/*
 * Getter-only view of one price-feed subscription request: requested offer ids, ids still waiting,
 * completion flag, message type, request number and callback.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.commands.pricefeedcommand.IPriceFeedCommandCallback;

public interface ISubscriptionInstrumentRequest {

	public String[] getOfferIds();

	public String[] getOfferIdsWaiting();

	public boolean isCompleted();

	public String getMessageType();

	public int getRequestNumber();

	public IPriceFeedCommandCallback getPriceFeedCommandCallback();
}
