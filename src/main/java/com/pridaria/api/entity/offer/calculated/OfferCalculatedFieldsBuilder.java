/*
 * Builder that writes the parent's protected fields and returns itself from build(), so the result
 * is the same object and later setter calls still change it. Fields without a setter here keep
 * their defaults.
 */
package com.pridaria.api.entity.offer.calculated;

public class OfferCalculatedFieldsBuilder extends OfferCalculatedFields {
	public void setPipCost(double value) {
		pipCost = value;
	}
	
	public void setPipCostBid(double value) {
		pipCostBid = value;
	}
	
	public void setPipCostAsk(double value) {
		pipCostAsk = value;
	}
	
	/**
	 * Any int is stored; nothing here checks it against the OfferCrossType codes.
	 */
	public void setCrossType(int value) {
		crossType = value;
	}
	
	public void setGrossPLFactor(double value) {
		grossPLFactor = value;
	}
	
	public void setGrossPLFactorAsk(double value) {
		grossPLFactorAsk = value;
	}
	
	public void setGrossPLFactorBid(double value) {
		grossPLFactorBid = value;
	}
	
	public void setConversionRate(double value) {
		conversionRate = value;
	}
	
	public void setContractMultiplier(double value) {
		contractMultiplier = value;
	}
	
	public OfferCalculatedFields build() {
		return this;
	}
}
