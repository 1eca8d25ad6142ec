/*
 * Maps native instrument-type integers 1 through 9 to constants. There is no constant for 0, so
 * find returns null for 0 and for any other unmatched code.
 */
package com.velvotra;

public enum O2GInstrumentType {

    /**
     * Forex instrument
     */
    INSTRUMENT_FOREX(1),

    /**
     * Indices instruments
     */
    INSTRUMENT_INDICES(2),

    /**
     * Commodity instruments
     */
    INSTRUMENT_COMMODITY(3),

    /**
     * Treasuries instruments
     */
    INSTRUMENT_TREASURY(4),

    /**
     * Bullions instruments
     */
    INSTRUMENT_BULLION(5),

    /**
     * Shares instruments
     */
    INSTRUMENT_SHARES(6),

    /**
     * FX_Index instruments
     */
    INSTRUMENT_FX_INDEX(7),

    /**
     * CFD Shares instruments
     */
    INSTRUMENT_CFD_SHARES(8),

    /**
     * Crypto instruments
     */
    INSTRUMENT_CRYPTO(9);

    private int mCode;

    O2GInstrumentType(int code) {
        mCode = code;
    }

    int getCode() {
        return mCode;
    }

    /**
     * A linear scan over values(). The integer comes from native data, so callers must handle a
     * null result.
     */
    static O2GInstrumentType find(int code) {
        for (O2GInstrumentType instrumentType : values()) {
            if (instrumentType.getCode() == code) {
                return instrumentType;
            }
        }
        return null;
    }
}
