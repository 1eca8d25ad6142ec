package com.velvotra;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Time converter exposed to the user.
 */
public class O2GTimeConverter {
    /**
     * This stays null until setServerTimezone is called. While it is null, converting to SERVER
     * throws IllegalStateException.
     */
    private TimeZone mServerTimezone;

    O2GTimeConverter() {
        mServerTimezone = null;
    }

    /**
     * Converts between LOCAL, EST, UTC, and SERVER times.
     * EST corresponds to the America/New_York time zone.
     * SERVER can be converted only if the server timezone is set. You can convert from/to EST, UTC, LOCAL, SERVER time.
     *
     * @param timeToConvert A time to be converted
     * @param timezoneTo Target timezone
     * @return Converted time
     */
    public Calendar convert(Calendar timeToConvert, O2GTimeConverterTimeZone timezoneTo)
            throws IllegalStateException {
        TimeZone timezone;
        Calendar result = null;

        // The result is a Calendar in the target zone, and only the instant is copied. Field
        // values change while getTimeInMillis stays the same. For example, 12:00 UTC reads as
        // 07:00 or 08:00 in America/New_York, depending on daylight saving.
        if (timezoneTo == O2GTimeConverterTimeZone.LOCAL) {
            result = Calendar.getInstance();
        } else if (timezoneTo == O2GTimeConverterTimeZone.EST) {
            timezone = TimeZone.getTimeZone("America/New_York");
            result = Calendar.getInstance(timezone);
        } else if (timezoneTo == O2GTimeConverterTimeZone.UTC) {
            timezone = TimeZone.getTimeZone("UTC");
            result = Calendar.getInstance(timezone);
        } else if (timezoneTo == O2GTimeConverterTimeZone.SERVER) {
            if (mServerTimezone == null) {
                throw new IllegalStateException("Server timezone is not set");
            } else {
                result = Calendar.getInstance(mServerTimezone);
            }
        }

        // If timezoneTo is null, no branch matches, result stays null and this line throws
        // NullPointerException.
        result.setTimeInMillis(timeToConvert.getTimeInMillis());

        return result;
    }

    /**
     * Sets server timezone.
     *
     * @param timezone Server timezone description
     */
    public void setServerTimezone(TimeZone timezone) {
        // Passing null puts the converter back into the unset state.
        mServerTimezone = timezone;
    }
}
