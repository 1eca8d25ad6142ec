package com.pridaria.api.utils;

import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class PriceHistoryValidator
{

    /**
     * Validates request parameters.
     * 
     * @param instrument
     *            an instrument.
     * @param timeframe
     *            a timeframe.
     * @param dateFrom
     *            a start date.
     * @param dateTo
     *            an end date.
     * @param validateDates
     *            validate dates or not.
     * @param callback
     *            a callback.
     * @return null if the parameters are valid or an error message.
     */
    public static String validateParameters(String instrument, Timeframe timeframe, Date dateFrom, Date dateTo,
            boolean validateDates, Object callback)
    {
        // A missing callback throws; every other problem is returned as a message string.
        if (callback == null)
        {
            throw exception.create(0, "callback is not set in 'getPrices' method call");
        }
        // An empty instrument counts as not set.
        if (instrument == null || stdlib.len(instrument) == 0)
        {
            return "Instrument is not set";
        }
        if (timeframe == null)
        {
            return "Timeframe is not set";
        }
        // Dates are compared only when validateDates is set; equal dates fail, so the range must
        // be non-empty.
        if (validateDates && stdlib.toJdn(dateFrom) >= stdlib.toJdn(dateTo))
        {
            return "'From' date should be less than 'To' date";
        }
        return null;
    }

}
