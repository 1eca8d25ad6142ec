/*
 * Forwards each event-logger call to a delegate set with setLogger and silently drops calls while
 * none is set, so callers can hold one object before the real logger exists.
 */
package com.pridaria.api.service.eventlogger;

import com.pridaria.api.interfaces.eventlogger.ErrorEvent;
import com.pridaria.api.interfaces.eventlogger.ExecutionTimeEvent;
import com.pridaria.api.interfaces.eventlogger.IEventLogger;

public class EventLoggerWrapper implements IEventLogger {

	protected IEventLogger logger = null;
	
	public void setLogger(IEventLogger eventLoggerArg) {
		// Replacing the delegate takes effect for every holder of this wrapper, and passing null
		// makes it discard calls again.
		logger = eventLoggerArg;
	}

	public void error(ErrorEvent errorEventArg) {
		if (logger != null) {
			logger.error(errorEventArg);
		}
	}

	public void performance(ExecutionTimeEvent executionTimeEventArg) {
		if (logger != null) {
			logger.performance(executionTimeEventArg);
		}
	}
	
	public void performanceTraceStart(String idArg, String nameArg) {
		if (logger != null) {
			logger.performanceTraceStart(idArg, nameArg);
		}
	}
	
	public void performanceTraceFinish(String idArg, String nameArg) {
		if (logger != null) {
			logger.performanceTraceFinish(idArg, nameArg);
		}
	}
	
	public void performanceTraceFinishWithError(String idArg,  String nameArg) {
		if (logger != null) {
			logger.performanceTraceFinishWithError(idArg, nameArg);
		}
	}
}
