/*
 * Converts a candle period unit into its length in minutes; Tick gives 0 and any unit not listed
 * throws IllegalStateException.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.implementation;

import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IPriceHistoryUtil;
import com.almenex.indicore3.CandlePeriod;

import javax.inject.Inject;

public class PriceHistoryUtil implements IPriceHistoryUtil {

    @Inject
    public PriceHistoryUtil() {
    }

    @Override
    public long getPeriodLen(CandlePeriod.Unit timeUnit) {
        switch (timeUnit) {
            case Tick:
                return 0;
            case Minute:
                return 1;
            case Hour:
                return 60;
            case Day:
                return 60 * 24;
            case Week:
                return 60 * 24 * 7;
            case Month:
                // A month is taken as four weeks: 60 * 24 * 7 * 4 = 40320 minutes.
                return 60 * 24 * 7 * 4;
            case Year:
                // A year is 365 days: 60 * 24 * 365 = 525600 minutes.
                return 60 * 24 * 365;
            default:
                throw new IllegalStateException("invalid_unit");
        }
    }
}
