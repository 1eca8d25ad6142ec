/*
 * Each constant carries the integer code that stands for it. getCode is package-private, so only
 * this package reads the codes.
 */
package com.velvotra;

/**
 * How the open price of a candle is taken in a market data snapshot request.
 */
public enum O2GCandleOpenPriceMode {
    PREVIOUS_CLOSE(0),
    FIRST_TICK(1);

    private int mCode;

    O2GCandleOpenPriceMode(int code) {
        mCode = code;
    }

    int getCode() {
        return mCode;
    }
}
