package com.velvotra;

/**
 * Contingency type constants
 */
public enum O2GContingencyType {

    /**
     * No contingency
     */
    CONTINGENCY_TYPE_NO(0),

    /**
     * One cancels the other.
     */
    CONTINGENCY_TYPE_OCO(1),

    /**
     * One triggers the other.
     */
    CONTINGENCY_TYPE_OTO(2),
    CONTINGENCY_TYPE_ELS(3),

    /**
     * It is a combination of OTO and OCO.
     */
    CONTINGENCY_TYPE_OTOCO(4);

    private int mCode;

    O2GContingencyType(int code) {
        mCode = code;
    }

    int getCode() {
        return mCode;
    }

    /**
     * Codes run from 0 to 4 with no gaps. Any other value returns null.
     */
    static O2GContingencyType find(int code) {
        for (O2GContingencyType contingency : values()) {
            if (contingency.getCode() == code) {
                return contingency;
            }
        }
        return null;
    }
}
