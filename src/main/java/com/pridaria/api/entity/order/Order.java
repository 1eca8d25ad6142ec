/*
 * Read-only order record made of fields with fixed defaults and a getter for each, with no
 * setters. The OrderBuilder subclass writes values through the protected fields, and its build
 * returns the same object typed as Order, so code holding an Order sees only getters. Besides the
 * order's own rates, amounts and status, it carries stop and limit values with their own order
 * ids, types and trailing settings.
 */
package com.pridaria.api.entity.order;

import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class Order {

	/**
	 * String fields start as null and numeric fields as 0, so an unset field reads as null or
	 * zero.
	 */
	protected String orderId = null;
	protected String requestId = null;
	protected double rate = 0d;
	protected double executionRate = 0d;
	protected double rateMin = 0d;
	protected double rateMax = 0d;
	protected String tradeId = null;
	protected String accountId = null;
	protected String accountName = null;
	protected String offerId = null;
	protected boolean netQuantity = false;
	protected String buySell = null;
	protected String stage = null;
	protected String type = null;
	protected String status = null;
	/**
	 * Date fields start from stdlib.mkdate(1900, 1, 1) instead of null, and expireDate below does
	 * the same.
	 */
	protected Date statusTime = stdlib.mkdate(1900, 1, 1);
	protected int amount = 0;
	protected double lifetime = 0d;
	protected double atMarket = 0d;
	protected int trailStep = 0;
	protected double trailRate = 0d;
	protected String timeInForce = null;
	protected String accountKind = null;
	protected String requestTxt = null;
	protected String contingentOrderID = null; 
	/**
	 * The default 0 equals ContingencyType.ContingencyTypeNo; the field is a plain int, so nothing
	 * limits it to the codes in that class.
	 */
	protected int contingencyType = 0;
	protected String primaryId = null;
	/**
	 * originAmount, filledAmount and amount are stored separately, and nothing here keeps them
	 * consistent with one another.
	 */
	protected int originAmount = 0;
	protected int filledAmount = 0;
	protected boolean workingIndicator = false;
	protected String pegType = null;
	protected double pegOffset = 0d;
	protected double pegOffsetMin = 0d;
	protected double pegOffsetMax = 0d;
	protected Date expireDate = stdlib.mkdate(1900, 1, 1);
	protected String valueDate = null;
	protected String parties = null;
	/**
	 * side, typeStop and typeLimit are plain int codes whose meanings are not defined in this
	 * class.
	 */
	protected int side = 0;
	protected double stop = 0d;
	protected double limit = 0d;
	protected String stopOrderId = null;
	protected String limitOrderId = null;
	protected int typeStop = 0;
	protected int typeLimit = 0;
	protected int stopTrailStep = 0;
	protected double stopTrailRate = 0d;
	protected double stopMove = 0d;
		
	public String getOrderId() {
		return orderId;
	}

	public String getRequestId() {
		return requestId;
	}

	public double getRate() {
		return rate;
	}

	public double getExecutionRate() {
		return executionRate;
	}

	public double getRateMin() {
		return rateMin;
	}

	public double getRateMax() {
		return rateMax;
	}

	public String getTradeId() {
		return tradeId;
	}
	
	public String getAccountId() {
		return accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getOfferId() {
		return offerId;
	}

	public boolean getNetQuantity() {
		return netQuantity;
	}

	public String getBuySell() {
		return buySell;
	}

	public String getStage() {
		return stage;
	}

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}
	
	/**
	 * Returns the stored Date reference, so mutating it changes this order's status time;
	 * getExpireDate behaves the same way.
	 */
	public Date getStatusTime() {
		return statusTime;
	}

	public int getAmount() {
		return amount;
	}

	public double getLifetime() {
		return lifetime;
	}

	public double getAtMarket() {
		return atMarket;
	}

	public int getTrailStep() {
		return trailStep;
	}

	public double getTrailRate() {
		return trailRate;
	}

	public String getTimeInForce() {
		return timeInForce;
	}

	public String getAccountKind() {
		return accountKind;
	}

	public String getRequestTxt() {
		return requestTxt;
	}

	public String getContingentOrderID() {
		return contingentOrderID;
	}

	public int getContingencyType() {
		return contingencyType;
	}

	public String getPrimaryId() {
		return primaryId;
	}

	public int getOriginAmount() {
		return originAmount;
	}

	public int getFilledAmount() {
		return filledAmount;
	}

	public boolean getWorkingIndicator() {
		return workingIndicator;
	}

	public String getPegType() {
		return pegType;
	}

	public double getPegOffset() {
		return pegOffset;
	}

	public double getPegOffsetMin() {
		return pegOffsetMin;
	}

	public double getPegOffsetMax() {
		return pegOffsetMax;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public String getValueDate() {
		return valueDate;
	}

	public String getParties() {
		return parties;
	}

	public int getSide() {
		return side;
	}

	public double getStop() {
		return stop;
	}

	public double getLimit() {
		return limit;
	}

	public String getStopOrderId() {
		return stopOrderId;
	}

	public String getLimitOrderId() {
		return limitOrderId;
	}

	public int getTypeStop() {
		return typeStop;
	}

	public int getTypeLimit() {
		return typeLimit;
	}

	public int getStopTrailStep() {
		return stopTrailStep;
	}

	public double getStopTrailRate() {
		return stopTrailRate;
	}

	public double getStopMove() {
		return stopMove;
	}

}
