/*
 * Holds rollover buy and sell markups for an ARP id and offer id pair, with a change number;
 * values are set through RolloverProfileBuilder.
 */
package com.pridaria.api.entity.rolloverprofiles;

public class RolloverProfile {

	//region Properties

	protected double rolloverBuyMarkup;
	protected double rolloverSellMarkup;
	protected String arpId;
	protected String offerID;

	protected int changeNo;

	//endregion

	//region Accessors

	public String getARPId() {
		return arpId;
	}

	public String getOfferID() {
		return offerID;
	}

	public double getRolloverBuyMarkup() {
		return rolloverBuyMarkup;
	}

	public double getRolloverSellMarkup() {
		return rolloverSellMarkup;

	}

	public int getChangeNo() {
		return changeNo;
	}

	//endregion

	//region Ctor
	public RolloverProfile() {
		arpId = "";
		offerID = "";
		rolloverSellMarkup = 0;
		rolloverBuyMarkup = 0;
		changeNo = 0;
	}
	//endregion
}
