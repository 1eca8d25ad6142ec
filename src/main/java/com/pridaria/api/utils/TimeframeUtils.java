/*
 * Converts a timeframe into its length as a fraction of a day, to step through Julian day numbers,
 * and tells whether a timeframe is a day or longer, so the time of day can be hidden.
 */
package com.pridaria.api.utils;

import com.pridaria.api.entity.pricehistory.Timeframe;

public class TimeframeUtils
{
    public static final double JDN_FRACTION = 86400.0; //seconds_in_day
    
    public static double getJdnIncrement(Timeframe t)
    {
        // minutes per unit: 1 - minute, 2 - hour, 3 - day, 4 - week, 5 - month, 6 - year
        double m = 0.0;
        if (t.getUnit() == 1)
        {
            m = 1.0;
        }
        else
        if (t.getUnit() == 2)
        {
            m = 60.0;
        }
        else
        if (t.getUnit() == 3)
        {
            m = 24.0 * 60.0;
        }
        else
        if (t.getUnit() == 4)
        {
            m = 7.0 * 24.0 * 60.0;
        }
        else
        if (t.getUnit() == 5)
        {
            // Months and years use fixed lengths of 30 and 365 days.
            m = 30.0 * 24.0 * 60.0;
        }
        else
        if (t.getUnit() == 6)
        {
            m = 365.0 * 24.0 * 60.0;
        }

        // Minutes times size times 60 gives seconds, divided by 86400 per day. For example, unit 2
        // with size 4 gives 60*4*60/86400, about 0.1667. An unknown unit leaves m at 0, so the
        // result is 0.
        return m * (double)t.getSize() * 60.0 / TimeframeUtils.JDN_FRACTION;
    }
    
    /**
     * Returns whether to suppress time or not.
     */
    public static boolean whetherSuppressTime(Timeframe t)
    {
        int unit = t.getUnit();
        return (unit == 3 ||
                unit == 4 ||
                unit == 5 ||
                unit == 6);
    }

}
