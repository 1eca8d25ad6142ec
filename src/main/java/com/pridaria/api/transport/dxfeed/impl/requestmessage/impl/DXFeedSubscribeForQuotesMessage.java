package com.pridaria.api.transport.dxfeed.impl.requestmessage.impl;

import com.pridaria.api.transport.dxfeed.impl.requestmessage.IDXFeedMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * The Class DXFeedSubscribeForQuotesMessage.
 */
public class DXFeedSubscribeForQuotesMessage  implements IDXFeedMessage
{
	protected String message = "";
	/**
	 * id stays -1 and message stays empty until create fills them, so an object from the implicit
	 * constructor has neither.
	 */
	protected int id = -1;
	
	public int getId() {
		return this.id;
	}

	public String getMessage() {
		return this.message;
	}

	/**
	 * Creates the subscribing message in JSON format for the streaming quotes.
	 *
	 * @param clientId the ID or the client
	 * @param symbols the array of the subscribed symbols
	 * @param numberGenerator the request number generator
	 * @return the DXFeed subscribe for quotes message object
	 */
	public static DXFeedSubscribeForQuotesMessage create(String clientId, String[] symbols, IRequestNumberGenerator numberGenerator)
	{
		DXFeedSubscribeForQuotesMessage res = new DXFeedSubscribeForQuotesMessage();
		
		res.id = numberGenerator.getNextRequestNumber();
		
		String symbolList = "[";
		// A comma follows every symbol but the last. An empty array gives "[]", and a null array
		// throws NullPointerException.
		for (int i=0; i<=symbols.length-1; i++)
		{
			symbolList += "\"" + symbols[i] + "\"";
			if (i != symbols.length-1)
				symbolList += ",";
		}
		symbolList += "]";
		
		// The id sent in the message is the same number that getId returns.
		res.message = "[{\"id\":\"" + String.valueOf(res.id) + "\",\"channel\":\"/service/sub\",\"data\":{\"add\":{\"Quote\":" + symbolList + "}},\"clientId\":\"" + clientId + "\"}]";
						
		return res;
	}
}
