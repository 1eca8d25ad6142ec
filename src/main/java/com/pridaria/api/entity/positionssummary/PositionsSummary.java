/*
 * Carries one summary row of open positions for an instrument. It holds separate sell-side and
 * buy-side figures (net, pip and gross P/L, used margin, amount, average open and close rates)
 * alongside combined totals, rollover interest, dividends, a position count and a sort order.
 * Every getter returns a stored field. No total is derived from the side values here, so grossPL
 * need not equal buyGrossPL plus sellGrossPL unless whoever fills the builder makes it so. Values
 * are written only by PositionsSummaryBuilder, which subclasses this type.
 */
package com.pridaria.api.entity.positionssummary;

public class PositionsSummary {

	public String getInstrument() {
		return instrument;
	}

	public String getOfferId() {
		return offerId;
	}

	public double getSellNetPL() {
		return sellNetPL;
	}

	public double getSellPipPL() {
		return sellPipPL;
	}

	public double getSellUsedMr() {
		return sellUsedMr;
	}

	public int getSellAmount() {
		return sellAmount;
	}

	public double getSellAvgOpen() {
		return sellAvgOpen;
	}

	public double getSellClose() {
		return sellClose;
	}

	public double getBuyNetPL() {
		return buyNetPL;
	}

	public double getBuyPipPL() {
		return buyPipPL;
	}

	public double getBuyUsedMr() {
		return buyUsedMr;
	}

	public int getBuyAmount() {
		return buyAmount;
	}

	public double getBuyAvgOpen() {
		return buyAvgOpen;
	}

	public double getBuyClose() {
		return buyClose;
	}

	/**
	 * The combined amount is stored independently of sellAmount and buyAmount. For example,
	 * setting buyAmount 3 and sellAmount 2 leaves amount at 0 until setAmount is called.
	 */
	public int getAmount() {
		return amount;
	}

	public double getGrossPL() {
		return grossPL;
	}

	public double getBuyGrossPL() {
		return buyGrossPL;
	}

	public double getSellGrossPL() {
		return sellGrossPL;
	}

	public double getRolloverInterest() {
		return rolloverInterest;
	}

	public double getNetPL() {
		return netPL;
	}

	public int getNumberOfPositions() {
		return numberOfPositions;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public double getDividends() {
		return dividends;
	}

	/**
	 * All fields start at empty strings or zero. A summary built with no setters therefore reports
	 * zero figures instead of nulls.
	 */
	protected String instrument = "";
	protected String offerId = "";
	protected double sellNetPL = 0.0;
	protected double sellPipPL = 0.0;
	protected double sellUsedMr = 0.0;
	protected int sellAmount = 0;
	protected double sellAvgOpen = 0.0;
	protected double sellClose = 0.0;
	protected double buyNetPL = 0.0;
	protected double buyPipPL = 0.0;
	protected double buyUsedMr = 0.0;
	protected int buyAmount = 0;
	protected double buyAvgOpen = 0.0;
	protected double buyClose = 0.0;
	protected int amount = 0;
	protected double grossPL = 0.0;
	protected double buyGrossPL = 0.0;
	protected double sellGrossPL = 0.0;
	protected double rolloverInterest = 0.0;
	protected double netPL = 0.0;
	protected int numberOfPositions = 0;
	protected int sortOrder = 0;
	protected double dividends = 0.0;
}
