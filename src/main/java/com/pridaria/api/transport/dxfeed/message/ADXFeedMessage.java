package com.pridaria.api.transport.dxfeed.message;

/**
 * The Class ADXFeedMessage.
 */
public class ADXFeedMessage 
{
	/**
	 * Starts as an empty string, so getChannel returns "" rather than null until something sets
	 * it.
	 */
	protected String channel = "";

	/**
	 * Gets the data channel.
	 *
	 * @return the data channel
	 */
	public String getChannel() {
		return channel;
	}
}
