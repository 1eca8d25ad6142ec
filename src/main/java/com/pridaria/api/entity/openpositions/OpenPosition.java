/*
 * Adds calculated values to the raw position fields: P/L in money and pips, gross and net P/L,
 * close, stop and limit rates, their order ids, used margin and stop move. Numbers default to zero
 * and the order ids to null.
 */
package com.pridaria.api.entity.openpositions;

public class OpenPosition extends RawOpenPosition{
	protected double pl = 0;
	protected double plPips = 0;
	protected double netPL = 0;
	protected double grossPL = 0;
	protected double close = 0;
	protected double stop = 0;
	protected double limit = 0;
	/**
	 * Null, not empty, when no stop order is set; OpenPositionCalculatedFields defaults its order
	 * ids to empty strings instead.
	 */
	protected String stopOrderID = null;
	protected String limitOrderID = null;
	protected double usedMargin = 0;
	protected double stopMove = 0;

	public double getPL() {
		return pl;
	}
	
	public double getPLPips() {
		return plPips;
	}
	
	public double getGrossPL() {
		return grossPL;
	}
	
	public double getNetPL() {
		return netPL;
	}
	
	public double getCloseRate() {
		return close;
	}
	
	public double getStopRate() {
		return stop;
	}
	
	public double getLimitRate() {
		return limit;
	}
	
	public String getStopOrderID() {
		return stopOrderID;
	}
	
	public String getLimitOrderID() {
		return limitOrderID;
	}
	
	public double getUsedMargin() {
		return usedMargin;
	}
	
	public double getStopMove() {
		return stopMove;
	}	
}
