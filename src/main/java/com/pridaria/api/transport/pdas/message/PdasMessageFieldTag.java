/*
 * Maps readable field names to the numeric tag strings that identify fields inside protocol
 * messages. The tags fall into sections: standard protocol tags, custom scalar tags from 9000 to
 * 9097, a group tag, list tags, user-request tags, batch-response tags and price-feed tags.
 * Because the values are strings, callers can pass them straight into the factory's name arguments
 * and into lookups such as getFieldValue.
 */
package com.pridaria.api.transport.pdas.message;

public class PdasMessageFieldTag {
	
	// {{Scalar-existing-pdas-protocol-fields}}
	public static final String MSG_TYPE = "35";
	public static final String TEST_REQUEST_ID = "112";
	public static final String TRANSACT_TIME = "60";
	public static final String TRADING_SESSION_ID = "336";
	public static final String TRADING_SESSION_SUB_ID = "625";
	public static final String SYMBOL = "55";
	public static final String NUM_SUBSCRIBED_SYM = "146";
	/**
	 * This name shares tag 146 with NUM_SUBSCRIBED_SYM, so both names select the same field, and a
	 * lookup by tag cannot tell which name was meant.
	 */
	public static final String NO_RELATED_SYM = "146";
	public static final String NO_TRADING_SESSIONS = "386";
	public static final String MARKET_DEPTH = "264";
	public static final String FLD_TEXT = "58";
	public static final String REF_MSG_TYPE = "372";
   // {{Scalar-existing-pdas-protocol-fields}}

   // {{Scalar-fields}}
	public static final String FXCM_COMMAND_ID = "9028";
	public static final String FXCM_SYM_ID = "9000";
	public static final String FXCM_SYM_PRECISION = "9001";
	/**
	 * Start and end are each split into a date tag and a time tag: 9012 and 9013 for the start,
	 * 9014 and 9015 for the end.
	 */
	public static final String FXCM_START_DATE = "9012";
	public static final String FXCM_START_TIME = "9013";
	public static final String FXCM_END_DATE = "9014";
	public static final String FXCM_END_TIME = "9015";
	public static final String FXCM_NO_PARAM = "9016";
	public static final String FXCM_PARAM_NAME = "9017";
	public static final String FXCM_PARAM_VALUE = "9018";
	public static final String FXCM_CONTINUOUS_FLAG = "9020";
	public static final String FXCM_TIMING_INTERVAL = "9011";
	public static final String FXCM_NO_SNAPSHOT = "9021";
	public static final String FXCM_ERROR_DETAILS = "9029";
	public static final String FXCM_EMB_MSG = "9036";
	public static final String FXCM_MSG_ID_EXT = "9097";
	public static final String FXCM_CANDLE_OPEN_PRICE_TYPE = "9101";
	public static final String FXCM_INCLUDE_WEEKENDS = "9100";
   // {{Scalar-fields}}

   // {{Append-group-fields}}
	public static final String TIMEFRAME = "9075";
   // {{/Append-group-fields}}

   // {{List-fields}}
	public static final String FXCM_DAS_MESSAGE_PRICE_STREAM = "9072";
	/**
	 * List tags can be given as the name to createList and getList; CONTINGENCY_GROUP_TYPE comes
	 * from the standard range even though it sits among the custom list tags.
	 */
	public static final String CONTINGENCY_GROUP_TYPE = "1385";
   // {{/List-fields}}

   // {{User-request-fields}}
	public static final String USER_NAME = "553";
	public static final String PASSWORD = "554";
	public static final String SSO_TOKEN = "556";
	public static final String USER_STATUS = "926";
	public static final String USER_STATUS_TEXT = "927";
	/**
	 * USER_REQUEST_TYPE takes the int codes USER_REQUEST_TYPE_LOG_ON_USER (1) and
	 * USER_REQUEST_TYPE_LOG_OFF_USER (2) defined in PdasMessageValue, which createIntField can
	 * carry.
	 */
	public static final String USER_REQUEST_ID = "923";
	public static final String USER_REQUEST_TYPE = "924";
   // {{/User-request-fields}}

   // {{das-batch-response}}
	public static final String BATCH_RESPONSE = "9073";
	/**
	 * This is a field tag, 9074; PdasConstants.PDAS_RESPONSE_FORMAT is a separate setting key and
	 * not the same value.
	 */
	public static final String RESPONSE_FORMAT = "9074";
   // {{/das-batch-response}}

   // {{Price-feed-fields}}
	public static final String SUBSCRIPTION_REQUEST_TYPE = "263";
	public static final String MD_UPDATE_TYPE = "265";
	public static final String NO_MD_ENTRY_TYPES = "267";
	/**
	 * Values of this field are the codes in PdasMdEntryTypes, for example "0" for bid and "1" for
	 * ask.
	 */
	public static final String MD_ENTRY_TYPE = "269";
	public static final String MD_REQ_ID = "262";
   // {{/Price-feed-fields}}
}
