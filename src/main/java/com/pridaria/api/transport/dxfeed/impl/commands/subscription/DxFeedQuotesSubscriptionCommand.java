/*
 * Specialises the subscription command for quote symbols. create runs the shared initBase setup
 * and then stores the symbol array. The two factory hooks turn clientId plus those symbols into
 * the subscribe or unsubscribe message that the base execute sends.
 */
package com.pridaria.api.transport.dxfeed.impl.commands.subscription;

import com.pridaria.api.transport.dxfeed.IDXFeedSubscriptionCallback;
import com.pridaria.api.transport.dxfeed.JsonSocketCommunicator;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.IDXFeedMessage;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.IDXFeedMessageFactory;

public class DxFeedQuotesSubscriptionCommand extends DxFeedSubscriptionCommand {

	/**
	 * Starts as an empty array so the hooks have a non-null value before create runs; create
	 * replaces it with the caller's array as given.
	 */
	protected String[] symbols = new String[]{};
	
	public static DxFeedQuotesSubscriptionCommand create(
		JsonSocketCommunicator socketCommunicator,
	  IDXFeedMessageFactory dXFeedMessageFactory, 
	  IDXFeedSubscriptionCallback callback, 
		String clientId, 
		String[] symbols,
		int commandType
	) {
		DxFeedQuotesSubscriptionCommand dxFeedQuotesSubscriptionCommand = 
		    new DxFeedQuotesSubscriptionCommand();
		dxFeedQuotesSubscriptionCommand.initBase(
		  socketCommunicator, 
		  dXFeedMessageFactory,
		  callback, 
		  clientId,
		  commandType
		);
		dxFeedQuotesSubscriptionCommand.symbols = symbols;
		return dxFeedQuotesSubscriptionCommand;
	}

	/**
	 * Called by the base execute when commandType is SUBSCRIBE_COMMAND; the returned message's id
	 * becomes the request id the reply is matched against.
	 */
	protected IDXFeedMessage createDxFeedSubscribeMessage() 
	{
		return dXFeedMessageFactory.createSubscribeForQuotesMessage(clientId, symbols);
	}

	protected IDXFeedMessage createDxFeedUnsubscribeMessage() 
	{
		return dXFeedMessageFactory.createUnsubscribeFromQuotesMessage(clientId, symbols);
	}

}
