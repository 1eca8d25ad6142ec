/*
 * Supplies the current time as Calendar objects in the New York and GMT zones, but only while the
 * injected helper reports a session; without one, both methods return null.
 */
package com.prilavan.domain.indicore.fxlitebridge;

import com.prilavan.domain.forex.IForexConnectLiteHelper;

import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;

public class FCLiteTradeServerParametersProvider implements ITradeServerParametersProvider {

    private final IForexConnectLiteHelper forexConnectLiteHelper;

    @Inject
    public FCLiteTradeServerParametersProvider(IForexConnectLiteHelper forexConnectLiteHelper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
    }


    @Override
    public Calendar getServerTime() {
        // The value is the local clock read in the America/New_York zone, not a time taken from
        // the session.
        return forexConnectLiteHelper.getSession() != null
                ? Calendar.getInstance(TimeZone.getTimeZone("America/New_York")) : null;
    }

    @Override
    public Calendar getServerTimeGMT() {
        // Returns null without a session. Otherwise the current time in the GMT time zone.
        return forexConnectLiteHelper.getSession() != null ? Calendar.getInstance(TimeZone.getTimeZone("GMT")) : null;
    }
}
