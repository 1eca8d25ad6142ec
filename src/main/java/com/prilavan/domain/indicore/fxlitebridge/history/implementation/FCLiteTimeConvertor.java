/*
 * Moves a Calendar by a fixed five hours, forward in convertEstToUtc and back in convertUtcToEst,
 * so 10:00 becomes 15:00 and back again.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.implementation;

import com.prilavan.domain.indicore.fxlitebridge.history.abstraction.IFCLiteTimeConvertor;

import java.util.Calendar;

import javax.inject.Inject;

public class FCLiteTimeConvertor implements IFCLiteTimeConvertor {

    @Inject
    FCLiteTimeConvertor(){}

    @Override
    public Calendar convertEstToUtc(Calendar est) {
        // Working on a clone leaves the caller's Calendar unchanged.
        Calendar c = (Calendar) est.clone();
        c.add(Calendar.HOUR, 5);
        return c;
    }

    @Override
    public Calendar convertUtcToEst(Calendar utc) {
        Calendar c = (Calendar) utc.clone();
        c.add(Calendar.HOUR, -5);
        return c;
    }
}
