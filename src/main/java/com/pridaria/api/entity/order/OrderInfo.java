/*
 * Read-only outcome of an order request: id, status, trade id, request text, an executed flag and
 * an optional error, filled in by OrderInfoBuilder.
 */
package com.pridaria.api.entity.order;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;

public class OrderInfo {

	protected String orderId = null;
	protected boolean isExecutedField = false;
	protected IFXConnectLiteError error = null;
	protected String status = null;
	protected String tradeId = null;
	protected String requestTxt = null;
	
	public String getOrderId() {
		return orderId;
	}

	public boolean isExecuted() {
		return isExecutedField;
	}

	public String getStatus() {
		return status;
	}

	public String getTradeId() {
		return tradeId;
	}

	public String getRequestTxt() {
		return requestTxt;
	}
	
	/**
	 * Depends on error alone: any non-null error counts, whatever the status or executed flag say.
	 */
	public boolean hasError() {
		return error != null;
	}

	public IFXConnectLiteError getError() {
		return error;
	}

}
