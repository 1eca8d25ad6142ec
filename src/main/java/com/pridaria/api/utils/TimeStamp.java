/*
 * Formats a Date as yyyyMMdd-HH:mm:ss.SSS, with each part left-padded with zeros to a fixed width.
 * create is the only place that sets date, so instances should come from it.
 */
package com.pridaria.api.utils;

import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class TimeStamp implements ITimeStamp
{
    protected Date date;
    
    /**
     * Returns a time stamp.
     */
    @Override
    public String getTimeStampString()
    {
        String ts = "";
        // Widths are 4 for the year, 2 for month, day, hour, minute and second, and 3 for
        // milliseconds.
        ts += getFilledString(stdlib.year(date), 4);
        ts += getFilledString(stdlib.month(date), 2);
        ts += getFilledString(stdlib.day(date), 2);
        ts += "-";
        ts += getFilledString(stdlib.hour(date), 2) + ":";
        ts += getFilledString(stdlib.minute(date), 2) + ":";
        ts += getFilledString(stdlib.second(date), 2) + ".";
        ts += getFilledString(stdlib.millisecond(date), 3);
        return ts;
    }

    public static ITimeStamp create(Date currentDatetime)
    {
        TimeStamp ts = new TimeStamp();
        ts.date = currentDatetime;
        return ts;
    }

    /**
     * Returns a string filled with '0' characters if needed.
     */
    protected String getFilledString(int val, int stringLength)
    {
        // Zeros are added on the left until the width is reached, e.g. 7 with width 2 gives "07"
        // and 5 with width 3 gives "005". A longer value is kept whole, not cut.
        String valStr = String.valueOf(val);
        while (stdlib.len(valStr) < stringLength)
        {
            valStr = "0" + valStr;
        }
        return valStr;
    }

}
