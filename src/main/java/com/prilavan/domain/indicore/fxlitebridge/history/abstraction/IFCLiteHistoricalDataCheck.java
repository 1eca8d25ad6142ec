/*
 * Starts one price history request that fills a bar storage, returning an error code, or null once
 * the request is under way.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.abstraction;

import com.prilavan.domain.indicore.common.callbacks.IndicoreHistoryCallback;
import com.almenex.indicore3.BarPriceStorage;

import java.util.Calendar;

public interface IFCLiteHistoricalDataCheck {
    String check(String instrument, String period, double periodLength, Calendar from, Calendar to, int count, boolean isBid, IndicoreHistoryCallback callback, BarPriceStorage bps);
}
