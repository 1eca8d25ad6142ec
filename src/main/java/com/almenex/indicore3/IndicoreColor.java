/*
 * An immutable color whose three components are fixed at construction; the constructor stores the
 * values as given, so callers keep each one within 0..255.
 */
package com.almenex.indicore3;

/**
 * A color as its red, green and blue components, each 0..255.
 */
public final class IndicoreColor {
    private final int mRed;
    private final int mGreen;
    private final int mBlue;

    public IndicoreColor(int red, int green, int blue) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
    }

    public int getRed() {
        return mRed;
    }

    public int getGreen() {
        return mGreen;
    }

    public int getBlue() {
        return mBlue;
    }
}
