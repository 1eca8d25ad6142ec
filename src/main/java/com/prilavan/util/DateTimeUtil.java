/*
 * Formats, parses and steps dates for display and for charts. Each formatting method builds a
 * SimpleDateFormat in the locale from LocaleUtil, so LocaleUtil must already hold a context. The
 * time zone comes from the device default, GMT or UTC, or a Setting resolved by getTimeZone. Chart
 * helpers map each TimeframeModel to a step: addTime and getTimeframeLengthMS use fixed
 * millisecond lengths, changeTime uses calendar fields, and roundDate snaps times to a boundary in
 * US/Eastern. The parse helpers return the current time instead of throwing when the text does not
 * match.
 */
package com.prilavan.util;

import android.text.format.DateUtils;

import com.prilavan.model.local.Setting;
import com.prilavan.ui.chart.TimeframeModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateTimeUtil {

    public static final String TIMESTAMP = "MMddyy";
    public static final String DAY_TIME = "MM/dd";
    public static final String DAY_TIME_2 = "dd/MM";
    public static final String MONTH_TIME = "MM/yyyy";
    public static final String WEEK_TIME = "MM/dd/yyyy";
    public static final String WEEK_TIME_2 = "dd/MM/yyyy";
    public static final String TIME = "HH:mm:ss";
    public static final String TIME_SHORT = "HH:mm";
    /**
     * "yyyy" is the calendar year in SimpleDateFormat, so dates in the last days of December print
     * their own year.
     */
    public static final String MP_TIMESTAMP = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String CALENDAR_DATE = "EEE, MMM dd";
    public static final String CALENDAR_DETAILS_DATE = "EEE\nMMM dd\nHH:mm";
    /**
     * Ends with SSS, so a formatted value carries milliseconds.
     */
    public static final String ORDER_EXPIRE_DATE = "MMddyyyyHHmmssSSS";
    public static final String DATE_SHORT = "MMM dd, yyyy";
    public static final String DATE_TIME = "MM/dd/yy HH:mm";
    public static final String DATE_TIME_ZONE = "MMM dd, yyyy hh:mm aaa";
    /**
     * Two-digit year and no zone; formatAgo parses values in this form as UTC.
     */
    public static final String WEB_SERVICE_DATE = "yy-MM-dd'T'HH:mm:ss";

    private static volatile DateTimeUtil sInstance;
    /**
     * Built on the first getInstance call, which therefore needs LocaleUtil to hold a context;
     * formatDefault reuses this one formatter on every call.
     */
    private final SimpleDateFormat mDefaultFormat = new SimpleDateFormat(DATE_TIME, LocaleUtil.getInstance().getCurrent());

    private DateTimeUtil() {
    }

    public static DateTimeUtil getInstance() {
        if (sInstance == null) {
            synchronized (DateTimeUtil.class) {
                if (sInstance == null)
                    sInstance = new DateTimeUtil();
            }
        }
        return sInstance;
    }

    public static String format(Date d, String f) {
        SimpleDateFormat sdf = new SimpleDateFormat(f, LocaleUtil.getInstance().getCurrent());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(d);
    }

    public String formatDefault(Date d) {
        // The zone is set again on each call, so output follows the current device zone even if it
        // changed after the formatter was built.
        mDefaultFormat.setTimeZone(TimeZone.getDefault());
        return mDefaultFormat.format(d);
    }

    public static String format(Date d, String f, Setting setting) {
        SimpleDateFormat sdf = new SimpleDateFormat(f, LocaleUtil.getInstance().getCurrent());
        // A null setting leaves the formatter's default zone, while formatLocale passes null to
        // getTimeZone and so formats in UTC.
        if (setting != null) sdf.setTimeZone(getTimeZone(setting));
        return sdf.format(d);
    }

    public static String formatLocale(Date d, String f, Setting setting) {
        SimpleDateFormat sdf = new SimpleDateFormat(f, LocaleUtil.getInstance().getCurrent());
        sdf.setTimeZone(getTimeZone(setting));
        return sdf.format(d);
    }


    public static String formatGMT(Date d, String f) {
        DateFormat df = new SimpleDateFormat(f, LocaleUtil.getInstance().getCurrent());
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        return df.format(d);
    }

    /**
     * Treats the millis of date as local wall time and shifts them to UTC: with a raw offset of
     * +2h and 1h of daylight saving, 12:00 becomes 10:00, then 09:00 when daylight time applies.
     */
    public static Date convertGMT(Date date) {
        TimeZone tz = TimeZone.getDefault();
        Date retDate = new Date(date.getTime() - tz.getRawOffset());
        if (tz.inDaylightTime(retDate)) {
            Date dstDate = new Date(retDate.getTime() - tz.getDSTSavings());
            // check to make sure we have not crossed back into standard time
            if (tz.inDaylightTime(dstDate)) {
                retDate = dstDate;
            }
        }
        return retDate;
    }

    public static String getDate(long milliSeconds, String dateFormat) {
        Date date = new Date(milliSeconds);
        return format(date, dateFormat);
    }

    public static String getDate(long milliSeconds, String dateFormat, Setting setting) {
        Date date = new Date(milliSeconds);
        return format(date, dateFormat, setting);
    }

    /**
     * Returns six consecutive dates starting at Sunday of the current week, each keeping the
     * current time of day.
     */
    public static List<Date> getLastWeekList() {
        List<Date> mDates = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        for (int j = 0; j < 6; j++) {
            mDates.add(j, cal.getTime());
            cal.add(Calendar.DAY_OF_WEEK, 1);
        }
        return mDates;
    }

    public static Date parseDate(String dateString, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, LocaleUtil.getInstance().getCurrent());
        try {
            return sdf.parse(dateString);
        } catch (ParseException e) {
            // The retry uses a fresh formatter with the same pattern and locale; if that also
            // fails the current time is returned, so callers cannot tell a bad string from now.
            try {
                sdf = new SimpleDateFormat(dateFormat, LocaleUtil.getInstance().getCurrent());
                return sdf.parse(dateString);
            } catch (ParseException ignored) {
                ignored.printStackTrace();
            }
        }
        return Calendar.getInstance().getTime();
    }

    /**
     * Maps setting values: null and 0 give UTC, 1 the stored base zone or the device zone if none
     * is stored, 3 EET, 4 US/Eastern, and 2 or any other value the device zone.
     */
    public static TimeZone getTimeZone(Setting setting) {
        TimeZone tz;
        if (setting == null)
            tz = TimeZone.getTimeZone("UTC");
        else {
            switch (setting.getValue()) {
                case 0:
                    tz = TimeZone.getTimeZone("UTC");
                    break;
                case 3:
                    tz = TimeZone.getTimeZone("EET");
                    break;
                case 4:
                    tz = TimeZone.getTimeZone("US/Eastern");
                    break;
                case 1: {
                    String baseTimeZone = SharedPrefsUtil.getInstance().getSystemSettings().getBaseTimeZone();
                    if (baseTimeZone != null)
                        tz = TimeZone.getTimeZone(baseTimeZone);
                    else
                        tz = TimeZone.getDefault();
                }
                break;
                case 2:
                default:
                    tz = TimeZone.getDefault();
                    break;
            }
        }
        return tz;
    }

    public static int getDay(Date date, Setting setting) {
        Calendar cal = Calendar.getInstance(getTimeZone(setting));
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the result is 0 for Sunday through 6 for
        // Saturday, counted in the setting's zone.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static Date parseDateUTC(String dateString, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, LocaleUtil.getInstance().getCurrent());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return sdf.parse(dateString);
        } catch (ParseException e) {
            // On a parse failure the current time is returned, which makes formatAgo report a span
            // of about zero.
            return Calendar.getInstance().getTime();
        }
    }

    public static String formatAgo(String time) {
        Locale l = LocaleUtil.getInstance().getCurrent();
        Date date = DateTimeUtil.parseDateUTC(time, WEB_SERVICE_DATE);
        long submitAgo = date.getTime();
        long curCalendar = Calendar.getInstance(l).getTime().getTime();
        String ret = getRelativeTime(submitAgo, curCalendar);
        // The check matches the literal text "day", so results such as "2 days ago" or "Yesterday"
        // get the HH:mm time appended in the device zone; text in other languages may not contain
        // it.
        if (ret.contains("day")) {
            ret = ret + ", " + format(date, TIME_SHORT);
        }
        return ret;
    }

    public static String getRelativeTime(long from, long to) {
        // MINUTE_IN_MILLIS sets the smallest unit, so spans under a minute are reported in minutes
        // rather than seconds.
        CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(from, to, DateUtils.MINUTE_IN_MILLIS);
        return timeAgo.toString();
    }

    public static long convertTimeframe(TimeframeModel timeframe) {
        // Every timeframe reaches the default branch, so the result is always 60,000 ms.
        switch (timeframe) {
            default:
                return TimeUnit.MINUTES.toMillis(1);
        }
    }

    public static String getCurrentTimestamp(String format) {
        Calendar calendar = Calendar.getInstance();
        // Formats the current instant in GMT, whatever the device zone is.
        return formatGMT(calendar.getTime(), format);
    }

    public static boolean isToday(Date today) {
        return DateUtils.isToday(today.getTime());
    }

    public static boolean isPast(String date) {
        // CALENDAR_DETAILS_DATE has no year, so the parsed date lands in 1970; setYear takes the
        // year minus 1900 and moves it into the current year before the comparison with now.
        Date lastClickedDate = DateTimeUtil.parseDate(date, CALENDAR_DETAILS_DATE);
        lastClickedDate.setYear(Calendar.getInstance().get(Calendar.YEAR) - 1900);
        return lastClickedDate.before(Calendar.getInstance().getTime());
    }

    public static boolean isPast(long date) {
        return date < Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Example: H4 with dif -2 gives input minus 2 × 14,400,000 = 28,800,000 ms. M1 is a fixed 30
     * days, and unlisted values add nothing.
     */
    public static long addTime(long input, TimeframeModel mTimeframe, int dif) {
        long timeframe;
        switch (mTimeframe) {
            case m1:
                timeframe = 1000L * 60;
                break;
            case m5:
                timeframe = 1000L * 60 * 5;
                break;
            case m15:
                timeframe = 1000L * 60 * 15;
                break;
            case m30:
                timeframe = 1000L * 60 * 30;
                break;
            case H1:
                timeframe = 1000L * 60 * 60;
                break;
            case H2:
                timeframe = 1000L * 60 * 60 * 2;
                break;
            case H3:
                timeframe = 1000L * 60 * 60 * 3;
                break;
            case H4:
                timeframe = 1000L * 60 * 60 * 4;
                break;
            case H6:
                timeframe = 1000L * 60 * 60 * 6;
                break;
            case H8:
                timeframe = 1000L * 60 * 60 * 8;
                break;
            case D1:
                timeframe = 1000L * 60 * 60 * 24;
                break;
            case W1:
                timeframe = 1000L * 60 * 60 * 24 * 7;
                break;
            case M1:
                timeframe = 1000L * 60 * 60 * 24 * 30;
                break;
            default:
                timeframe = 0;
                break;
        }
        return input + timeframe * dif;
    }

    /**
     * Mutates and returns the given Calendar; calendar fields follow real month lengths, unlike
     * the fixed lengths in addTime. Unlisted values leave it unchanged.
     */
    public static Calendar changeTime(Calendar c, TimeframeModel mTimeframe, int dif) {
        switch (mTimeframe) {
            case m1:
                c.add(Calendar.MINUTE, dif);
                break;
            case m5:
                c.add(Calendar.MINUTE, 5 * dif);
                break;
            case m15:
                c.add(Calendar.MINUTE, 15 * dif);
                break;
            case m30:
                c.add(Calendar.MINUTE, 30 * dif);
                break;
            case H1:
                c.add(Calendar.HOUR_OF_DAY, dif);
                break;
            case H2:
                c.add(Calendar.HOUR_OF_DAY, 2 * dif);
                break;
            case H3:
                c.add(Calendar.HOUR_OF_DAY, 3 * dif);
                break;
            case H4:
                c.add(Calendar.HOUR_OF_DAY, 4 * dif);
                break;
            case H6:
                c.add(Calendar.HOUR_OF_DAY, 6 * dif);
                break;
            case H8:
                c.add(Calendar.HOUR_OF_DAY, 8 * dif);
                break;
            case D1:
                c.add(Calendar.DATE, dif);
                break;
            case W1:
                c.add(Calendar.WEEK_OF_YEAR, dif);
                break;
            case M1:
                c.add(Calendar.MONTH, dif);
                break;
        }
        return c;
    }

    /**
     * Works in US/Eastern. Seconds are cleared but milliseconds are kept. Minute timeframes keep
     * their minutes, and D1, W1 and M1 go to the start of the day.
     */
    public static long roundDate(long input, TimeframeModel mTimeframe) {
        // All field changes below happen in US/Eastern, so D1 rounds to Eastern midnight, not
        // device midnight.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("US/Eastern"));

        calendar.setTimeInMillis(input);

        calendar.set(Calendar.SECOND, 0);
        switch (mTimeframe) {
            case H1:
            case H2:
            case H3:
            case H4:
            case H6:
            case H8:
                // Only the minute is cleared for every H value, so H4 at 14:37:52 gives 14:00:00,
                // not a multiple of four hours.
                calendar.set(Calendar.MINUTE, 0);
                break;
            case D1:
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                break;
            case W1:
            // W1 and M1 stop at the start of the day; they do not move to the start of the week or
            // month.
            case M1:
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                break;
        }
        return calendar.getTimeInMillis();
    }

    private static long getTimeframeLengthMS(TimeframeModel timeframeModel) {
        switch (timeframeModel) {
            case m1:
                return 60 * 1000;
            case m5:
                return 5 * 60 * 1000;
            case m15:
                return 15 * 60 * 1000;
            case m30:
                return 30 * 60 * 1000;
            case H1:
                return 60 * 60 * 1000;
            case H2:
                return 2 * 60 * 60 * 1000;
            case H3:
                return 3 * 60 * 60 * 1000;
            case H4:
                return 4 * 60 * 60 * 1000;
            case H6:
                return 6 * 60 * 60 * 1000;
            case H8:
                return 8 * 60 * 60 * 1000;
            case D1:
                return 24 * 60 * 60 * 1000;
            case W1:
                // 7 × 24 × 60 × 60 × 1000 = 604,800,000 still fits an int; M1 uses a long literal
                // and counts 28 days, while addTime counts 30.
                return 7 * 24 * 60 * 60 * 1000;
            case M1:
                return 28L * 24 * 60 * 60 * 1000;
        }
        // Reached only for a value not listed above.
        return 0;
    }

    public static int getDiffInPeriods(long start, long end, TimeframeModel mTimeframe) {
        // Positive when start is after end. The long division truncates toward zero before
        // Math.floor, so -90,000 ms on m1 gives -1.
        return (int) Math.floor((start - end) / getTimeframeLengthMS(mTimeframe));
    }

}
