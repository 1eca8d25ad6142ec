/*
 * Holds one lazily created LoggerWrapper as the shared logger. setLogger and setEventLogger plug
 * the real sinks into that same instance, so loggers fetched earlier see them too.
 */
package com.pridaria.api.service.logger;

import com.pridaria.api.interfaces.eventlogger.IEventLogger;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.exception;

public class LogManager {

	protected static LoggerWrapper instance;

	public static ILogger getLogger() {
		checkInstance();
		return instance;
	}

	public static void setLogger(ILogger loggerArg) {
		// A null sink is rejected with exception code 2, after the error is logged through
		// whatever logger is already set.
		if (loggerArg == null) {
			getLogger().error("LogManager.setLogger(): logger is not set");
			throw exception.create(2, "logger is not set");
		}
		
		checkInstance();
		instance.setLogger(loggerArg);
	}

	public static void setEventLogger(IEventLogger loggerArg) {
		if (loggerArg == null) {
			getLogger().error("LogManager.setLogger(): eventLogger is not set");
			throw exception.create(2, "eventLogger is not set");
		}
		checkInstance();
		instance.setEventLogger(loggerArg);
	}
	
	protected static void checkInstance() {
		if (instance == null) {
			instance = new LoggerWrapper();
		}
	}
}
