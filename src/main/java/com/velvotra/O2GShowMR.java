package com.velvotra;

/**
 * The enumeration indicating the mode of marginal requirement display for accounts with support of the Entry marginal rate and Maintenance margin rate.
 */
public enum O2GShowMR {
    /**
     * None.
     */
    SHOW_UNDEFINED_MR(0),
    /**
     * Entry marginal rate.
     */
    SHOW_EMR(1),
    /**
     * Maintenance margin rate.
     */
    SHOW_MMR(2),
    /**
     * Low maintenance margin rate.
     */
    SHOW_LMR(3),
    /**
     * All.
     */
    SHOW_ALL_MR(4);

    /**
     * Integer code exchanged with native code; find matches on it.
     */
    private int mCode;

    O2GShowMR(int aCode) {
        mCode = aCode;
    }

    /**
     * An unmatched code returns null rather than SHOW_UNDEFINED_MR.
     */
    static O2GShowMR find(int aCode) {
        for (O2GShowMR showMR : O2GShowMR.values())
            if (showMR.getCode() == aCode) return showMR;
        return null;
    }

    int getCode() {
        return mCode;
    }
}
