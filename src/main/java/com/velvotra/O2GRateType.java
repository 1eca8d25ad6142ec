/*
 * Maps integer codes 0 to 3 to rate types; find scans the constants and returns null for any other
 * code, and getCode returns the stored value.
 */
package com.velvotra;

public enum O2GRateType
{
    RATE_NONE(0),
    RATE_NON_PEGGED(1),
    RATE_PEGGED_OPEN(2),
    RATE_PEGGED_CLOSE(3);

    private int mCode;

    private O2GRateType(int code)
    {
        mCode = code;
    }

    static O2GRateType find(int code)
    {
        for (O2GRateType type : O2GRateType.values())
        {
            if (type.getCode() == code)
            {
                return type;
            }
        }
        return null;
    }

    int getCode()
    {
        return mCode;
    }
}
