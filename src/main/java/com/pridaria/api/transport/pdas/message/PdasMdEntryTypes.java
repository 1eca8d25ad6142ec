/*
 * Market-data entry type codes, each one a single-character string, for bid and ask with their
 * open, close, high and low forms, plus high, low and tick volume.
 */
package com.pridaria.api.transport.pdas.message;

public class PdasMdEntryTypes {
	/**
	 * The codes mix digits and letters, so compare them as strings, never as numbers.
	 */
	public static final String BID = "0";
	public static final String ASK = "1";
	public static final String BIDOPEN = "4";
	public static final String BIDCLOSE = "5";
	public static final String BIDHIGH = "D";
	public static final String BIDLOW = "E";
	public static final String ASKOPEN = "B";
	public static final String ASKCLOSE = "C";
	public static final String ASKHIGH = "F";
	public static final String ASKLOW = "G";
	public static final String HIGH = "7";
	public static final String LOW = "8";
	public static final String TICKVOLUME = "H";
}
