/*
 * Fills a RolloverProfile from string values, parsing the markups as reals and the change number
 * as an integer through variantCast; build returns this same object.
 */
package com.pridaria.api.entity.rolloverprofiles;

import com.pridaria.api.luaxstdlib.variantCast;

public class RolloverProfileBuilder extends RolloverProfile{

	public void setARPId(String value){
		this.arpId = value;
	}

	public void setOfferId(String value){
		this.offerID = value;
	}

	public void setRolloverBuyMarkup(String value){
		// Converts in two steps: the string becomes a variant, then the variant is cast to a real.
		this.rolloverBuyMarkup = variantCast.castToReal(variantCast.fromString(value));
	}

	public void setRolloverSellMarkup(String value){
		this.rolloverSellMarkup = variantCast.castToReal(variantCast.fromString(value));
	}

	public void setChangeNo(String value){
		this.changeNo = variantCast.castToInt(variantCast.fromString(value));
	}

	public RolloverProfile build(){
		return this;
	}
}
