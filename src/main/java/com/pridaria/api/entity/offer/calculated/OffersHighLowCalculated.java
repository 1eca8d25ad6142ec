/*
 * Calculated high and low prices, filled together by the static create factory; the class has no
 * setters.
 */
package com.pridaria.api.entity.offer.calculated;

public class OffersHighLowCalculated {
	protected double high;
	protected double low;
	
	/**
	 * Arguments are high then low; swapping them inverts the stored range without any error.
	 */
	public static OffersHighLowCalculated create(double high, double low) {
		OffersHighLowCalculated result = new OffersHighLowCalculated();
		
		result.high = high;
		result.low = low;
		
		return result;
	}
	
	public double getHigh() {
		return high;
	}
	
	public double getLow() {
		return low;
	}

}
