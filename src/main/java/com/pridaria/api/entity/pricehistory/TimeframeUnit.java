/*
 * Integer codes for timeframe units and their one-letter forms, with fromString and toString
 * converting between the two.
 */
package com.pridaria.api.entity.pricehistory;

public class TimeframeUnit
{

	public final static int Unknown = 0;
	public final static int Minute = 1;
	public final static int Hour = 2;
	public final static int Day = 3;
	public final static int Week = 4;
	public final static int Month = 5;
	public final static int Year = 6;
	public final static int Tick = 7;

	public static int fromString(String value){

		// Matching is case-sensitive: "m" is Minute and "M" is Month. Null never matches and falls
		// through.
		if (value != null && value.equals("m"))
			return Minute;
		if (value != null && value.equals("h"))
			return Hour;
		if (value != null && value.equals("d"))
			return Day;
		if (value != null && value.equals("w"))
			return Week;
		if (value != null && value.equals("M"))
			return Month;
		if (value != null && value.equals("y"))
			return Year;
		if (value != null && value.equals("t"))
			return Tick;

		// Unknown or null letters give -1, not Unknown (0), so Timeframe.create rejects them.
		return -1;
	}

	public static String toString(int value){

		if (value == Minute)
			return "m";
		if (value == Hour)
			return "h";
		if (value == Day)
			return "d";
		if (value == Week)
			return "w";
		if (value == Month)
			return "M";
		if (value == Year)
			return "y";
		if (value == Tick)
			return "t";

		// Codes outside 1 to 7, Unknown included, print as "unknown".
		return "unknown";
	}
}
