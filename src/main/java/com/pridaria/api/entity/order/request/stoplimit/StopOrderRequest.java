/*
 * Adds trailing settings to the shared stop/limit fields. Trailing counts as enabled whenever the
 * type is nonzero.
 */
package com.pridaria.api.entity.order.request.stoplimit;

public class StopOrderRequest extends BaseSLOrderRequest {

	protected int trailingType = 0;
	protected int trailingStep = 0;

	/**
	 * A type of 0, the default, means no trailing. The step is ignored in this test.
	 */
	public boolean isEnabledTrailing() {
		return (trailingType != 0);
	}

	public int getTrailingType() {
		return trailingType;
	}

	public int getTrailingStep() {
		return trailingStep;
	}

}
