package com.pridaria.api.transport.dxfeed.impl.requestmessage.impl;

import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.IDXFeedMessage;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.entity.DXFeedSubscribeForTimeSeriesRequest;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.DateTimeParser;

/**
 * The Class DXFeedSubscribeForTimeSeriesMessage.
 */
public class DXFeedSubscribeForTimeSeriesMessage  implements IDXFeedMessage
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
	 * Creates the subscribing message in JSON format for the streaming time series.
	 *
	 * @param clientId the ID or the client
	 * @param subrequests the array of the subscription requests
	 * @param numberGenerator the request number generator
	 * @return the DXFeed subscribe for time series message object
	 */
	public static DXFeedSubscribeForTimeSeriesMessage create(String clientId, DXFeedSubscribeForTimeSeriesRequest[] subrequests, IRequestNumberGenerator numberGenerator)
	{
		DXFeedSubscribeForTimeSeriesMessage res = new DXFeedSubscribeForTimeSeriesMessage();
		
		res.id = numberGenerator.getNextRequestNumber();
		
		String requestList = "[";
		// An empty array gives "[]", and a null array throws NullPointerException.
		for (int i=0; i<=subrequests.length-1; i++)
		{
			// A null element or a null timeframe throws NullPointerException here.
			String period = getTimeframeString(subrequests[i].getTimeframe());
			String from = DateTimeParser.toUnixTimestampString(subrequests[i].getFrom());
			
			// Each entry looks like {"eventSymbol":"EUR/USD{=1mo}","fromTime":<timestamp>} for
			// unit 5, size 1. fromTime is written as a bare number, not a quoted string.
			requestList += "{\"eventSymbol\":\"" + subrequests[i].getSymbol() + "{=" + period + "}\",\"fromTime\":" + from + "}";
			
			if (i != subrequests.length-1)
				requestList += ",";
		}
		requestList += "]";
		
		res.message = "[{\"id\":\"" + String.valueOf(res.id) + "\",\"channel\":\"/service/sub\",\"data\":{\"addTimeSeries\":{\"Candle\":" + requestList + "}},\"clientId\":\"" + clientId + "\"}]";
						
		return res;
	}
	
	/**
	 * Returns the string representation of the timeframe.
	 *
	 * @param timeframe the timeframe
	 * @return String timeframe string
	 */
	public static String getTimeframeString(Timeframe timeframe)
	{
		// unit 5 is written as "<size>mo"
		if (timeframe.getUnit()==5)
			return String.valueOf(timeframe.getSize())+"mo";
		
		// Every unit other than 5 uses Timeframe.toString() unchanged.
		return timeframe.toString();
	}
}
