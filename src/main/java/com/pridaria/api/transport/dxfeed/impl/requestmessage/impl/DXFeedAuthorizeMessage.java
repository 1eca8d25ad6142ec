package com.pridaria.api.transport.dxfeed.impl.requestmessage.impl;

import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * The Class DXFeedAuthorizeMessage.
 */
public class DXFeedAuthorizeMessage 
{
	/**
	 * Creates the authorization message in JSON format.
	 *
	 * @param authToken the authorization token
	 * @param numberGenerator the request number generator
	 * @return the token request message
	 */
	public static String create(String authToken, IRequestNumberGenerator numberGenerator)
	{
		// Each call consumes one request number, and the token goes inside the ext object of a
		// /meta/handshake message.
		String res = "[{\"id\":\"" + String.valueOf(numberGenerator.getNextRequestNumber()) + "\",\"channel\":\"/meta/handshake\",\"ext\":{\"com.devexperts.auth.AuthToken\":\"" + authToken + "\"}}]";
						
		return res;
	}
}
