/*
 * Holds request-type names as String constants, and each value is spelled exactly like its field
 * name. Because they are Strings, they must be compared with equals rather than ==.
 */
package com.pridaria.api.transport;

public class TransportMessageType {

    /**
     * Data, keep-alive and order request names; the test requests are split into MDT and PDS, like
     * the factory's two test methods.
     */
    public static final String GetAllInstruments = "GetAllInstruments";
    public static final String RakeOut = "RakeOut";
    public static final String RakeOutPrices = "RakeOutPrices";
    public static final String TestRequestMdt = "TestRequestMdt";
    public static final String TestRequestPds = "TestRequestPds";
    public static final String KeepAlive = "KeepAlive";
    public static final String CreateOrder = "CreateOrder";
    public static final String KeepAlivePrices = "KeepAlivePrices";
    public static final String GetPriceHistory = "GetPriceHistory";
    public static final String GetSystemProperties = "GetSystemProperties";
    public static final String GetInstrumentDescriptors = "GetInstrumentDescriptors";
    public static final String CloseOrder = "CloseOrder";
    public static final String ChangeOrder = "ChangeOrder";
    public static final String RemoveOrder = "RemoveOrder";
    public static final String InstrumentSubscribing = "InstrumentSubscribing";
    public static final String PriceFeedCommand = "PriceFeedCommand";

    /**
     * Trading and price sessions each have a get-temporary type and a status type, and they share
     * the single Logout type.
     */
    public static final String GetTemporaryTradingSession = "GetTemporaryTradingSession";
    public static final String GetTradingSessionStatus = "GetTradingSessionStatus";
    public static final String GetTemporaryPriceSession = "GetTemporaryPriceSession";
    public static final String GetPriceSessionStatus = "GetPriceSessionStatus";
    public static final String Logout = "Logout";

    /**
     * Position reads are split into an open-by-account type and a closed type.
     */
    public static final String GetOpenPositionsByAcct = "GetOpenPositionsByAcct";
    public static final String GetClosedPositions = "GetClosedPositions";

    public static final String GetOrders = "GetOrders";

    /**
     * The three per-account profile reads, matching the factory methods that take arrays of
     * account ids and offer ids.
     */
    public static final String GetAccountCommissions = "GetAccountCommissions";
    public static final String GetAccountRolloverProfiles = "GetAccountRolloverProfiles";
    public static final String GetLeverageProfileByAcct = "GetLeverageProfileByAcct";

    public static final String GetAccounts = "GetAccounts";
    public static final String GetSsoToken = "GetSsoToken";

    public static final String GetAllOffers = "GetAllOffers";

    /**
     * The only DXFeed-related name in this set.
     */
    public static final String ConnectToDxFeed = "ConnectToDxFeed";

}
