/*
 * Builds a digit string from the current local time: the Julian day number is turned into text,
 * and the first "." and first "," are removed from it.
 */
package com.pridaria.api.utils;

import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class UniqueStringBuilder
{

    public static String getString()
    {
        Date now = stdlib.nowlocal();
        String str = String.valueOf(stdlib.toJdn(now));
        int pos = stdlib.indexOf(str, ".", false);
        if (pos >= 0)
        {
            // Only the first occurrence of each separator is removed.
            str = stdlib.substring(str, 0, pos) + stdlib.substring(str, pos + 1, stdlib.len(str) - pos - 1);
        }
        pos = stdlib.indexOf(str, ",", false);
        if (pos >= 0)
        {
            str = stdlib.substring(str, 0, pos) + stdlib.substring(str, pos + 1, stdlib.len(str) - pos - 1);
        }
        return str;
    }
}
