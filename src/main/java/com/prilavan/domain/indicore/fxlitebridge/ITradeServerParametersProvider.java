/*
 * Contract for reading the server's current time, both in its own zone and in GMT.
 */
package com.prilavan.domain.indicore.fxlitebridge;

import java.util.Calendar;

public interface ITradeServerParametersProvider {

    Calendar getServerTime();
    Calendar getServerTimeGMT();
}
