package com.velvotra;

/**
 * Session statuses.
 */
public enum O2GSessionStatusCode {
    /**
     * The session has been disconnected. Before you can do anything in the SDK, you must connect a session.
     */
    DISCONNECTED(0),
    /**
     * Indicates that the session is being connected only.
     */
    CONNECTING(1),
    /**
     * Indicates that the authentication has been completed and the connection is being reestablished right now.
     */
    TRADING_SESSION_REQUESTED(2),
    /**
     * Indicates a connected session. You are able to use SDK.
     */
    CONNECTED(3),
    /**
     * Indicates that the session is reconnecting after unexpected logging out.
     */
    RECONNECTING(4),
    /**
     * Disconnecting from trading session.
     */
    DISCONNECTING(5),
    /**
     * Indicates that the session has been lost.
     */
    SESSION_LOST(6),
    /**
     * Indicates that the price session is reconnecting after unexpected logging out.
     */
    PRICE_SESSION_RECONNECTING(7),
    /**
     * The session status is unknown.
     */
    UNKNOWN(8);

    /**
     * Must equal the integer the native layer reports, since find matches on it.
     */
    private int mCode;

    O2GSessionStatusCode(int aCode) {
        mCode = aCode;
    }

    /**
     * Linear scan over the constants. An unmatched code returns null, not UNKNOWN.
     */
    static O2GSessionStatusCode find(int aCode) {
        for (O2GSessionStatusCode sessionStatusCode : O2GSessionStatusCode.values())
            if (sessionStatusCode.getCode() == aCode) return sessionStatusCode;
        return null;
    }

    int getCode() {
        return mCode;
    }
}
