package com.pridaria.api.transport.dxfeed.impl.requestmessage.impl;

import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * The Class DXFeedHeartbeatMessage.
 */
public class DXFeedHeartbeatMessage 
{
	/**
	 * Creates the heartbeat (connect) message in JSON format.
	 *
	 * @param clientId the ID or the client
	 * @param numberGenerator the request number generator
	 * @return the heartbeat message
	 */
	public static String create(String clientId, IRequestNumberGenerator numberGenerator)
	{
		// Each call consumes one request number; the result is a one-element JSON array on
		// /meta/connect carrying clientId.
		String res = "[{\"id\":\"" + String.valueOf(numberGenerator.getNextRequestNumber()) + "\",\"channel\":\"/meta/connect\",\"clientId\":\"" + clientId + "\"}]";
						
		return res;
	}
}
