/*
 * Keeps one lazily created EventLoggerWrapper as the shared event logger: getLogger can hand it
 * out early, and setLogger later plugs the real logger into that same object.
 */
package com.pridaria.api.service.eventlogger;

import com.pridaria.api.interfaces.eventlogger.IEventLogger;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.service.logger.LogManager;

public class EventManager {

	protected static EventLoggerWrapper instance;

	public static IEventLogger getLogger() {
		if (instance == null) {
			instance = new EventLoggerWrapper();
		}
		return instance;
	}
	
	public static void setLogger(IEventLogger loggerArg) {
		// A null logger is reported through LogManager and rejected with exception code 2.
		if (loggerArg == null) {
			LogManager.getLogger().error("EventManager.setLogger(): logger is not set");
			throw exception.create(2, "logger is not set");
		}

		if(instance == null) {
			instance = new EventLoggerWrapper();
		}
		instance.setLogger(loggerArg);
	}
	
}
