package com.velvotra;

/**
 * Predefined types of responses returned from an O2GResponseReaderFactory.
 */
public enum O2GResponseType {
    /**
     * Reserved. This type does not identify any responses.
     */
    RESPONSE_UNKNOWN(-1),
    /**
     * Updates of the database on the server.
     */
    TABLES_UPDATES(0),
    /**
     * A set of price snapshots for requested instruments.
     */
    MARKET_DATA_SNAPSHOT(1),
    /**
     * A snapshot of the current accounts and information associated with those accounts.
     */
    GET_ACCOUNTS(2),
    /**
     * A snapshot of the current offers.
     */
    GET_OFFERS(3),
    /**
     * A snapshot of the current entry orders.
     */
    GET_ORDERS(4),
    /**
     * A snapshot of the current trades.
     */
    GET_TRADES(5),
    /**
     * A snapshot of the closed trades.
     */
    GET_CLOSED_TRADES(6),
    /**
     * A snapshot of the current messages—news, economic calendar data, Direct Message chat—to the market and to individual clients.
     */
    GET_MESSAGES(7),
    /**
     * The response to a request to create an order on the trading server.
     */
    CREATE_ORDER_RESPONSE(8),
    /**
     * A snapshot of the current configuration settings.
     */
    GET_SYSTEM_PROPERTIES(9),
    /**
     * The response to a command request.
     */
    COMMAND_RESPONSE(10),
    /**
     * The response to a request for the account exposure according to a group of accounts, the instrument id, whether the user is long or short.
     */
    MARGIN_REQUIREMENTS_RESPONSE(11),
    /**
     * The response to a request to get the last order changes.
     */
    GET_LAST_ORDER_UPDATE(12);

    /**
     * Codes run from 0 to 12 without gaps, and -1 is reserved for RESPONSE_UNKNOWN. The codes are
     * fixed numbers, not ordinals, so the declaration order can change freely.
     */
    private int mCode;

    O2GResponseType(int code) {
        mCode = code;
    }

    /**
     * Linear scan over all constants. Returns null, not RESPONSE_UNKNOWN, for any code outside -1
     * to 12, so a null result must be handled by the caller.
     */
    static O2GResponseType find(int code) {
        O2GResponseType[] values = O2GResponseType.values();
        for (O2GResponseType value : values) {
            if (value.getCode() == code) {
                return value;
            }
        }
        return null;
    }

    int getCode() {
        return mCode;
    }
}
