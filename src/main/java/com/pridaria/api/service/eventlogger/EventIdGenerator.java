/*
 * Hands out sequential string ids "0", "1", "2" and so on from a static counter shared through one
 * lazily created instance.
 */
package com.pridaria.api.service.eventlogger;

public class EventIdGenerator implements IEventIdGenerator {

	protected static int counter;
	protected static EventIdGenerator instance;
	
	public static IEventIdGenerator getGenerator() {
		if (instance == null) {
			instance = new EventIdGenerator();
			counter = 0;
		}
		return instance;
	}

	public String getNextId() {
		String result = String.valueOf(counter);
		counter++;
		return result;
	}

}
