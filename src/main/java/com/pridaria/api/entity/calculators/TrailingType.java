/*
 * Wraps a single int trailing mode and answers which of the six named modes it holds, with one
 * exact-match predicate per constant.
 */
package com.pridaria.api.entity.calculators;

public class TrailingType {

	/**
	 * Defaults to 0, so a fresh instance reports isTrailingDenied as true.
	 */
	protected int trailingType = 0;

	public static final int TrailingDenied              = 0;
	public static final int TrailingDynamic             = 1;
	public static final int TrailingFluctuate           = 2;
	public static final int TrailingDynamicAndFluctuate = 3;
	public static final int TrailingStopDynamic         = 4;
	public static final int TrailingStopFluctuate       = 5;

	/**
	 * There is no range check, so any int is stored, and a value outside 0..5 makes every
	 * predicate false. Each predicate is an exact match, so setTrailingType(3) makes only
	 * isTrailingDynamicAndFluctuate true, not isTrailingDynamic or isTrailingFluctuate.
	 */
	public void setTrailingType(int trailingType) {
		this.trailingType = trailingType;
	}

	public boolean isTrailingDenied() {
		return this.trailingType == TrailingType.TrailingDenied;
	}

	public boolean isTrailingDynamic() {
		return this.trailingType == TrailingType.TrailingDynamic;
	}

	public boolean isTrailingFluctuate() {
		return this.trailingType == TrailingType.TrailingFluctuate;
	}

	public boolean isTrailingDynamicAndFluctuate() {
		return this.trailingType == TrailingType.TrailingDynamicAndFluctuate;
	}

	public boolean isTrailingStopDynamic() {
		return this.trailingType == TrailingType.TrailingStopDynamic;
	}

	public boolean isTrailingStopFluctuate() {
		return this.trailingType == TrailingType.TrailingStopFluctuate;
	}

}
