/*
 * Opens a price stream of bid or ask bars for an instrument, period and time range, reporting load
 * completion through the callback.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.abstraction;

import com.prilavan.domain.indicore.common.callbacks.IndicoreHistoryCallback;
import com.almenex.indicore3.IPriceStream;

import java.util.Calendar;

public interface IPriceHistoryProvider {
    IPriceStream history(IndicoreHistoryCallback callback, String instrument, String period, Calendar from, Calendar to, boolean isBid);
}
