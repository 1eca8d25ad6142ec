package com.pridaria.api.transport.dxfeed.impl.requestmessage.impl;

import com.pridaria.api.transport.dxfeed.impl.requestmessage.IDXFeedMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * The Class DXFeedUnsubscribeForQuotesMessage.
 */
public class DXFeedUnsubscribeForQuotesMessage  implements IDXFeedMessage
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
	 * Creates the unsubscribing message in JSON format for the streaming quotes.
	 *
	 * @param clientId the ID or the client
	 * @param symbols the array of the unsubscribed symbols
	 * @param numberGenerator the request number generator
	 * @return the DXFeed unsubscribe for quotes message object
	 */
	public static DXFeedUnsubscribeForQuotesMessage create(String clientId, String[] symbols, IRequestNumberGenerator numberGenerator)
	{
		DXFeedUnsubscribeForQuotesMessage res = new DXFeedUnsubscribeForQuotesMessage();
		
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
		
		// This uses the same envelope and quoted symbol form as the subscribe message, with remove
		// in place of add.
		res.message = "[{\"id\":\"" + String.valueOf(res.id) + "\",\"channel\":\"/service/sub\",\"data\":{\"remove\":{\"Quote\":" + symbolList + "}},\"clientId\":\"" + clientId + "\"}]";
						
		return res;
	}
}
