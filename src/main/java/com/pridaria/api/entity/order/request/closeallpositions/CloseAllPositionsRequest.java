/*
 * Request to close all positions, optionally narrowed by side, symbol and rate range. Each
 * optional filter carries a filled flag, so consumers can tell a value that was set from one left
 * at its default.
 */
package com.pridaria.api.entity.order.request.closeallpositions;

import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class CloseAllPositionsRequest {

	protected double rateRange=0.0;
	protected String acctId="";
	protected String timeInForce="GTC";
	/**
	 * Defaults to a fixed date from stdlib.mkdate rather than null, so the getter never returns
	 * null unless a caller sets null.
	 */
	protected Date expirationDate=stdlib.mkdate(1900,1,1);
	protected String customId="";
	/**
	 * Set by the builder's setter even when the value passed equals the default. For example,
	 * setRateRange(0.0) still reads as filled.
	 */
	protected boolean rateRangeFilled = false;
	protected String side = "";
	protected String symbol = "";
	protected boolean sideFilled = false, symbolFilled = false;
	
	public String getTimeInForce() {return timeInForce;}
	public Date getExpirationDate() {return expirationDate;}
	public String getAcctId() {return acctId;}
	public String getCustomId() {return customId;}
	public double getRateRange(){return rateRange;}
	public boolean isRateRangeFilled(){return rateRangeFilled;}
	public String getSide() {return side;}
	public boolean isSideFilled(){return sideFilled;}
	public String getSymbol() {return symbol;}
	public boolean isSymbolFilled() {return symbolFilled;}
}
