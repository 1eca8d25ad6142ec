/*
 * Converts between Calendar instants and OLE Automation dates, doubles whose integer part counts
 * days and whose fraction is the time of day. Both directions pass through milliseconds counted
 * from the origin used by the shift in calendarToOLEDate: calendarToOLEDate moves Unix-epoch
 * milliseconds there before calling millisecondsToDouble, and oleDateToCalendar moves
 * doubleToMilliseconds' result back and loads it into a UTC calendar.
 */
package com.velvotra;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Contains utility methods
 */
final class Utils {

    private static final int DaysPerYear = 365;
    private static final int DaysPer4Years = DaysPerYear * 4 + 1;
    private static final int DaysPer100Years = DaysPer4Years * 25 - 1;
    private static final int DaysPer400Years = DaysPer100Years * 4 + 1;
    private static final int DaysTo1601 = DaysPer400Years * 4;
    /**
     * 693593 days (584388 + 109572 - 367) from the millisecond origin to OLE day zero; both
     * conversions use it to move between the two origins.
     */
    private static final int DaysTo1899 = DaysPer400Years * 4 + DaysPer100Years * 3 - 367;
    /**
     * 3652059 days; doubleToMilliseconds returns 0 for anything at or past this bound.
     */
    private static final int DaysTo10000 = DaysPer400Years * 25 - 366;

    private static final long TicksPerMillisecond = 10000;
    private static final long TicksPerSecond = TicksPerMillisecond * 1000;
    private static final long TicksPerMinute = TicksPerSecond * 60;
    private static final long TicksPerHour = TicksPerMinute * 60;
    private static final long TicksPerDay = TicksPerHour * 24;

    private static final int MillisPerSecond = 1000;
    private static final int MillisPerMinute = MillisPerSecond * 60;
    private static final int MillisPerHour = MillisPerMinute * 60;
    private static final int MillisPerDay = MillisPerHour * 24;

    private static final long MinTicks = 0;
    private static final long MaxTicks = DaysTo10000 * TicksPerDay - 1;

    private static final long MaxMillis = (long)DaysTo10000 * MillisPerDay;

    private static final int DatePartYear = 0;
    private static final int DatePartDayOfYear = 1;
    private static final int DatePartMonth = 2;
    private static final int DatePartDay = 3;

    private static final long TicksCeiling = 0x4000000000000000L;
    private static final int KindShift = 62;
    private static final long TicksMask = 0x3FFFFFFFFFFFFFFFL;

    private static final double HoursPerTick = 1.0 / TicksPerHour;    // 2.7777777777777777E-11
    private static final double MillisecondsPerTick = 1.0 / TicksPerMillisecond;  // 0.0001
    private static final double MinutesPerTick = 1.0 / TicksPerMinute;       // 1.6666666666666667E-9
    private static final double SecondsPerTick = 1.0 / TicksPerSecond;     // 0.0000001
    private static final double DaysPerTick = 1.0 / TicksPerDay;        // 1.1574074074074074E-12

    private static final long CalendarOADateMillisecondsDifference = 2209161600000L;

    private static final double OADateMaxAsDouble = 2958466.0;
    private static final double OADateMinAsDouble = -657435.0;
    /**
     * 36159 days; tick values below this make millisecondsToDouble return 0.0.
     */
    private static final long OADateMinAsTicks = (DaysPer100Years - DaysPerYear) * TicksPerDay;

    private static final long MinDateZeroDateDifference = (long)DaysTo1899 * MillisPerDay;

    private static final long MinMilliSeconds = -922337203685477L;
    private static final long MaxMilliSeconds = 922337203685477L;
    private static final long MinSeconds = -922337203685L;
    private static final long MaxSeconds = 922337203685L;

    /**
     * Converts Calendar to OADate.
     *
     * @param date The calendar that should be converted
     * @return OADate
     */
    public static double calendarToOLEDate(final Calendar date) {
        // Shift from the Unix epoch to 0001-01-01
        long milliSeconds = date.getTimeInMillis() + 62135596800000L;
        // The Unix epoch itself gives 719162 - 693593 = 25569.0.
        return millisecondsToDouble(milliSeconds);
    }

    private static long doubleToMilliseconds(double value) {
        if (value >= OADateMaxAsDouble || value <= OADateMinAsDouble) {
            return 0;
        }

        // Rounds half away from zero to whole milliseconds, e.g. 0.5 days gives 43200000.
        long millis = (long) (value * MillisPerDay + (value >= 0 ? 0.5 : -0.5));

        // Negative OLE dates keep the day count negative but the time of day positive; this makes
        // a plain signed offset, e.g. -2.5 gives -216000000 with remainder -43200000, so millis
        // becomes -129600000, that is -1.5 days.
        if (millis < 0) {
            millis -= (millis % MillisPerDay) * 2;
        }

        millis += MinDateZeroDateDifference;

        if (millis < 0 || millis >= (long) DaysTo10000 * MillisPerDay) {
            return 0;
        }

        // The round trip through ticks and MillisecondsPerTick goes via a double, so the result
        // stays in milliseconds.
        long result = (long) (millis * TicksPerMillisecond * MillisecondsPerTick);
        if (result > MaxMilliSeconds) {
            return MaxMilliSeconds;
        }
        if (result < MinMilliSeconds) {
            return MinMilliSeconds;
        }

        return result;
    }

    private static double millisecondsToDouble(long millis) {
        long value = millis * TicksPerMillisecond;

        if (value == 0)
            return 0.0;

        // A value under one day is taken as a bare time of day on OLE day zero, e.g. 43200000 ms
        // becomes 0.5.
        if (value < TicksPerDay) {
            value += DaysTo1899 * TicksPerDay;
        }

        if (value < OADateMinAsTicks)
            return 0.0;

        millis = (value - DaysTo1899 * TicksPerDay) / TicksPerMillisecond;
        // Reverses the reflection in doubleToMilliseconds: -129600000 has fraction -43200000, so
        // 86400000 is subtracted, giving -2.5.
        if (millis < 0) {
            long fraction = millis % MillisPerDay;
            if (fraction != 0) {
                millis -= (fraction + MillisPerDay) * 2;
            }
        }

        return (double) millis / MillisPerDay;
    }

    /**
     * Converts OADate to and object of Calendar.
     *
     * @param date OADate
     * @return The calendar
     */
    public static Calendar oleDateToCalendar(final double date) {
        long ms = doubleToMilliseconds(date);
        // Undoes the origin shift applied in calendarToOLEDate.
        ms -= 62135596800000L;
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(ms);
        return calendar;
    }
}
