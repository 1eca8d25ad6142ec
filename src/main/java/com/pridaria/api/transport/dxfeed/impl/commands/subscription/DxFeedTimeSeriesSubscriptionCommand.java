/*
 * Specialises the subscription command for time-series requests. create runs the shared initBase
 * setup and stores the array of DXFeedSubscribeForTimeSeriesRequest entries. The hooks hand
 * clientId and that array to the message factory for subscribing or unsubscribing. Sending, reply
 * matching and callback handling all stay in the base class.
 */
package com.pridaria.api.transport.dxfeed.impl.commands.subscription;

import com.pridaria.api.transport.dxfeed.IDXFeedSubscriptionCallback;
import com.pridaria.api.transport.dxfeed.JsonSocketCommunicator;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.IDXFeedMessage;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.IDXFeedMessageFactory;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.entity.DXFeedSubscribeForTimeSeriesRequest;

public class DxFeedTimeSeriesSubscriptionCommand extends DxFeedSubscriptionCommand {

	/**
	 * Defaults to an empty array so the hooks never see null before create assigns the caller's
	 * array.
	 */
	protected DXFeedSubscribeForTimeSeriesRequest[] requests = new DXFeedSubscribeForTimeSeriesRequest[]{};
	
	public static DxFeedTimeSeriesSubscriptionCommand create(
		JsonSocketCommunicator socketCommunicator,
	  IDXFeedMessageFactory dXFeedMessageFactory, 
	  IDXFeedSubscriptionCallback callback, 
		String clientId, 
		DXFeedSubscribeForTimeSeriesRequest[] requests,
		int commandType
	) {
		DxFeedTimeSeriesSubscriptionCommand dxFeedTimeSeriesSubscriptionCommand = 
		    new DxFeedTimeSeriesSubscriptionCommand();
		dxFeedTimeSeriesSubscriptionCommand.initBase(
		  socketCommunicator, 
		  dXFeedMessageFactory,
		  callback, 
		  clientId,
		  commandType
		);
		dxFeedTimeSeriesSubscriptionCommand.requests = requests;
		return dxFeedTimeSeriesSubscriptionCommand;
	}

	/**
	 * Used by the base execute for SUBSCRIBE_COMMAND; the factory builds one message covering
	 * every request in the array.
	 */
	protected IDXFeedMessage createDxFeedSubscribeMessage() 
	{
		return dXFeedMessageFactory.createSubscribeForTimeSeriesMessage(clientId, requests);
	}

	/**
	 * Used for UNSUBSCRIBE_COMMAND with the same request array, so unsubscribing needs the same
	 * request descriptions that were used to subscribe.
	 */
	protected IDXFeedMessage createDxFeedUnsubscribeMessage() 
	{
		return dXFeedMessageFactory.createUnsubscribeForTimeSeriesMessage(clientId, requests);
	}

}
