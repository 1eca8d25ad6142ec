package com.pridaria.api.transport.dxfeed.impl.requestmessage.impl;

import com.pridaria.api.transport.dxfeed.impl.requestmessage.IDXFeedMessage;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.entity.DXFeedSubscribeForTimeSeriesRequest;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * The Class DXFeedUnsubscribeForTimeSeriesMessage.
 */
public class DXFeedUnsubscribeForTimeSeriesMessage  implements IDXFeedMessage
{
	protected String message = "";
	/**
	 * id stays -1 and message stays empty until create fills them.
	 */
	protected int id = -1;
	
	public int getId() {
		return this.id;
	}

	public String getMessage() {
		return this.message;
	}

	/**
	 * Creates the unsubscribing message in JSON format for the streaming time series.
	 *
	 * @param clientId the ID or the client
	 * @param subrequests the array of the subscription requests
	 * @param numberGenerator the request number generator
	 * @return the DXFeed unsubscribe for time series message object
	 */
	public static DXFeedUnsubscribeForTimeSeriesMessage create(String clientId, DXFeedSubscribeForTimeSeriesRequest[] subrequests, IRequestNumberGenerator numberGenerator)
	{
		DXFeedUnsubscribeForTimeSeriesMessage res = new DXFeedUnsubscribeForTimeSeriesMessage();
		
		res.id = numberGenerator.getNextRequestNumber();
		
		String requestList = "[";
		// An empty array gives "[]", and a null array or null element throws NullPointerException.
		for (int i=0; i<=subrequests.length-1; i++)
		{
			String period = subrequests[i].getTimeframe().toString();
			
			// Entries are plain quoted strings such as "EUR/USD{=<period>}" with no fromTime, so
			// the from date of each request goes unused.
			requestList += "\"" + subrequests[i].getSymbol() + "{=" + period + "}\"";
			
			if (i != subrequests.length-1)
				requestList += ",";
		}
		requestList += "]";
		
		res.message = "[{\"id\":\"" + String.valueOf(res.id) + "\",\"channel\":\"/service/sub\",\"data\":{\"removeTimeSeries\":{\"Candle\":" + requestList + "}},\"clientId\":\"" + clientId + "\"}]";
						
		return res;
	}
}
