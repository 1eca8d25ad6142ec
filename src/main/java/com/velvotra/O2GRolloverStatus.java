package com.velvotra;

/**
 * Predefined status values for rollover providers.
 */
public enum O2GRolloverStatus {
    /**
     * The rollover model is not loaded.
     */
    RolloverNotLoaded(0),
    /**
     * The rollover model is in the process of loading.
     */
    RolloverLoading(1),
    /**
     * The rollover model has been fully loaded.
     */
    RolloverReady(2),
    /**
     * Failed rollover model load.
     */
    FailToLoad(3);

    /**
     * Codes run from 0 to 3 without gaps and are fixed numbers, not ordinals.
     */
    private int mCode;

    O2GRolloverStatus(int code) {
        mCode = code;
    }

    /**
     * Returns null for any code outside 0 to 3. There is no unknown constant to fall back to.
     */
    static O2GRolloverStatus find(int code) {
        O2GRolloverStatus[] values = O2GRolloverStatus.values();
        for (O2GRolloverStatus value : values) {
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
