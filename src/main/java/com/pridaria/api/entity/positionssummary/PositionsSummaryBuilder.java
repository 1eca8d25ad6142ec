/*
 * Fills the protected fields of PositionsSummary through plain setters. Unlike the order request
 * builders, these setters return void, so calls cannot be chained and each is a separate
 * statement. No setter updates any other field, so combined totals must be set explicitly
 * alongside the side values.
 */
package com.pridaria.api.entity.positionssummary;

public class PositionsSummaryBuilder extends PositionsSummary {

	/**
	 * Passing null here replaces the empty-string default, and getInstrument will then return
	 * null.
	 */
	public void setInstrument(String instrument) {
		this.instrument = instrument;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setSellNetPL(double sellNetPL) {
		this.sellNetPL = sellNetPL;
	}

	public void setSellPipPL(double sellPipPL) {
		this.sellPipPL = sellPipPL;
	}

	public void setSellUsedMr(double sellUsedMr) {
		this.sellUsedMr = sellUsedMr;
	}

	public void setSellAmount(int sellAmount) {
		this.sellAmount = sellAmount;
	}

	public void setSellAvgOpen(double sellAvgOpen) {
		this.sellAvgOpen = sellAvgOpen;
	}

	public void setSellClose(double sellClose) {
		this.sellClose = sellClose;
	}

	public void setBuyNetPL(double buyNetPL) {
		this.buyNetPL = buyNetPL;
	}

	public void setBuyPipPL(double buyPipPL) {
		this.buyPipPL = buyPipPL;
	}

	public void setBuyUsedMr(double buyUsedMr) {
		this.buyUsedMr = buyUsedMr;
	}

	public void setBuyAmount(int buyAmount) {
		this.buyAmount = buyAmount;
	}

	public void setBuyAvgOpen(double buyAvgOpen) {
		this.buyAvgOpen = buyAvgOpen;
	}

	public void setBuyClose(double buyClose) {
		this.buyClose = buyClose;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setGrossPL(double grossPL) {
		this.grossPL = grossPL;
	}

	public void setBuyGrossPL(double buyGrossPL) {
		this.buyGrossPL = buyGrossPL;
	}

	public void setSellGrossPL(double sellGrossPL) {
		this.sellGrossPL = sellGrossPL;
	}

	public void setRolloverInterest(double rolloverInterest) {
		this.rolloverInterest = rolloverInterest;
	}

	public void setNetPL(double netPL) {
		this.netPL = netPL;
	}

	public void setNumberOfPositions(int numberOfPositions) {
		this.numberOfPositions = numberOfPositions;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setDividends(double dividends) {
		this.dividends = dividends;
	}

	/**
	 * Returns this builder under the summary type without copying, so setters called afterwards
	 * still change the returned summary.
	 */
	public PositionsSummary build() {
		return this;
	}
}
