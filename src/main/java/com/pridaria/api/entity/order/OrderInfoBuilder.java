/*
 * Sets OrderInfo fields directly and returns this same instance from build, so later setter calls
 * alter the OrderInfo already returned.
 */
package com.pridaria.api.entity.order;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;

public class OrderInfoBuilder extends OrderInfo {

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setIsExecuted(boolean isExecuted) {
		this.isExecutedField = isExecuted;
	}
	
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
	
	public void setRequestTxt(String requestTxt) {
		this.requestTxt = requestTxt;
	}
	
	/**
	 * Passing null clears the error, and hasError then returns false.
	 */
	public void setError(IFXConnectLiteError error) {
		this.error = error;
	}
	
	public OrderInfo build() {
		return this;
	}

}
