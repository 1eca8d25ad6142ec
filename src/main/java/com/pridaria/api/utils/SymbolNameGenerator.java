/*
 * Joins two base names into a pair name with "/", e.g. "EUR" and "USD" give "EUR/USD". If one side
 * is null or empty the other is returned alone, and two nulls give "".
 */
package com.pridaria.api.utils;

import com.pridaria.api.luaxstdlib.stdlib;

public class SymbolNameGenerator
{
    public static final String PairCombinationMajor = "/";


    public static String generate(String baseFromName, String baseToName)
    {
        if (baseFromName == null)
        {
            if (baseToName == null)
            {
                return "";
            }
            return baseToName;
        }
        if (baseToName == null)
        {
            return baseFromName;
        }
        if (stdlib.len(baseFromName) == 0)
        {
            return baseToName;
        }
        if (stdlib.len(baseToName) == 0)
        {
            return baseFromName;
        }
        return baseFromName + PairCombinationMajor + baseToName;
    }

}
