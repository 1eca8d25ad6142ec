/*
 * Builder whose setters assign the parent's protected fields one to one and whose build() returns
 * the same object, so values set after build() still show in the result. The order id accessors
 * here end in Id, while OpenPosition's end in ID.
 */
package com.pridaria.api.entity.openpositions;

public class OpenPositionCalculatedFieldsBuilder extends OpenPositionCalculatedFields {
	public void setPL(double pl) {
		this.pl = pl;
	}
	
	public void setPLPips(double plPips) {
		this.plPips = plPips;
	}
	
	public void setGrossPL(double grossPl) {
		this.grossPl = grossPl;
	}
	
	public void setNetPL(double netPL) {
		this.netPL = netPL;
	}
	
	public void setCloseRate(double closeRate) {
		this.closeRate = closeRate;
	}
	
	public void setStopRate(double stopRate) {
		this.stopRate = stopRate;
	}
	
	public void setLimitRate(double limitRate) {
		this.limitRate = limitRate;
	}
	
	public void setUsedMargin(double usedMargin) {
		this.usedMargin = usedMargin;
	}
	
	public void setUsedMargin3(double usedMargin3) {
		this.usedMargin3 = usedMargin3;
	}
	
	/**
	 * Null is accepted and replaces the empty-string default.
	 */
	public void setStopOrderId(String stopOrderId) {
		this.stopOrderId = stopOrderId;
	}
	
	public void setLimitOrderId(String limitOrderId) {
		this.limitOrderId = limitOrderId;
	}
	
	public void setStopMove(double stopMove) {
		this.stopMove = stopMove;
	}
	
	public OpenPositionCalculatedFields build() {
		return this;
	}
}
