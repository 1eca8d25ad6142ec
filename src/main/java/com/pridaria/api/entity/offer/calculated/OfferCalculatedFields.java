/*
 * Holds values derived for an offer: pip costs, gross P/L factors, cross type, conversion rate,
 * contract multiplier and others. Every number starts at zero, and the cross type starts at
 * OfferCrossType.Unknown. Getters cover only some fields. The change directions, sort order,
 * commission, origin high and low, and current prices have no getter and are reachable only from
 * subclasses or this package.
 */
package com.pridaria.api.entity.offer.calculated;

import com.pridaria.api.entity.offer.OfferCrossType;

public class OfferCalculatedFields {
	protected double pipCost = 0;
	protected double pipCostBid = 0;
	protected double pipCostAsk = 0;
	/**
	 * Starts at Unknown (-1) rather than 0, because 0 is NoCross; code that tests for an unset
	 * cross type must compare against Unknown.
	 */
	protected int crossType = OfferCrossType.Unknown;
	protected double grossPLFactor = 0;
	protected double grossPLFactorAsk = 0;
	protected double grossPLFactorBid = 0;
	protected double bidChangeDirection = 0;
	protected double askChangeDirection = 0;
	protected double hiChangeDirection = 0;
	protected double lowChangeDirection = 0;
	protected double defaultSortOrder = 0;
	protected double commission = 0;
	protected double conversionRate = 0;
	protected double originLow = 0;
	protected double originHigh = 0;
	protected double currentBidPrice = 0;
	protected double currentAskPrice = 0;
	protected double contractMultiplier = 0;
	
	public double getPipCost() {
		return pipCost;
	}
	
	public double getPipCostBid() {
		return pipCostBid;
	}
	
	public double getPipCostAsk() {
		return pipCostAsk;
	}
	
	public int getCrossType() {
		return crossType;
	}
	
	public double getGrossPLFactor() {
		return grossPLFactor;
	}
	
	public double getGrossPLFactorAsk() {
		return grossPLFactorAsk;
	}
	
	public double getGrossPLFactorBid() {
		return grossPLFactorBid;
	}
	
	public double getConversionRate() {
		return conversionRate;
	}
	
	public double getContractMultiplier() {
		return contractMultiplier;
	}
}
