/*
 * Integer codes for an offer's cross type, kept as plain int constants; Unknown (-1) marks a value
 * that has not been set.
 */
package com.pridaria.api.entity.offer;

public class OfferCrossType {
	/**
	 * Default value.
	 */
	public static final int Unknown = -1;
	public static final int NoCross = 0;
	public static final int Cross1 = 1;
	public static final int Cross2 = 2;
	public static final int Cross3 = 3;
	public static final int Cross4 = 4;
	public static final int Cross5 = 5;
}
