/*
 * Creates test request controllers for prices and for trading, each from a command factory plus
 * the same connection, session, transport, routing and request-number services. The prices variant
 * also takes terminal data; both take an integer that is passed on to the command factory and a
 * callback for errors. setSubscriptionsMdtRecover supplies the recovery object that an
 * implementation may hand to the controllers it creates afterwards.
 */
package com.pridaria.api.controllers.testrequestcontroller;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.tradingdata.offers.ISubscriptionsMdtRecover;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public interface ITestRequestControllerFactory {

	ITestRequestController createTestRequestPrices(ICommandFactory commandFactory, ConnectionParameters connParams,
			ISessionProvider sessionProvider, IMessageFactory messageFactory, IMessageExecutor messageExecutor, IMessageRouter messageRouter,
			IRequestNumberGenerator requestNumberGenerator, int requestId, ITerminal terminalData, ITestRequestControllerCallback callback);

	ITestRequestController createTestRequestTrading(ICommandFactory commandFactory, ConnectionParameters connParams,
			ISessionProvider sessionProvider, IMessageFactory messageFactory, IMessageExecutor messageExecutor, IMessageRouter messageRouter,
			IRequestNumberGenerator requestNumberGenerator, int requestId, ITestRequestControllerCallback callback);

	void setSubscriptionsMdtRecover(ISubscriptionsMdtRecover subscriptionsMdtRecover);
}
