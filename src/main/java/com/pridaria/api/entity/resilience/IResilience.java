/*
 * Read-only pair of an attempt count and a period in milliseconds.
 */
package com.pridaria.api.entity.resilience;

public interface IResilience {
	public int getPeriodInMilliseconds();

	public int getAttempts();
}
