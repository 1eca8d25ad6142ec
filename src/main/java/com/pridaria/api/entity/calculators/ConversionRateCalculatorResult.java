/*
 * Holds the outcome of a conversion rate calculation: the rate, the offer id and symbol it applies
 * to, and a flag set through setCalculated. The rate starts at 0.0 and the flag at false, so an
 * untouched instance reads as not calculated.
 */
package com.pridaria.api.entity.calculators;

public class ConversionRateCalculatorResult {

	protected double conversionRate = 0.0;
	protected boolean isCalculatedField = false;
	protected String offerId = null;
	protected String symbol = null;

	public double getConversionRate() {
		return this.conversionRate;
	}

	public void setConversionRate(double conversionRate) {
		this.conversionRate = conversionRate;
	}

	public boolean isCalculated() {
		return this.isCalculatedField;
	}

	public void setCalculated(boolean calculated) {
		this.isCalculatedField = calculated;
	}

	public String getOfferId() {
		return this.offerId;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return this.symbol;
	}

}
