/*
 * Gives a length per candle unit, which callers multiply by unit count and 60000 to get
 * milliseconds.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.abstraction;

import com.almenex.indicore3.CandlePeriod;

public interface IPriceHistoryUtil {
    long getPeriodLen(CandlePeriod.Unit unit);
}
