package com.pridaria.api.luaxstdlib;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A class containing helper functions for building scripts.
 */
public class stdlib {

	/**
	 * Return length of a string.
	 *
	 * @param name String.
	 * @result Length of name.
	 */
	public static int len(String name) {
		// Counts UTF-16 units, so a character outside the Basic Multilingual Plane counts as 2.
		return name.length();
	}

	/**
	 * Return index of search substring. Return -1 if substring not found.
	 *
	 * @param name String.
	 * @param substr Substring.
	 * @param casesensitive If false, case is ignored.
	 * @result Index of substring, or -1 if not found.
	 */
	public static int indexOf(String name, String substr, boolean casesensitive) {
		// toLowerCase uses the default locale, and a few characters change length when lowered.
		// The index then refers to the lowered string.
		if(!casesensitive) {
			name = name.toLowerCase();
			substr = substr.toLowerCase();
		}
		return name.indexOf(substr);
	}

	/**
	 * Return index of last search substring. Return -1 if substring not found.
	 *
	 * @param name String.
	 * @param substr Substring.
	 * @param casesensitive If false, case is ignored.
	 * @result Index of substring, or -1 if not found.
	 */
	public static int lastIndexOf(String name, String substr, boolean casesensitive) {
		if(!casesensitive) {
			name = name.toLowerCase();
			substr = substr.toLowerCase();
		}
		return name.lastIndexOf(substr);
	}

	/**
	 * Compares two strings lexicographically.
	 *
	 * @param name1 First string.
	 * @param name2 Second string.
	 * @param casesensitive If false, case is ignored.
	 * @result -1 if name1 lexicographically precedes name2.
	 *         1 if name1 lexicographically follows name2.
	 *         0 if the strings are equal.
	 */
	public static int compareStrings(String name1, String name2, boolean casesensitive) {
		int result;

		if(!casesensitive) {
			name1 = name1.toLowerCase();
			name2 = name2.toLowerCase();
		}

		// compareTo compares UTF-16 code units; any difference is collapsed to -1 or 1.
		if(name1.compareTo(name2) < 0) {
			result = -1;
		} else if(name1.compareTo(name2) > 0) {
			result = 1;
		} else {
			result = 0;
		}

		return result;
	}

	/**
	 * Return index of search character. Return -1 if character not found.
	 *
	 * @param name String.
	 * @param chr character code.
	 * @param start Index start position.
	 * @param casesensitive If false, case is ignored.
	 * @result Index of character, or -1 if not found.
	 */
	public static int charIndex(String name, int chr, int start, boolean casesensitive) {
		int index;
		if(casesensitive) {
			// start must lie in 0..length or substring throws. The match index is shifted back by
			// start, e.g. "abcabc", 'c', start 3 finds 2 in "abc" and returns 5.
			name = name.substring(start);
			index = name.indexOf(String.valueOf(Character.toChars(chr)));
		} else {
			// Locale.ROOT here, unlike the default-locale lowering in indexOf and lastIndexOf.
			name = name.substring(start).toLowerCase(Locale.ROOT);
			index = name.indexOf(String.valueOf(Character.toChars(chr)).toLowerCase(Locale.ROOT));
		}
		return index < 0 ? -1 : index + start;
	}

	/**
	 * Return index of last search character. Return -1 if index not found.
	 *
	 * @param name String.
	 * @param chr character code.
	 * @param start Index start position.
	 * @param casesensitive If false, case is ignored.
	 * @result Index of last character, or -1 if not found.
	 */
	public static int lastCharIndex(String name, int chr, int start, boolean casesensitive) {
		int index;
		if(casesensitive) {
			name = name.substring(start);
			// start bounds the search from below, e.g. "abcabc", 'a', start 1 returns 3.
			index = name.lastIndexOf(String.valueOf(Character.toChars(chr)));
		} else {
			name = name.substring(start).toLowerCase(Locale.ROOT);
			index = name.lastIndexOf(String.valueOf(Character.toChars(chr)).toLowerCase(Locale.ROOT));
		}
		return index < 0 ? -1 : index + start;
	}

	/**
	 * Return string with all characters in upper case.
	 *
	 * @param name String.
	 * @result String with all characters in upper case.
	 */
	public static String upper(String name) {
		return name.toUpperCase();
	}

	/**
	 * Return string with all characters in lower case.
	 *
	 * @param name String.
	 * @result String with all characters in lower case.
	 */
	public static String lower(String name) {
		return name.toLowerCase();
	}

	/**
	 * Return left part of a string.
	 *
	 * @param name String.
	 * @param count Number of characters to return.
	 * @result Left part of the string.
	 */
	public static String left(String name, int count) {
		// A count above the length throws StringIndexOutOfBoundsException.
		return name.substring(0, count);
	}

	/**
	 * Trim spaces from left and right side of a string.
	 *
	 * @param name String.
	 * @result String with no leading and trailing spaces.
	 */
	public static String trim(String name) {
		return name.trim();
	}

	/**
	 * Trim spaces from right side of a string.
	 *
	 * @param name String.
	 * @result String with no trailing spaces.
	 */
	public static String rtrim(String name) {
		int i = name.length() - 1;
		// Uses Character.isWhitespace, while trim strips every char up to U+0020. trim and
		// rtrim/ltrim can therefore disagree on control characters and Unicode spaces.
		while (i >= 0 && Character.isWhitespace(name.charAt(i))) {
			i--;
		}
		return name.substring(0, i + 1);
	}

	/**
	 * Trim spaces from left side of a string.
	 *
	 * @param name String.
	 * @result String with no leading spaces.
	 */
	public static String ltrim(String name) {
		int i = 0;
		while (i < name.length() && Character.isWhitespace(name.charAt(i))) {
			i++;
		}
		return name.substring(i);
	}

	/**
	 * Return right part of a string.
	 *
	 * @param name String.
	 * @param count Number of characters to return.
	 * @result Right part of the string.
	 */
	public static String right(String name, int count) {
		// A count above the length gives a negative start and throws.
		int pInic = name.length() - count;
		return name.substring(pInic);
	}


	/**
	 * Return substring.
	 *
	 * @param name String.
	 * @param start Index start position.
	 * @param count Number of characters to return.
	 * @result substring.
	 */
	public static String substring(String name, int start, int count) {
		// The end index is start + count, so both must stay within the string.
		return name.substring(start, start + count);
	}

	/**
	 * Match string w/ a regexp.
	 *
	 * @param name String.
	 * @param pattern Pattern to match.
	 * @result True if match.
	 */
	public static boolean match(String name, String pattern) {
		// The pattern must look like /body/flags. With fewer than two slashes, first and last
		// index are equal and an Error is thrown.
		if(pattern.indexOf("/")==pattern.lastIndexOf("/")){
			throw new Error("Incorrect construction to pattern"); 
		}

		String patternUser = "";
		String flags = "";
		int firstSlash = pattern.indexOf("/");
		int lastSlash = pattern.lastIndexOf("/");

		// Slashes between the first and last one stay in the body, e.g. "/a/b/i" gives body "a/b"
		// and flags "i".
		for(int i = 0;i < pattern.toCharArray().length;i++) {
			if(i > firstSlash && i < lastSlash) {
				patternUser += pattern.toCharArray()[i];
			} else if (i > lastSlash) {
				flags += pattern.toCharArray()[i];
			}
		}

		try {
			// Flags become an inline group such as "(?i)" placed before the body. This only
			// happens when i, m or u appears.
			if(flags.contains("i") || flags.contains("m") || flags.contains("u")){
				String flags_end = ("(?" + flags.replaceAll("[^imu]", "")) + ")";
				patternUser = flags_end + patternUser;
			}
		} catch (Exception e) {
			throw new Error(e + "Were using raw flags");
		}
		Pattern zu = Pattern.compile(patternUser);
		Matcher matcher = zu.matcher(name);
		// matches() requires the whole string to match, not just a substring.
		return matcher.matches();
	}

	/**
	 * Returns the decimal code of the specified character.
	 *
	 * @param name String.
	 * @param pos Character position.
	 * @result Unicode value.
	 */
	public static int unicode(String name, int pos) {
		// pos counts UTF-16 units. At a high surrogate the full code point of the pair is
		// returned.
		return Character.codePointAt(name, pos);
	}

	/**
	 * Returns a string containing the character specified by the Unicode value.
	 *
	 * @param chr character code.
	 * @result String containing the character specified by the Unicode value.
	 */
	public static String toChar(int chr) {
		// An invalid code point throws IllegalArgumentException.
		return String.valueOf(Character.toChars(chr));
	}

	/**
	 * Absolute value of an integer argument.
	 * Not supported: always throws UnsupportedOperationException.
	 *
	 * @param x Argument.
	 */
	public static int iabs(int x) {
		throw new UnsupportedOperationException();

	}

	/**
	 * Sign of an integer argument.
	 * Not supported: always throws UnsupportedOperationException.
	 *
	 * @param x Argument.
	 */
	public static int isgn(int x) {
		throw new UnsupportedOperationException();

	}

	/**
	 * Return absolute value of an real argument.
	 *
	 * @param x Argument.
	 * @result Absolute value of the argument.
	 */
	public static double abs(double x) {
		return Math.abs(x);
	}

	/**
	 * Sign of a real argument.
	 * Not supported: always throws UnsupportedOperationException.
	 *
	 * @param x Argument.
	 */
	public static int sgn(double x) {
		throw new UnsupportedOperationException();

	}

	/**
	 * Sine of a real argument, which is assumed to be in radians.
	 * Not supported: always throws UnsupportedOperationException.
	 *
	 * @param x Argument.
	 */
	public static double sin(double x) {
		throw new UnsupportedOperationException();

	}

	/**
	 * Cosine of a real argument, which is assumed to be in radians.
	 * Not supported: always throws UnsupportedOperationException.
	 *
	 * @param x Argument.
	 */
	public static double cos(double x) {
		throw new UnsupportedOperationException();

	}

	/**
	 * Tangent of a real argument, which is assumed to be in radians.
	 * Not supported: always throws UnsupportedOperationException.
	 *
	 * @param x Argument.
	 */
	public static double tan(double x) {
		throw new UnsupportedOperationException();

	}


	/**
	 * Arcsine of a real argument, in radians.
	 * Not supported: always throws UnsupportedOperationException.
	 *
	 * @param x Argument.
	 */
	public static double asin(double x) {
		throw new UnsupportedOperationException();

	}

	/**
	 * Arccosine of a real argument, in radians.
	 * Not supported: always throws UnsupportedOperationException.
	 *
	 * @param x Argument.
	 */
	public static double acos(double x) {
		throw new UnsupportedOperationException();

	}

	/**
	 * Arctangent of a real argument, in radians.
	 * Not supported: always throws UnsupportedOperationException.
	 *
	 * @param x Argument.
	 */
	public static double atan(double x) {
		throw new UnsupportedOperationException();

	}

	/**
	 * Arctangent of y/x, in radians.
	 * Not supported: always throws UnsupportedOperationException.
	 *
	 * @param y Ordinate.
	 * @param x Abscissa.
	 */
	public static double atan2(double y, double x) {
		throw new UnsupportedOperationException();

	}

	/**
	 * Return square root of a real argument.
	 *
	 * @param x Argument.
	 * @result square root of the argument.
	 */
	public static double sqrt(double x) {
		return Math.sqrt(x);
	}

	/**
	 * Return the smallest integer value that is not less than x.
	 *
	 * @param x Argument.
	 * @result x rounded up.
	 */
	public static double ceil(double x) {
		return Math.ceil(x);
	}

	/**
	 * Return the largest integer value that is not greater than x.
	 *
	 * @param x Argument.
	 * @result x rounded down.
	 */
	public static double floor(double x) {
		return Math.floor(x);
	}


	/**
	 * Round a value to the given number of decimal places, halves rounded up.
	 *
	 * @param v Argument.
	 * @param scale Number of decimal places; must not be negative.
	 * @result Rounded value.
	 */
	public static double round(double v, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException();
		}
		// Going through Double.toString rounds the shortest decimal form. So round(2.675, 2) gives
		// 2.68, where the binary value 2.67499… would give 2.67.
		BigDecimal bd = new BigDecimal(Double.toString(v));
		bd = bd.setScale(scale, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

	/**
	 * Round a value to the given number of decimal places using floating-point arithmetic,
	 * halves rounded away from zero.
	 *
	 * @param value Argument.
	 * @param places Number of decimal places.
	 * @result Rounded value.
	 */
	public static double roundInl(double value, int places) {
		// places of 0 or below leave scale at 1, which rounds to a whole number.
		double scale = 1;
		for(int i = 0;i < places;i++) {
			scale = scale * 10;
		}

		value = value * scale;
		// Halves go away from zero, e.g. 2.5 becomes 3 and -2.5 becomes -3. The product is binary,
		// so 2.675 * 100 falls just under 267.5 and gives 2.67.
		if (value < 0)
			value = Math.ceil(value -.5);
		else 
			value = Math.floor(value +.5);

		value = value/scale;
		return value;
	}
	/**
	 * Return natural logarithm of a real argument.
	 *
	 * @param x Argument.
	 * @result Natural logarithm of the argument.
	 */
	public static double log(double x) {
		return Math.log(x);
	}

	/**
	 * Return a logarithm in base 10 of a real argument.
	 *
	 * @param x Argument.
	 * @result Logarithm in base 10 of the argument.
	 */
	public static double log10(double x) {
		return Math.log10(x);
	}

	/**
	 * Return the date
	 *
	 * @param year Year
	 * @param month Month
	 * @param day Day
	 * @result The date.
	 */
	public static Date mkdate(int year, int month, int day) {
		// Calendar months are 0-based, so month 1 maps to Calendar.JANUARY (0).
		Calendar cal = new GregorianCalendar(year, month - 1, day);
		cal.setTimeZone(TimeZone.getTimeZone("UTC"));
		return cal.getTime();
	}

	/**
	 * Returns a date and time.
	 *
	 * @param year Year.
	 * @param month Month.
	 * @param day Day.
	 * @param hour Hour.
	 * @param minute Minute.
	 * @param second Second.
	 * @param ms Milliseconds.
	 * @result Date and time.
	 */
	public static Date mkdatetime(int year, int month, int day, int hour, int minute, int second, int ms) {
		Calendar cal = new GregorianCalendar(year, month - 1, day, hour, minute, second);
		// The constructor takes no milliseconds. The lenient calendar carries overflow, e.g. ms
		// 1500 adds one second.
		cal.set(Calendar.MILLISECOND, ms);
		cal.setTimeZone(TimeZone.getTimeZone("UTC"));
		return cal.getTime();
	}

	/**
	 * Return a date whose local time fields equal the UTC time fields of the given date.
	 *
	 * @param dateTime Argument.
	 * @return Shifted date.
	 */
	public static Date toutc(Date dateTime) {
		// UTC fields are copied into a default-zone calendar, so the instant moves by the zone
		// offset. In a UTC+2 zone the result is two hours earlier.
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		calendar.setTime(dateTime);

		// Every field down to milliseconds is overwritten, so the current time this calendar
		// starts from leaves no trace.
		Calendar cal = new GregorianCalendar();
		cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		cal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		cal.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
		cal.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
		cal.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, calendar.get(Calendar.MILLISECOND));

		return cal.getTime();
	}


	/**
	 * Return day part of a datetime argument.
	 *
	 * @param datetime Argument.
	 * @result Day part of the argument.
	 */
	public static int day(Date datetime) {
		// This and the other field getters read the date in the default time zone.
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(datetime);

		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Return weekday part of a datetime argument, 0 - Sunday.
	 *
	 * @param datetime Argument.
	 * @result Weekday part.
	 */
	public static int dayOfWeek(Date datetime) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(datetime);

		// DAY_OF_WEEK runs 1 (Sunday) to 7, giving 0 to 6 here.
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * Return month part of a datetime argument.
	 *
	 * @param datetime Argument.
	 * @result Month part of the argument.
	 */
	public static int month(Date datetime) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(datetime);

		// Calendar.MONTH is 0-based; the result is 1 to 12.
		return calendar.get(Calendar.MONTH)+1;
	}

	/**
	 * Return year part of a datetime argument.
	 *
	 * @param datetime Argument.
	 * @result Year part of the argument.
	 */
	public static int year(Date datetime) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(datetime);

		return calendar.get(Calendar.YEAR);
	}

	/**
	 * Return whether the year of a datetime argument is a leap year.
	 *
	 * @param datetime Argument.
	 * @result True if the year is a leap year.
	 */
	public static boolean leapYear(Date datetime) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(datetime);

		return calendar.isLeapYear(calendar.get(Calendar.YEAR));
	}

	/**
	 * Return hour part of a datetime argument.
	 *
	 * @param datetime Argument.
	 * @result Hour part of the argument.
	 */
	public static int hour(Date datetime) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(datetime);

		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Return minute part of a datetime argument.
	 *
	 * @param datetime Argument.
	 * @result Minute part of the argument.
	 */
	public static int minute(Date datetime) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(datetime);

		return calendar.get(Calendar.MINUTE);
	}

	/**
	 * Return second part of a datetime argument.
	 *
	 * @param datetime Argument.
	 * @result Second part of the argument.
	 */
	public static int second(Date datetime) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(datetime);

		return calendar.get(Calendar.SECOND);
	}

	/**
	 * Return seconds part of a datetime argument.
	 *
	 * @param datetime Argument.
	 * @result Seconds part of the argument.
	 */
	public static double seconds(Date datetime) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(datetime);
		// Only whole seconds, as in second(); milliseconds are not added.
		return calendar.get(Calendar.SECOND);
	}


	/**
	 * Return millisecond part of a datetime argument.
	 *
	 * @param datetime Argument.
	 * @result Millisecond part of the argument.
	 */
	public static int millisecond(Date datetime) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(datetime);

		return calendar.get(Calendar.MILLISECOND);
	}

	/**
	 * Returns the current system date and time.
	 *
	 * @result Current system date and time.
	 */
	public static Date nowlocal() {

		Date datetime = new Date();

		return datetime;
	}



	/**
	 * Returns the current system date and time in UTC.
	 *
	 * @result Current system date and time in UTC.
	 */
	public static Date nowutc(){

		Calendar 
		calendar 
		=
		new GregorianCalendar();  

		Date datetime = new Date();

		if(calendar.get(Calendar.ZONE_OFFSET) >= 0)
			datetime.setTime(calendar.getTime().getTime() - (calendar.get(Calendar.ZONE_OFFSET)));
		else
			datetime.setTime(calendar.getTime().getTime() + (calendar.get(Calendar.ZONE_OFFSET)));


		return datetime;
	}


	/**
	 * Return Julian date.
	 *
	 * @param d Argument.
	 * @result Julian date.
	 */
	public static double toJdn(Date d) {

		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(d);

		// Integer division truncates, so these terms must stay int. (month - 14) / 12 is -1 for
		// January and February and 0 otherwise, which counts those months in the previous year.
		// The time fields add a day fraction, e.g. 06:00:00 adds 0.25.
		return (calendar.get(Calendar.YEAR) + 4800 + (calendar.get(Calendar.MONTH) + 1 - 14) / 12
		)
		* 1461 / 4 
		+ (calendar.get(Calendar.MONTH) + 1 - 2 - 12 * ((calendar.get(Calendar.MONTH) + 1 - 14) 
		/ 12 
		)
		)
		* 367
		/ 12
		- (
		(calendar.get(Calendar.YEAR) + 4900 + (calendar.get(Calendar.MONTH) + 1 - 14) / 12
		) 
		/ 100
		)
		* 3 / 4 + calendar.get(Calendar.DAY_OF_MONTH) - 32075 
		+ (
		(calendar.get(Calendar.HOUR_OF_DAY)*60*60.0) + (calendar.get(Calendar.MINUTE)*60.0) + 
		calendar.get(Calendar.SECOND) + (calendar.get(Calendar.MILLISECOND) / 1000.0)) / (24.0*3600.0);
	}

	/**
	 * Return datetime.
	 *
	 * @param fJd Julian date.
	 * @result Argument.
	 */
	public static Date fromJdn(double fJd) {

		// The integer part is the day number; the remainder becomes the time of day.
		int jd = (int)fJd;

		// Convert the Julian day number to a Gregorian calendar date
		int f = jd + 1401 + (((4 * jd + 274277) / 146097) * 3) / 4 - 38;
		// All steps use truncating int division and remainder, mirroring the integer arithmetic of
		// toJdn.
		int e = 4 * f + 3;
		int h = 5 * ((e % 1461) / 4) + 2;
		int nDay = (h % 153) / 5 + 1;
		int nMonth = ((h / 153 + 2) % 12) + 1;
		int nYear = e / 1461 - 4716 + (14 - nMonth) / 12;

		fJd -= jd;

		fJd = fJd * (24 * 3600);

		// The day fraction is scaled to seconds, e.g. 0.75 gives 64800 s, which is 18:00:00.
		int seconds = (int)(fJd);

		// The leftover second fraction is rounded to 3 places, e.g. 0.4996 gives 500 ms. Near 1.0
		// it can reach 1000, which the lenient calendar carries into the next second.
		int thousandths = (int)((roundInl((fJd - seconds),3)) * 1000);

		int second = seconds % 60;

		seconds /= 60;

		int minutes = seconds % 60;

		int hours = seconds / 60;

		// Fields are set in the default time zone, the same zone toJdn reads them in.
		Calendar cal = new GregorianCalendar(nYear, nMonth - 1, nDay, hours, minutes, second);
		cal.set(Calendar.MILLISECOND, thousandths);

		return cal.getTime();

	}


	/**
	 * Print string to the console.
	 *
	 * @param name Name to print.
	 */
	public static void print(String name) {
		System.out.println(name);
	}

	/**
	 * PI number
	 */
	public static final double PI = Math.PI;

	/**
	 * Euler number
	 */
	public static final double E = Math.E;
}
