/*
 * Immutable set of four trailing-stop numbers, built only by the static factory, since the class
 * has no setters.
 */
package com.pridaria.api.entity.order.calculated;

public class OrderTrailingStopData {
	protected double rate;
	protected double rateRange;
	protected double stopMove;
	protected double trailRate;

	public double getRate() {
		return rate;
	}

	public double getRateRange() {
		return rateRange;
	}

	public double getTrailRate() {
		return trailRate;
	}

	public double getStopMove() {
		return stopMove;
	}

	/**
	 * The argument order puts trailRate before stopMove, unlike the field order. Callers passing
	 * positional values must match this signature.
	 */
	public static OrderTrailingStopData create(
			double rate, double rateRange, double trailRate, double stopMove) {
		OrderTrailingStopData data = new OrderTrailingStopData();
		data.rate = rate;
		data.rateRange = rateRange;
		data.trailRate = trailRate;
		data.stopMove = stopMove;
		return data;
	}
}
