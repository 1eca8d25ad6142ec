/*
 * Mutable Resilience whose setters or copyFrom fill the two values; build returns this same object
 * as IResilience.
 */
package com.pridaria.api.entity.resilience;

public class ResilienceBuilder extends Resilience {
	// region Initialization
	public void setPeriodInMilliseconds(int periodInMilliseconds) {
		this.periodInMilliseconds = periodInMilliseconds;
	}

	public void setAttempts(int attempts) {
		this.attempts = attempts;
	}

	/**
	 * Reads both values from any IResilience through its getters and overwrites what was set
	 * before.
	 */
	public void copyFrom(IResilience resilience) {
		setPeriodInMilliseconds(resilience.getPeriodInMilliseconds());
		setAttempts(resilience.getAttempts());
	}

	public IResilience build() {
		return this;
	}
	// endregion
}
