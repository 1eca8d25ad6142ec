/*
 * Holds the settings of an entry order request on top of the fields inherited from OrderRequest.
 * It adds the entry rate, stop and limit values given either as rates or as pips, a rate range and
 * trailing stop settings. The class exposes only getters. Values are written by
 * EntryOrderRequestBuilder, which subclasses it and writes these protected fields directly.
 */
package com.pridaria.api.entity.order.request.entry;

import com.pridaria.api.entity.order.request.OrderRequest;

public class EntryOrderRequest extends OrderRequest {

	protected double rate = 0.0;

	protected double stopRate = 0.0;
	protected double limitRate = 0.0;

	/**
	 * These flags record whether a stop or a limit was requested at all. A zero rate or zero pips
	 * value alone cannot tell "unset" apart from an explicit zero.
	 */
	protected boolean isStopOrderSetField = false;
	protected boolean isLimitOrderSetField = false;

	protected double rateRange = 0.0;
	protected int trailingStopType = 0;
	protected int trailingStopStep = 0;

	protected double stopPips;
	protected double limitPips;

	public EntryOrderRequest() {
		super();
		// Time in force defaults to "GTC" for every entry request unless the builder later calls
		// setTimeInForce.
		this.timeInForce = "GTC";
		this.stopPips = 0.0;
		this.limitPips = 0.0;
	}

	public double getStopPips() {
		return stopPips;
	}

	public double getLimitPips() {
		return limitPips;
	}

	public double getRate() {
		return rate;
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

	/**
	 * Trailing is switched on by any nonzero type. The step value is not consulted, so type 1 with
	 * step 0 still counts as enabled.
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
