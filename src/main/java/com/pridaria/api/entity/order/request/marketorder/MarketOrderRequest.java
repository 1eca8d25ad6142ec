/*
 * Holds a market order request on top of OrderRequest: optional stop and limit given as rates or
 * pips, an optional rate range and trailing stop settings. Each optional part carries a boolean
 * that says whether it was supplied. Consumers can therefore tell an explicit 0.0 from an absent
 * value. Fields are written only by MarketOrderRequestBuilder, which subclasses this type.
 */
package com.pridaria.api.entity.order.request.marketorder;

import com.pridaria.api.entity.order.request.OrderRequest;

/**
 * Represents market order request object.
 * 
 */
public class MarketOrderRequest extends OrderRequest {

	protected boolean isStopOrderSetField = false;
	protected boolean isLimitOrderSetField = false;
	/**
	 * This flag is set by setRateRange alone. A range of 0.0 passed explicitly still reports as
	 * filled, while an untouched request reports false.
	 */
	protected boolean rateRangeFilled = false;

	protected double limitRate = 0.0;
	protected double stopRate = 0.0;
	protected double rateRange = 0.0;
	protected int trailingStopType = 0;
	protected int trailingStopStep = 0;
	protected double stopPips = 0.0;
	protected double limitPips = 0.0;

	public double getStopPips() {
		return stopPips;
	}

	public double getLimitPips() {
		return limitPips;
	}

	public double getStopRate() {
		return stopRate;
	}

	public double getLimitRate() {
		return limitRate;
	}

	public boolean isStopOrderSet() {
		return isStopOrderSetField;
	}

	public boolean isLimitOrderSet() {
		return isLimitOrderSetField;
	}

	public double getRateRange() {
		return rateRange;
	}


	public boolean isRateRangeFilled() {
		return rateRangeFilled;
	}

	/**
	 * Any nonzero trailing type enables trailing. The step is not checked.
	 */
	public boolean isEnabledTrailingStop() {
		return (trailingStopType != 0);
	}

	public int getTrailingStopType() {
		return trailingStopType;
	}

	public int getTrailingStopStep() {
		return trailingStopStep;
	}

}
