/*
 * Builds TestRequestController instances by first asking the command factory for the matching test
 * request command and then wiring it into a new controller with the session provider, router and
 * error callback. The prices variant passes its integer on as the mdtPacketsPerSecond argument,
 * the trading variant as the timeout. The recovery object stored by setSubscriptionsMdtRecover
 * goes only to prices controllers; trading controllers always get null, so their successful
 * results never trigger recovery.
 */
package com.pridaria.api.controllers.testrequestcontroller;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.session.testrequest.ITestRequestCommand;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.tradingdata.offers.ISubscriptionsMdtRecover;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class TestRequestControllerFactory implements ITestRequestControllerFactory {

	protected ISubscriptionsMdtRecover subscriptionsMdtRecover;
	
	public ITestRequestController createTestRequestPrices(ICommandFactory commandFactory, ConnectionParameters connParams,
			ISessionProvider sessionProvider, IMessageFactory messageFactory, IMessageExecutor messageExecutor, IMessageRouter messageRouter,
			IRequestNumberGenerator requestNumberGenerator, int mdtPacketsPerSecond, ITerminal terminalData, ITestRequestControllerCallback callback) {
		ITestRequestCommand testRequestCommand = commandFactory.createTestRequestPricesCommand(mdtPacketsPerSecond, connParams, messageRouter, messageExecutor, messageFactory, requestNumberGenerator, terminalData);
		// The recovery object is read at creation, so setSubscriptionsMdtRecover must be called
		// first; a later call does not reach controllers already built, and without one the field
		// is null.
		return TestRequestController.create(sessionProvider, messageRouter, testRequestCommand, callback, subscriptionsMdtRecover);
	}

	public ITestRequestController createTestRequestTrading(ICommandFactory commandFactory, ConnectionParameters connParams,
			ISessionProvider sessionProvider, IMessageFactory messageFactory, IMessageExecutor messageExecutor, IMessageRouter messageRouter,
			IRequestNumberGenerator requestNumberGenerator, int timeout, ITestRequestControllerCallback callback) {
		ITestRequestCommand testRequestCommand = commandFactory.createTestRequestTradingCommand(timeout, connParams, messageRouter, messageExecutor, messageFactory, requestNumberGenerator);
		return TestRequestController.create(sessionProvider, messageRouter, testRequestCommand, callback, null);
	}

	public void setSubscriptionsMdtRecover(ISubscriptionsMdtRecover subscriptionsMdtRecover) {
		this.subscriptionsMdtRecover = subscriptionsMdtRecover;
	}

}
