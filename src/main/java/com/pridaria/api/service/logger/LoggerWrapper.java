/*
 * Fans log calls out to two optional sinks. Every level goes to the plain logger when it is set,
 * and error and fatal also become ErrorEvents named "Error" for the event logger when that is set.
 */
package com.pridaria.api.service.logger;

import com.pridaria.api.interfaces.eventlogger.ErrorEvent;
import com.pridaria.api.interfaces.eventlogger.IEventLogger;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.stdlib;

public class LoggerWrapper implements ILogger {

	protected ILogger logger; 
	protected IEventLogger eventLogger;

	/**
	 * Both sinks start null, so every call does nothing until LogManager sets them.
	 */
	public LoggerWrapper() {
		logger = null;
	}
	
	public void setLogger(ILogger loggerArg) {
		logger = loggerArg;
	}

	public void setEventLogger(IEventLogger loggerArg) {
		eventLogger = loggerArg;
	}
	
	public void debug(String messageArg) {
		if (logger != null) {
			logger.debug(messageArg);
		}
	}

	public void info(String messageArg) {
		if (logger != null) {
			logger.info(messageArg);
		}
	}

	public void warning(String messageArg) {
		if (logger != null) {
			logger.warning(messageArg);
		}
	}

	public void error(String messageArg) {
		if (logger != null) {
			logger.error(messageArg);
		}
		
		if (eventLogger != null) {
			ErrorEvent errorEvent = ErrorEvent.create("Error", stdlib.nowlocal(), messageArg);
			eventLogger.error(errorEvent);
		}
	}
	
	/**
	 * Fatal messages are recorded on the event logger through the same error call, under the same
	 * "Error" name, as error messages.
	 */
	public void fatal(String messageArg) {
		if (logger != null) {
			logger.fatal(messageArg);
		}
		
		if (eventLogger != null) {
			ErrorEvent errorEvent = ErrorEvent.create("Error", stdlib.nowlocal(), messageArg);
			eventLogger.error(errorEvent);
		}
	}
}
