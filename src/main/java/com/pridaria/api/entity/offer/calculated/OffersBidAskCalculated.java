/*
 * Calculated bid and ask prices, filled together by the static create factory; the class has no
 * setters.
 */
package com.pridaria.api.entity.offer.calculated;

public class OffersBidAskCalculated {
	protected double bid;
	protected double ask;
	
	public static OffersBidAskCalculated create(double bid, double ask) {
		OffersBidAskCalculated result = new OffersBidAskCalculated();
		
		result.bid = bid;
		result.ask = ask;
		
		return result;
	}
	
	public double getBid() {
		return bid;
	}
	
	public double getAsk() {
		return ask;
	}
}
