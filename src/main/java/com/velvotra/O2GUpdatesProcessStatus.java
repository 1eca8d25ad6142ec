package com.velvotra;

/**
 * Defines available modes of updates processing.
 */
public enum O2GUpdatesProcessStatus {

    /**
     * Process status is unknown.
     */
    UNKNOWN_PROCESS_STATUS(-1),
    /**
     * Table updates begin.
     */
    BEGIN_TABLES_UPDATE(0),
    /**
     * Table updates end.
     */
    END_TABLES_UPDATE(1);

    private int mCode;

    O2GUpdatesProcessStatus(int code) {
        mCode = code;
    }

    /**
     * Linear scan over the constants. An unmatched code returns null, not UNKNOWN_PROCESS_STATUS,
     * so callers must check for null.
     */
    static O2GUpdatesProcessStatus find(int code) {
        for (O2GUpdatesProcessStatus item : values()) {
            if (item.getCode() == code) {
                return item;
            }
        }
        return null;
    }

    int getCode() {
        return mCode;
    }

}
