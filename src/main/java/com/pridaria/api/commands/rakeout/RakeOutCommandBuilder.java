/*
 * Lets callers assemble a rake-out command by calling setters on the command itself, then finalize
 * it with build, which creates the schedulers and returns the same object typed as
 * IRakeOutCommand. Connection parameters must be set before build because scheduler creation reads
 * the resilience period.
 */
package com.pridaria.api.commands.rakeout;

import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class RakeOutCommandBuilder extends RakeOutCommand {
	
	public RakeOutCommandBuilder() {
		super();
	}
	
	/**
	 * Takes effect for the polling interval only if called before build; afterwards it still
	 * controls the non-negative check that enables rescheduling.
	 */
	public void setPeriodInMilliseconds(int periodInMilliseconds) {
		this.periodInMilliseconds = periodInMilliseconds;
	}

	public void setMessageExecutor(IMessageExecutor messageExecutor) {
		this.messageExecutor = messageExecutor;
	}

	public void setMessageFactory(IMessageFactory messageFactory) {
		this.messageFactory = messageFactory;
	}

	public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator) {
		this.requestNumberGenerator = requestNumberGenerator;
	}

	public void setMessageRouter(IMessageRouter messageRouter) {
		this.messageRouter = messageRouter;
	}

	public void setConnectionParameters(ConnectionParameters connectionParameters) {
		this.connectionParameters = connectionParameters;
	}
	
	/**
	 * No copy is made; the returned command is this builder instance, so later setter calls still
	 * change it.
	 */
	public IRakeOutCommand build() {
		createSchedulers();
		return this;
	}
}
