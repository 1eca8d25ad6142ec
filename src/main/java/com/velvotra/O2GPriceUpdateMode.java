/*
 * Maps the integer codes 0 and 1 to price update modes; find scans the constants and returns null
 * for any other code.
 */
package com.velvotra;

public enum O2GPriceUpdateMode
{
    DEFAULT(0),
    NO_PRICE(1);

    private int mCode;

    private O2GPriceUpdateMode(int code)
    {
        mCode = code;
    }

    static O2GPriceUpdateMode find(int code)
    {
        for (O2GPriceUpdateMode mode : O2GPriceUpdateMode.values())
        {
            if (mode.getCode() == code)
            {
                return mode;
            }
        }
        return null;
    }

    int getCode()
    {
        return mCode;
    }
}
