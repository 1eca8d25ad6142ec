/*
 * Gathers the string type names that message classes return from IMessage.getType;
 * ConnectedMessage, ChangeOrderMessage and CreateOrderMessage return Connected, ChangeOrder and
 * CreateOrder from here. Every value spells exactly its field name, and because messages are
 * handled by these strings no two constants may share a value, which holds because the field names
 * all differ.
 */
package com.pridaria.api.entity.messages;

/**
 * Types of messages which is used by framework
 */
@SuppressWarnings("unused")
public class MessageType
{
    /**
     * ConnectedMessage returns Connected; MdtConnected is a separate string, so code that matches
     * Connected does not match it.
     */
    public static final String Connected = "Connected";
    public static final String MdtConnected = "MdtConnected";
    public static final String Disconnected = "Disconnected";
    public static final String TradingSessionReceived = "TradingSessionReceived";

    /**
     * The Get names share a prefix but are whole, distinct values, so GetTradingSession,
     * GetEmptyTradingSession and GetTemporarySession never equal one another and each must be
     * matched on its own.
     */
    public static final String GetTradingSession = "GetTradingSession";
    public static final String GetTemporarySession = "GetTemporarySession";
    public static final String GetTemporaryPriceSession = "GetTemporaryPriceSession";
    public static final String GetSaltedPassword = "GetSaltedPassword";
    public static final String GetSsoToken = "GetSsoToken";
    public static final String GetOffers = "GetOffers";
    public static final String GetAccount = "GetAccount";
    public static final String GetOrders = "GetOrders";
    public static final String GetOpenPositions = "GetOpenPositions";
    public static final String GetClosedPositions = "GetClosedPositions";
    public static final String GetInstruments = "GetInstruments";
    public static final String GetInstrumentDescriptors = "GetInstrumentDescriptors";
    public static final String GetAccountCommissions = "GetAccountCommissions";
    public static final String GetEmptyTradingSession = "GetEmptyTradingSession";
    public static final String GetEmptyPriceSession = "GetEmptyPriceSession";
    public static final String GetPriceSession = "GetPriceSession";

    public static final String TestRequestMdt = "TestRequestMdt";
    public static final String TestRequestPds = "TestRequestPds";

    public static final String GetTradingTerminals = "GetTradingTerminals";
    public static final String GetDxFeedToken = "GetDxFeedToken";

    public static final String GetLeverageProfiles = "GetLeverageProfiles";
    public static final String GetRolloverProfiles = "GetRolloverProfiles";

    /**
     * ChangeOrderMessage.getType and CreateOrderMessage.getType return the first two of these
     * values.
     */
    public static final String ChangeOrder = "ChangeOrder";
    public static final String CreateOrder = "CreateOrder";
    public static final String RemoveOrder = "RemoveOrder";

    /**
     * The UpdateMessage suffix is part of the string itself, so OrderUpdateMessage equals
     * "OrderUpdateMessage", not "OrderUpdate".
     */
    public static final String AccountUpdateMessage = "AccountUpdateMessage";
    public static final String ClosedPositionUpdateMessage = "ClosedPositionUpdateMessage";
    public static final String LockedMessage = "LockedMessage";
    public static final String InstrumentUpdateMessage = "InstrumentUpdateMessage";
    public static final String OfferUpdateMessage = "OfferUpdateMessage";
    public static final String OpenPositionUpdateMessage = "OpenPositionUpdateMessage";
    public static final String OrderUpdateMessage = "OrderUpdateMessage";
    public static final String SystemPropertyUpdateMessage = "SystemPropertyUpdateMessage";
    public static final String InstrumentSubscribingStatus = "InstrumentSubscribingStatus";
    public static final String PriceFeed = "PriceFeed";
    public static final String PriceHistory = "PriceHistory";
    public static final String ClientMessage = "ClientMessage";
    public static final String NamedTrigger = "NamedTrigger";

    /**
     * KeepAlive and KeepAlivePrices are distinct strings, so matching one does not cover the
     * other.
     */
    public static final String Logout = "Logout";
    public static final String KeepAlive = "KeepAlive";
    public static final String KeepAlivePrices = "KeepAlivePrices";


    /**
     * SystemProperties is a different value from SystemPropertyUpdateMessage above.
     */
    public static final String LogicError = "LogicError";
    public static final String SystemProperties = "SystemProperties";



    public static final String Reconnecting = "Reconnecting";
    public static final String CreateInstrumentChangeNotification = "CreateInstrumentChangeNotification";

}
