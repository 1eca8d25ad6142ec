/*
 * Reads the session's server time, either exactly as the session returns it or converted to EST by
 * the session's own time converter rather than by a fixed offset.
 */
package com.prilavan.domain.indicore.fxconnectbridge;

import com.velvotra.O2GSession;
import com.velvotra.O2GTimeConverterTimeZone;

import java.util.Calendar;

public class TradeServerParametersProvider {
    private O2GSession session;

    public TradeServerParametersProvider(O2GSession session) {
        this.session = session;
    }

    public Calendar getServerTime() {
        return session.getTimeConverter().convert(session.getServerTime(), O2GTimeConverterTimeZone.EST);
    }

    public Calendar getServerTimeGMT() {
        return session.getServerTime();
    }
}
