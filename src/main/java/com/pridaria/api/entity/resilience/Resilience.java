/*
 * Holds an attempt count and a period in milliseconds behind getters, built through create or
 * ResilienceBuilder.
 */
package com.pridaria.api.entity.resilience;

public class Resilience implements IResilience {

	// region Properties

	protected int periodInMilliseconds;

	protected int attempts;

	// endregion

	// region Accessors

	public int getPeriodInMilliseconds() {
		return periodInMilliseconds;
	}

	public int getAttempts() {
		return attempts;
	}

	// endregion

	// region Initialization

	static public Resilience create(int attempts, int periodInMilliseconds) {
		Resilience result = new Resilience();
		result.attempts = attempts;
		result.periodInMilliseconds = periodInMilliseconds;
		return result;
	}

	// endregion
}
