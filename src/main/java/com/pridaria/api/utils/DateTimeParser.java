/*
 * Converts between Date values and fixed-layout digit strings through stdlib. Each parser accepts
 * a string by its length alone and reads fields at fixed offsets. Any other length, or null, gives
 * 1900-01-01 00:00:00.000. The formatters zero-pad month, day and time fields.
 * toUnixTimestampString counts days since 1970 by hand using the Gregorian leap rule.
 */
package com.pridaria.api.utils;

import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;

import java.util.Date;

public class DateTimeParser {
	
	public static final int DAYS_IN_1970_YEARS = 719162;
	public static final int DAY_IN_SECONDS = 86400;
	
	public static boolean isValidDateTimeString(String dateTimeString) {
		return dateTimeString != null &&
			(stdlib.len(dateTimeString) == 14 ||
			stdlib.len(dateTimeString) == 17);
	}
	
	/**
	 * Reads MMDDYYYYhhmmss, the same layout toDateTimeString writes; for example "03152024093005"
	 * gives 15 March 2024 09:30:05.000, and a 17-character string adds offsets 14 to 16 as
	 * milliseconds.
	 */
	public static Date parseDateTimeFromString(String dateTimeString) {
		if (isValidDateTimeString(dateTimeString)) {
			return stdlib.mkdatetime(
				variantCast.castToInt(
					variantCast.fromString(
						stdlib.substring(dateTimeString, 4, 4))),
				variantCast.castToInt(
					variantCast.fromString(
						stdlib.substring(dateTimeString, 0, 2))),
				variantCast.castToInt(
					variantCast.fromString(
						stdlib.substring(dateTimeString, 2, 2))),
				variantCast.castToInt(
					variantCast.fromString(
						stdlib.substring(dateTimeString, 8, 2))),
				variantCast.castToInt(
					variantCast.fromString(
						stdlib.substring(dateTimeString, 10, 2))),
				variantCast.castToInt(
					variantCast.fromString(
						stdlib.substring(dateTimeString, 12, 2))),
				stdlib.len(dateTimeString) == 17 ?
					variantCast.castToInt(
						variantCast.fromString(
							stdlib.substring(dateTimeString, 14, 3))) :
					0);
		}
		return stdlib.mkdatetime(1900, 1, 1, 0, 0, 0, 0);
	}
	
	public static boolean isValidDateTimeLongString(String dateTimeString) {
		return dateTimeString != null &&
			(stdlib.len(dateTimeString) == 21 ||
			stdlib.len(dateTimeString) == 17);
	}
	
	/**
	 * Reads year at offset 0, month 4, day 6, hour 9, minute 12 and second 15, leaving the
	 * characters at offsets 8, 11 and 14 unchecked. A 21-character string adds milliseconds from
	 * offsets 18 to 20.
	 */
	public static Date parseDateTimeFromLongString(String dateTimeString) {
		if (isValidDateTimeLongString(dateTimeString)) {
			return stdlib.mkdatetime(
				variantCast.castToInt(
					variantCast.fromString(
						stdlib.substring(dateTimeString, 0, 4))),
				variantCast.castToInt(
					variantCast.fromString(
						stdlib.substring(dateTimeString, 4, 2))),
				variantCast.castToInt(
					variantCast.fromString(
						stdlib.substring(dateTimeString, 6, 2))),
				variantCast.castToInt(
					variantCast.fromString(
						stdlib.substring(dateTimeString, 9, 2))),
				variantCast.castToInt(
					variantCast.fromString(
						stdlib.substring(dateTimeString, 12, 2))),
				variantCast.castToInt(
					variantCast.fromString(
						stdlib.substring(dateTimeString, 15, 2))),
				stdlib.len(dateTimeString) == 21 ?
					variantCast.castToInt(
						variantCast.fromString(
							stdlib.substring(dateTimeString, 18, 3))) :
					0);
		}
		return stdlib.mkdatetime(1900, 1, 1, 0, 0, 0, 0);
	}
	
	/**
	 * Produces YYYYMMDDThhmmss.mmm, so 2024-03-15 09:30:05.007 gives "20240315T093005.007"; the
	 * year is not padded.
	 */
	public static String toShortIso(Date date) {
		String ret = "";
		ret += String.valueOf(stdlib.year(date));
		ret += print2digits(stdlib.month(date));
		ret += print2digits(stdlib.day(date));
		ret += "T";
		ret += print2digits(stdlib.hour(date));
		ret += print2digits(stdlib.minute(date));
		ret += print2digits(stdlib.second(date));
		ret += ".";
		ret += print3digits(stdlib.millisecond(date));
		return ret;
	}
	
	public static String toFormatDateString(Date date) {
		String ret = "";
		ret += print2digits(stdlib.month(date));
		ret += "/";
		ret += print2digits(stdlib.day(date));
		ret += "/";
		ret += String.valueOf(stdlib.year(date));
		return ret;
	}
	
	/**
	 * Writes MMDDYYYYhhmmssmmm, 17 characters for a four-digit year, which parseDateTimeFromString
	 * reads back.
	 */
	public static String toDateTimeString(Date date) {
		String ret = "";
		ret += print2digits(stdlib.month(date));
		ret += print2digits(stdlib.day(date));
		ret += String.valueOf(stdlib.year(date));
		ret += print2digits(stdlib.hour(date));
		ret += print2digits(stdlib.minute(date));
		ret += print2digits(stdlib.second(date));
		ret += print3digits(stdlib.millisecond(date));
		return ret;
	}
	
	/**
	 * Returns seconds since 1970-01-01 followed by three millisecond digits, so 1970-01-02
	 * 00:00:00.005 gives "86400" plus "005", that is "86400005". Years before 1970 and the exact
	 * epoch instant both return "0".
	 */
	public static String toUnixTimestampString(Date date) {
		String ret = "0";
		int seconds = 0;
		if (stdlib.year(date) >= 1970) {
			seconds = dateToSeconds(
				stdlib.year(date),
				stdlib.month(date),
				stdlib.day(date)) + 
				timeToSeconds(
					stdlib.hour(date), 
					stdlib.minute(date), 
					stdlib.second(date));
			int millisecond = stdlib.millisecond(date);
			if (seconds > 0 || millisecond > 0) {
				ret = variantCast.fromInt(seconds).asString();
				ret += print3digits(stdlib.millisecond(date));
			}
		}
		return ret;
	}
	
	protected static String print2digits(int val) {
		String ret;
		if (val < 10) {
			ret = "0" + String.valueOf(val);
		}
		else {
			ret = variantCast.fromInt(val).asString();
		}
		return ret;
	}
	
	/**
	 * Values under 100 get one extra leading zero on top of print2digits, so 7 becomes "007" and
	 * 45 becomes "045".
	 */
	protected static String print3digits(int val) {
		String ret;
		if (val < 100) {
			ret = "0" + print2digits(val);
		}
		else {
			ret = variantCast.fromInt(val).asString();
		}
		return ret;
	}
	
	/**
	 * Gregorian rule: 1900 is not a leap year, while 2000 and 2024 are.
	 */
	protected static boolean isLeapYear(int year) {
		if (year % 4 != 0) {
			return false;
		}
		if (year % 100 == 0) {
			return year % 400 == 0;
		}
		return true;
	}
	
	/**
	 * Each table holds the days elapsed before each month, indexed by month - 1, so month must be
	 * 1 to 12. The leading terms count days from year 1 through year - 1, and subtracting
	 * DAYS_IN_1970_YEARS rebases that count to 1970-01-01. For 1970-01-02: 1969 * 365 + (492 - 19
	 * + 4) = 719162; subtract 719162, then add 0 + 2 - 1, giving 1 day or 86400 seconds.
	 */
	protected static int dateToSeconds(int year, int month, int day) {
		int[] daysMonth;
		if (isLeapYear(year)) {
			daysMonth = new int[] 
				{0, 
				31, 
				60, 
				91, 
				121, 
				152, 
				182, 
				213, 
				244, 
				274, 
				305, 
				335, 
				366};
		}
		else {
			daysMonth = new int[]
				{0, 
				31, 
				59, 
				90, 
				120, 
				151, 
				181, 
				212, 
				243, 
				273, 
				304, 
				334, 
				365};
		}
		return ((year - 1) * 365 + 
			(getIntegerPart((year - 1), 4) - 
			getIntegerPart((year - 1), 100) + 
			getIntegerPart((year - 1), 400)) -
			DAYS_IN_1970_YEARS + 
			daysMonth[month - 1] + 
			day - 
			1) * 
			DAY_IN_SECONDS;
	}
	
	/**
	 * Java int division already truncates, so for non-negative x the floor leaves the quotient
	 * unchanged.
	 */
	protected static int getIntegerPart(int x, int d) {
		return (int)stdlib.floor(x / d);
	}
	
	protected static int timeToSeconds(int hours, int mins, int secs) {
		return hours * 3600 + mins * 60 + secs;
	}
}
