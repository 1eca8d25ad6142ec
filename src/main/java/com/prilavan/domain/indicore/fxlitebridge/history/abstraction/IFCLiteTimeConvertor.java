/*
 * Converts calendars between UTC and EST in both directions.
 */
package com.prilavan.domain.indicore.fxlitebridge.history.abstraction;

import java.util.Calendar;

public interface IFCLiteTimeConvertor {
    Calendar convertUtcToEst(Calendar calendar);
    Calendar convertEstToUtc(Calendar calendar);
}
