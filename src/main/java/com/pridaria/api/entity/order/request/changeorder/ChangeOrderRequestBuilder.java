/*
 * Fluent builder that sets change-order fields, with each setter returning this so calls can
 * chain.
 */
package com.pridaria.api.entity.order.request.changeorder;

public class ChangeOrderRequestBuilder extends ChangeOrderRequest {

	public ChangeOrderRequestBuilder setTrailingType(int trailingType){
		this.trailingType = trailingType;
		return this;
	}
	public ChangeOrderRequestBuilder setTrailingStep(int trailingStep){
		this.trailingStep = trailingStep;
		return this;
	}
	public ChangeOrderRequestBuilder setAmount(int amount){
		this.amount= amount;
		return this;
	}
	public ChangeOrderRequestBuilder setRate(double rate){
		this.rate = rate;
		return this;
	}
	public ChangeOrderRequestBuilder setPips(double pips){
		this.pips = pips;
		return this;
	}
	public ChangeOrderRequestBuilder setRateRange(double rateRange){
		this.rateRange = rateRange;
		return this;
	}
	public ChangeOrderRequestBuilder setOrderId(String orderId){
		this.orderId = orderId;
		return this;
	}
	/**
	 * Returns the builder itself, so the request and the builder share state. Later setter calls
	 * change the already built request.
	 */
	public ChangeOrderRequest build(){
		return this;
	}
	
	
}
