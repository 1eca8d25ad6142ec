package com.pridaria.api.transport.pdas;

/**
 * The Interface IRequestNumberGenerator.
 */
public interface IRequestNumberGenerator 

{
	/**
	 * Gets the next request number.
	 *
	 * @return the next request number
	 */
	int getNextRequestNumber();
}
