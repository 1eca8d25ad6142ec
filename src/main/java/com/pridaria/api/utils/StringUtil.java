package com.pridaria.api.utils;

import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;

public class StringUtil
{
    /**
     * Returns a string representation of an array.
     */
    public static String arrayToString(String[] arr)
    {
        // Joins with ", ", e.g. {"a","b"} gives "a, b"; an empty array gives an empty string.
        String str = "";
        for (int i = 0; i <= arr.length - 1; i++)
        {
            if (i != 0)
            {
                str += ", ";
            }
            str += arr[i];
        }
        return str;
    }
    
    /**
     * Returns a string where a substring is replaced with another substring.
     */
    public static String replace(String str, String substr, String withStr)
    {
        // A null string is returned unchanged.
        if (str == null)
        {
            return str;
        }
        
        int pos = stdlib.len(substr) > 0 ? stdlib.indexOf(str, substr, false) : -1;
        // Each pass searches the updated string after the inserted text and replaces the next
        // match, e.g. replace("a-b-c", "-", "+") gives "a+b+c".
        while (pos > -1)
        {
            str = stdlib.left(str, pos) + withStr + stdlib.substring(str, pos + stdlib.len(substr), stdlib.len(str) - pos - stdlib.len(substr));
            int start = pos + stdlib.len(withStr);
            pos = stdlib.indexOf(stdlib.substring(str, start, stdlib.len(str) - start), substr, false);
            pos = pos > -1 ? pos + start : -1;
        }
        return str;
    }
    
    /**
     * Returns a request number.
     */    
    public static int getRequestNumber(String requestId)
    {
        int requestNumber = -1;
        if (requestId != null)
        {
            // Takes the text after the last '-', e.g. "abc-12" gives 12; -1 when requestId is null
            // or has no '-'.
            int pos1 = stdlib.lastIndexOf(requestId, "-", false);
            if (pos1 > -1)
            {
                requestNumber = variantCast.castToInt(variantCast.fromString(stdlib.substring(requestId, pos1 + 1, stdlib.len(requestId) - 1 - pos1)));
            }
        }
        return requestNumber;
    }
    
    /**
     * Returns a session id in the request.
     */
    public static String getSessionId(String requestId)
    {
        String sessionId = "";
        if (requestId != null)
        {
            // Takes the text before the last '-', e.g. "abc-def-12" gives "abc-def"; an empty
            // string when requestId is null or has no '-'.
            int pos1 = stdlib.lastIndexOf(requestId, "-", false);
            if (pos1 > -1)
            {
                sessionId = stdlib.substring(requestId, 0, pos1);
            }
        }
        return sessionId;
    }
    
    /**
     * Checks a string on int number.
     */
    public static boolean isIntNumber(String str)
    {
        return isNumber(str, false);
    }

    /**
     * Checks a string on real number.
     */
    public static boolean isRealNumber(String str)
    {
        return isNumber(str, true);
    }

    /*
     * Checks a string on a number.
     */
    protected static boolean isNumber(String str, boolean withDot)
    {
        // Null or empty input is never a number.
        if (str == null || stdlib.len(str) <= 0)
        {
            return false;
        }
        String digit;
        for (int i = 0; i <= stdlib.len(str) - 1; i++)
        {
            digit = stdlib.substring(str, i, 1);
            // Each character must be a digit, or '.' when withDot is set; signs are rejected, and
            // any number of dots passes.
            if ((digit != null && !digit.equals("0")) && (digit != null && !digit.equals("1")) && (digit != null && !digit.equals("2")) && (digit != null && !digit.equals("3")) && (digit != null && !digit.equals("4")) && (digit != null && !digit.equals("5")) && (digit != null && !digit.equals("6")) && (digit != null && !digit.equals("7")) && (digit != null && !digit.equals("8")) && (digit != null && !digit.equals("9")) && !(digit != null && digit.equals(".") && withDot))
            {
                return false;
            }
        }
        return true;
    }

}
