/*
 * Collects the string codes and keys that the UI exchanges with the trading API, grouped into
 * nested final holder classes: order sides, time-in-force values, system property names, order
 * types, key types, message types and features, subscription statuses, peg modes and command
 * names. Every holder has a private constructor, so its constants are only reached statically. All
 * values are compile-time constants, which Java inlines into the classes that read them, so
 * changing one needs those callers recompiled. Short codes repeat across groups, so a value only
 * has meaning together with the group it came from.
 */
package com.prilavan.ui.api_helpers;

public final class FXConstants {

	/**
	 * Order side codes; Sell shares the value "S" with Orders.Stop, so a bare "S" cannot tell a
	 * side from an order type.
	 */
	public static final String Buy = "B";
	public static final String Sell = "S";
	
	/**
	 * To subscribe to the unlimited connection attempts, use this constant.
	 */
	public static final int INFINITE_NUMBER_OF_RECONNECTIONS = Integer.MAX_VALUE;
	
	/**
	 * Private so the holder cannot be instantiated; each nested holder below follows the same
	 * rule.
	 */
	private FXConstants() {}
	
	/**
	 * Time-in-force codes; each value is the same text as its constant name.
	 */
	public final class TIF
	{
		public static final String GTC = "GTC";	// Good Till Cancel
		public static final String DAY = "DAY";	// Good for day
		public static final String GTD = "GTD";	// Good till date
		public static final String IOC = "IOC";	// Immediate or Cancel
		public static final String FOK = "FOK";	// Fill or Kill
		
		private TIF() {}
	}
	
	/**
	 * Property key names; every value spells its own constant name exactly, including the mixed
	 * case of SupportTickVolume, so a key string and its constant name always match.
	 */
	public final class SystemProperties
	{
		public static final String TRAILING_DYNAMIC = "TRAILING_DYNAMIC";
		public static final String TRAILING_FLUCTUATE = "TRAILING_FLUCTUATE";
		public static final String TRAILING_FLUCTUATE_PTS_MIN = "TRAILING_FLUCTUATE_PTS_MIN";
		public static final String TRAILING_FLUCTUATE_PTS_MAX = "TRAILING_FLUCTUATE_PTS_MAX";
		public static final String FORCE_PASSWORD_CHANGE = "FORCE_PASSWORD_CHANGE";
		public static final String SERVER_TIME_UTC = "SERVER_TIME_UTC";
		public static final String COND_DIST = "COND_DIST";
		public static final String COND_DIST_ENTRY = "COND_DIST_ENTRY";
		public static final String MARKET_OPEN = "MARKET_OPEN";
		public static final String SupportTickVolume = "SupportTickVolume";
		public static final String FIRST_TICK_OPEN_PRICE_ENABLED = "FIRST_TICK_OPEN_PRICE_ENABLED";
		public static final String PEGGED_STOP_LIMIT_DISABLED = "PEGGED_STOP_LIMIT_DISABLED";
        public static final String END_TRADING_DAY = "END_TRADING_DAY";

		/**
		 * The TP_ and CP_ keys come in matching pairs over the same seven numbers.
		 */
		public static final String TP_86 = "TP_86";
		public static final String TP_88 = "TP_88";
		public static final String TP_89 = "TP_89";
		public static final String TP_94 = "TP_94";
		public static final String TP_170 = "TP_170";
		public static final String TP_171 = "TP_171";
		public static final String TP_172 = "TP_172";
		public static final String CP_86 = "CP_86";
		public static final String CP_88 = "CP_88";
		public static final String CP_89 = "CP_89";
		public static final String CP_94 = "CP_94";
		public static final String CP_170 = "CP_170";
		public static final String CP_171 = "CP_171";
		public static final String CP_172 = "CP_172";
		
		public static final String QUERYDEPTH_0 = "QUERYDEPTH_0";
		public static final String QUERYDEPTH_1 = "QUERYDEPTH_1";
		public static final String QUERYDEPTH_2 = "QUERYDEPTH_2";
		public static final String QUERYDEPTH_3 = "QUERYDEPTH_3";
		public static final String QUERYDEPTH_4 = "QUERYDEPTH_4";
		public static final String QUERYDEPTH_5 = "QUERYDEPTH_5";
		public static final String QUERYDEPTH_6 = "QUERYDEPTH_6";
		public static final String QUERYDEPTH_7 = "QUERYDEPTH_7";
		public static final String QUERYDEPTH_8 = "QUERYDEPTH_8";
		
		/**
		 * The h-suffixed depth keys cover only 2, 3, 4, 6 and 8, unlike the full 0 to 8 run above.
		 */
		public static final String QUERYDEPTH_h2 = "QUERYDEPTH_h2";
		public static final String QUERYDEPTH_h3 = "QUERYDEPTH_h3";
		public static final String QUERYDEPTH_h4 = "QUERYDEPTH_h4";
		public static final String QUERYDEPTH_h6 = "QUERYDEPTH_h6";
		public static final String QUERYDEPTH_h8 = "QUERYDEPTH_h8";
		
		public static final String BASE_CRNCY = "BASE_CRNCY";
		public static final String BASE_CRNCY_PRECISION = "BASE_CRNCY_PRECISION";
		public static final String BASE_CRNCY_SYMBOL = "BASE_CRNCY_SYMBOL";
		public static final String BASE_TIME_ZONE = "BASE_TIME_ZONE";
		public static final String BASE_UNIT_SIZE = "BASE_UNIT_SIZE";
		
		private SystemProperties() {}
	}
	
	/**
	 * Order type codes of one to three letters; some values also appear in other groups, such as
	 * "S" as Sell and "O" as Peg.FromOpen.
	 */
	public final class Orders
	{
		public static final String Stop = "S";
		public static final String Limit = "L";
		public static final String Entry = "E";
		public static final String TrailingStop = "ST";
		public static final String StopTrailingEntry = "STE";
		public static final String TrailingLimit = "LT";
		public static final String LimitTrailingEntry = "LTE";
		public static final String MarketOpen = "O";
		public static final String MarketClose = "C";
		public static final String MarketOpenRange = "OR";
		public static final String MarketCloseRange = "CR";
		public static final String TrueMarketOpen = "OM";
		public static final String TrueMarketClose = "CM";
		public static final String RangeEntry = "RE";
		public static final String RangeTrailingEntry = "RTE";
		public static final String LimitEntry = "LE";
		public static final String StopEntry = "SE";
		public static final String CloseLimit = "CL";
		public static final String OpenLimit = "OL";

		private Orders() {}
	}
	
	
	public final class KeyType
	{
		/**
		 * Unlike most constants here, the values of RequestID and RequestTXT differ from their
		 * names, so code must use the constant rather than its name as the key.
		 */
		public static final String RequestID = "OrderQID";
		public static final String RequestTXT = "OrderQTXT";
		public static final String OrderID = "OrderID";

		private KeyType() {}
	}

	/**
	 * Digit-string codes "0" to "3"; "1" to "3" overlap the MessageFeature codes, so a type and a
	 * feature value must not be mixed up.
	 */
	public final class MessageType
	{
		public static final String Regular = "0";
		public static final String Popup = "1";
		public static final String Answer = "2";
		public static final String ForcedPopup = "3";
		
		private MessageType() {}
	}

	/**
	 * Feature codes run from "1" to "8" with no "0", unlike MessageType.
	 */
	public final class MessageFeature
	{
		public static final String Plain = "1";
		public static final String TradingHours = "2";
		public static final String Question = "3";
		public static final String Information = "4";
		public static final String MarketCondition = "5";
		public static final String SoftwareUpdate = "6";
		public static final String Emergency = "7";
		public static final String SystemFailure = "8";

		private MessageFeature() {}
	}
	
	public final class SubscriptionStatuses {
		public static final String Tradable = "T";
		public static final String ViewOnly = "V";
		public static final String Disable = "D";

		private SubscriptionStatuses() {}
	}

	/**
	 * FromClose uses "M" rather than "C", so it differs from Orders.MarketClose, while the "O" of
	 * FromOpen equals Orders.MarketOpen.
	 */
	public final class Peg {
		public static final String FromOpen = "O";
		public static final String FromClose = "M";

		private Peg() {}
	}

	/**
	 * Command names; each value is identical to its constant name.
	 */
	public final class Commands
	{
		public static final String CreateOCO = "CreateOCO";
		public static final String CreateOTO = "CreateOTO";
		public static final String CreateOrder = "CreateOrder";
		public static final String EditOrder = "EditOrder";
		public static final String DeleteOrder = "DeleteOrder";
		public static final String SendMail = "SendMail";
		public static final String UpdateMarginRequirements = "UpdateMarginRequirements";
		public static final String UpdateCommissions = "UpdateCommissions";
		public static final String JoinToExistingContingencyGroup = "JoinToExistingContingencyGroup";
		public static final String GetLastOrderUpdate = "GetLastOrderUpdate";
		public static final String RemoveFromContingencyGroup = "RemoveFromContingencyGroup";
		public static final String JoinToNewContingencyGroup = "JoinToNewContingencyGroup";
		public static final String SetSubscriptionStatus = "SetSubscriptionStatus";

		private Commands() {}
	}
}
