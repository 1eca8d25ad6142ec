/*
 * Times one named operation. start and stop (or stopWithError) stamp local times and emit trace
 * events under the builder's id, and build then turns the two times into an ExecutionTimeEvent
 * with a millisecond duration.
 */
package com.pridaria.api.service.eventlogger;

import com.pridaria.api.interfaces.eventlogger.ErrorEvent;
import com.pridaria.api.interfaces.eventlogger.ExecutionTimeEvent;
import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class ExecutionTimeEventBuilder {

	public final static int NUMBER_OF_MILLISECONDS = 24*60*60*1000; 
	
	protected Date startDate;
	protected Date stopDate;
	protected String name;
	protected String id;

	/**
	 * Both dates start at 1 Jan 1900, so calling build before start and stop yields a zero
	 * duration; each builder takes a fresh id.
	 */
	public ExecutionTimeEventBuilder() {
		startDate = stdlib.mkdate(1900, 1, 1);
		stopDate = stdlib.mkdate(1900, 1, 1);
		name = "";
		id = EventIdGenerator.getGenerator().getNextId();
	}

	public void start() {
		startDate = stdlib.nowlocal();
		EventManager.getLogger().performanceTraceStart(id, name);
	}

	public void stop() {
		stopDate = stdlib.nowlocal();
		EventManager.getLogger().performanceTraceFinish(id, name);
	}
	
	public void stopWithError(String errorMessageArg) {
		stopDate = stdlib.nowlocal();
		EventManager.getLogger().performanceTraceFinishWithError(id, name);
		// The error event is named after the operation plus "Error", so "Login" gives
		// "LoginError".
		EventManager.getLogger().error(ErrorEvent.create(name + "Error", stdlib.nowlocal(), errorMessageArg));
	}
	

	public void setName(String nameArg) {
		name = nameArg;
	}

	protected int calculateDuration() {
		double startPoint = stdlib.toJdn(startDate);
		// The toJdn difference is in days: 0.5 days × 86,400,000 gives 43,200,000 ms.
		return (int) ((stdlib.toJdn(stopDate) - startPoint) * NUMBER_OF_MILLISECONDS);
	}
	
	public static ExecutionTimeEventBuilder create(String nameArg) {
		ExecutionTimeEventBuilder result = new ExecutionTimeEventBuilder();
		result.name = nameArg;
		return result;
	}
	
	public ExecutionTimeEvent build() {
		return ExecutionTimeEvent.create(name, stopDate, calculateDuration());
	}
}
