/*
 * Comparison operators for table row filters, sent to native searches as integer codes: BETWEEN
 * uses -1 and the others run 0 to 5. find returns null for an unknown code.
 */
package com.velvotra;

public enum O2GRelationalOperators
{
    BETWEEN(-1),
    EQUAL_TO(0),
    NOT_EQUAL_TO(1),
    GREATHER_THAN(2),
    LESS_THAN(3),
    GREATHER_THAN_OR_EQUAL_TO(4),
    LESS_THAN_OR_EQUAL_TO(5);

    private int mCode;

    private O2GRelationalOperators(int code)
    {
        mCode = code;
    }

    static O2GRelationalOperators find(int code)
    {
        for (O2GRelationalOperators operator : O2GRelationalOperators.values())
        {
            if (operator.getCode() == code)
            {
                return operator;
            }
        }
        return null;
    }

    int getCode()
    {
        return mCode;
    }
}
