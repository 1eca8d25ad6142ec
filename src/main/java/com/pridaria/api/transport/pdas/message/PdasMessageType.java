/*
 * Message type codes, matched against the string that IPdasMessage.getType returns and passed to
 * createMessage. They cover session, market data, price history, trading, custom request/response
 * and user login messages.
 */
package com.pridaria.api.transport.pdas.message;

public class PdasMessageType {
	
	//common messages
	public static final String HEARTBEAT_MESSAGE = "0";
	public static final String TEST_REQUEST_MESSAGE = "1";
	
	//market data
	public static final String PRICE_FEED_MESSAGE = "V";
	public static final String MARKET_DATA_REQUEST_REJECT = "Y";
	
	//market data history
	public static final String PRICE_HISTORY_MESSAGE = "V";
	public static final String PRICE_FEED_RESPONSE_MESSAGE = "W";
	
	//trading
	public static final String DAS_MESSAGE = "U60";
	
	//FXCM custom
	public static final String FXCM_REQUEST = "U54";
	public static final String FXCM_RESPONSE = "U55";
	public static final String FXCM_REJECT = "U52";	
	/**
	 * The batch types are dotted strings built on the U54 request code, so compare the whole
	 * string rather than a prefix.
	 */
	public static final String FXCM_BATCH_REQUEST = "U54.Batch.Req";
	public static final String FXCM_BATCH_RESPONSE = "U54.Batch";
	
	
	public static final String USER_REQUEST = "BE";
	public static final String USER_RESPONSE = "BF";
	
	

}
