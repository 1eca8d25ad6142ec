/*
 * Holds an open position's calculated values apart from its raw data: P/L figures, close, stop and
 * limit rates, two used-margin values, stop move, and stop and limit order ids. Numbers start at
 * zero and order ids at empty strings, unlike OpenPosition, where the ids start null.
 */
package com.pridaria.api.entity.openpositions;

public class OpenPositionCalculatedFields {
	protected double pl = 0;
	protected double plPips = 0;
	protected double grossPl = 0;
	protected double closeRate = 0;
	protected double stopRate = 0;
	protected double limitRate = 0;
	protected double usedMargin = 0;
	/**
	 * A second used-margin value read through getUsedMargin3(); nothing here derives one value
	 * from the other.
	 */
	protected double usedMargin3 = 0;
	protected double stopMove = 0;
	protected double netPL = 0;
	protected String stopOrderId = "";
	protected String limitOrderId = "";
	
	public double getPL() {
		return pl;
	}
	
	public double getPLPips() {
		return plPips;
	}
	
	public double getGrossPL() {
		return grossPl;
	}
	
	public double getNetPL() {
		return netPL;
	}
	
	public double getCloseRate() {
		return closeRate;
	}
	
	public double getStopRate() {
		return stopRate;
	}
	
	public double getLimitRate() {
		return limitRate;
	}
	
	public double getUsedMargin() {
		return usedMargin;
	}
	
	public double getUsedMargin3() {
		return usedMargin3;
	}
	
	public String getStopOrderId() {
		return stopOrderId;
	}
	
	public String getLimitOrderId() {
		return limitOrderId;
	}
	
	public double getStopMove() {
		return stopMove;
	}
}
