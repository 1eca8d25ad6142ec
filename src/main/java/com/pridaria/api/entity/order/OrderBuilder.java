/*
 * Mutable side of Order: one setter per protected field, each storing its argument unchanged with
 * no range or consistency checks. Callers set whichever fields they know and then call build,
 * which returns this same instance typed as Order rather than a copy, so the read-only view and
 * the builder share state.
 */
package com.pridaria.api.entity.order;

import java.util.Date;

public class OrderBuilder extends Order {
	
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	
	public void setRate(double rate) {
		this.rate = rate;
	}
	
	public void setExecutionRate(double executionRate) {
		this.executionRate = executionRate;
	}
	
	public void setRateMin(double rateMin) {
		this.rateMin = rateMin;
	}

	public void setRateMax(double rateMax) {
		this.rateMax = rateMax;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setNetQuantity(boolean netQuantity) {
		this.netQuantity = netQuantity;
	}

	public void setBuySell(String buySell) {
		this.buySell = buySell;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setStatusTime(Date statusTime) {
		// Keeps the caller's Date reference and replaces the mkdate default; null is stored as
		// given, as it is in setExpireDate.
		this.statusTime = statusTime;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setLifetime(double lifetime) {
		this.lifetime = lifetime;
	}

	public void setAtMarket(double atMarket) {
		this.atMarket = atMarket;
	}

	public void setTrailStep(int trailStep) {
		this.trailStep = trailStep;
	}

	public void setTrailRate(double trailRate) {
		this.trailRate = trailRate;
	}

	public void setTimeInForce(String timeInForce) {
		this.timeInForce = timeInForce;
	}

	public void setAccountKind(String accountKind) {
		this.accountKind = accountKind;
	}

	public void setRequestTxt(String requestTxt) {
		this.requestTxt = requestTxt;
	}

	public void setContingentOrderID(String contingentOrderID) {
		this.contingentOrderID = contingentOrderID;
	}

	/**
	 * Any int is accepted; values outside the ContingencyType codes 0 to 4 are stored as given.
	 */
	public void setContingencyType(int contingencyType) {
		this.contingencyType = contingencyType;
	}

	public void setPrimaryId(String primaryId) {
		this.primaryId = primaryId;
	}

	public void setOriginAmount(int originAmount) {
		this.originAmount = originAmount;
	}

	/**
	 * Changes only filledAmount; amount and originAmount keep whatever was set before, so callers
	 * update them separately.
	 */
	public void setFilledAmount(int filledAmount) {
		this.filledAmount = filledAmount;
	}

	public void setWorkingIndicator(boolean workingIndicator) {
		this.workingIndicator = workingIndicator;
	}

	public void setPegType(String pegType) {
		this.pegType = pegType;
	}

	public void setPegOffset(double pegOffset) {
		this.pegOffset = pegOffset;
	}

	public void setPegOffsetMin(double pegOffsetMin) {
		this.pegOffsetMin = pegOffsetMin;
	}

	public void setPegOffsetMax(double pegOffsetMax) {
		this.pegOffsetMax = pegOffsetMax;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public void setValueDate(String valueDate) {
		this.valueDate = valueDate;
	}

	public void setParties(String parties) {
		this.parties = parties;
	}

	public void setSide(int side) {
		this.side = side;
	}

	/**
	 * Each setter touches one field, so setting stop or limit leaves their order ids, types and
	 * trailing values as they were until those are set with their own calls.
	 */
	public void setStop(double stop) {
		this.stop = stop;
	}

	public void setLimit(double limit) {
		this.limit = limit;
	}

	public void setStopOrderId(String stopOrderId) {
		this.stopOrderId = stopOrderId;
	}

	public void setLimitOrderId(String limitOrderId) {
		this.limitOrderId = limitOrderId;
	}

	public void setTypeStop(int typeStop) {
		this.typeStop = typeStop;
	}

	public void setTypeLimit(int typeLimit) {
		this.typeLimit = typeLimit;
	}

	public void setStopTrailStep(int stopTrailStep) {
		this.stopTrailStep = stopTrailStep;
	}

	public void setStopTrailRate(double stopTrailRate) {
		this.stopTrailRate = stopTrailRate;
	}

	public void setStopMove(double stopMove) {
		this.stopMove = stopMove;
	}

	/**
	 * Returning this means a builder kept after build still changes the Order already handed out,
	 * and a second build returns the same object.
	 */
	public Order build() {
		return this;
	}

}
