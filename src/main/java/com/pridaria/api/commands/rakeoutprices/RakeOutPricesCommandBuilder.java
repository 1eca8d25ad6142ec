/*
 * Builder for the price-polling command, with the same setter-then-build pattern as the plain
 * rake-out builder plus the terminal to poll. build creates the schedulers from the values set so
 * far and returns this same object. The caller still supplies the session through setSession on
 * the returned command before executing.
 */
package com.pridaria.api.commands.rakeoutprices;

import com.pridaria.api.commands.rakeout.IRakeOutCommand;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class RakeOutPricesCommandBuilder extends RakeOutPricesCommand {

	public RakeOutPricesCommandBuilder() {
		super();
	}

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
	 * Required: without it both the request factory call and getCommandName receive or dereference
	 * null.
	 */
	public void setPriceTerminal(ITerminal priceTerminal) {
		this.priceTerminal = priceTerminal;
	}
	
	/**
	 * Call only after the connection parameters are set, because scheduler creation reads their
	 * resilience period.
	 */
	public IRakeOutCommand build() {
		createSchedulers();
		return this;
	}
}
