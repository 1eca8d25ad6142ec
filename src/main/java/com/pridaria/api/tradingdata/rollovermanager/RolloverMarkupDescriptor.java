/*
 * Holds a buy and a sell rollover markup, filled in by the static create factory.
 */
package com.pridaria.api.tradingdata.rollovermanager;

import com.pridaria.api.interfaces.tradingdata.rollovermanager.IRolloverMarkupDescriptor;

public class RolloverMarkupDescriptor implements IRolloverMarkupDescriptor {
	
	protected double rolloverBuyMarkup;
	protected double rolloverSellMarkup;

	public double getRolloverBuyMarkup() {
		return rolloverBuyMarkup;
	}

	public double getRolloverSellMarkup() {
		return rolloverSellMarkup;
	} 
	
	/**
	 * Takes the sell markup first and the buy markup second, the reverse of the getter order;
	 * passing the arguments the other way round silently swaps the values.
	 */
	public static RolloverMarkupDescriptor create(double rolloverSellMarkup,
			double rolloverBuyMarkup) {
		RolloverMarkupDescriptor obj = new RolloverMarkupDescriptor();
		obj.rolloverSellMarkup = rolloverSellMarkup;
		obj.rolloverBuyMarkup = rolloverBuyMarkup;
		return obj;
	}

}
