/*
 * Builds a rake-out command through the command factory and wraps it in a RakeOutController,
 * choosing which router message starts it. Each call creates a new command and a new controller
 * that subscribes itself to the router at once. The caller must therefore shut each controller
 * down to detach it.
 */
package com.pridaria.api.controllers.rakeoutcontroller;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.rakeout.IRakeOutCommand;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class RakeOutControllerFactory implements IRakeOutControllerFactory {

    /**
     * The timeout, connection parameters, executor, message factory and request-number generator
     * go only to the command; the session provider and status manager go only to the controller.
     */
    @Override
    public IRakeOutController create(ICommandFactory commandFactory, ConnectionParameters connectionParameters,
                                     ISessionProvider sessionProvider, IMessageFactory messageFactory,
                                     IMessageExecutor messageExecutor, IMessageRouter messageRouter,
                                     IConnectionStatusManager connectionStatusManager,
                                     IRequestNumberGenerator requestNumberGenerator, int commandTimeout) {
        // The general command begins when a TradingSessionReceived message arrives, or when start
        // is called.
        IRakeOutCommand rakeOutCommand = commandFactory.createRakeOutCommand(commandTimeout, connectionParameters,
                messageRouter, messageExecutor, messageFactory, requestNumberGenerator);
        // Besides the start type, the controller also listens for Disconnected, Reconnecting and
        // LogicError.
        return RakeOutController.create(sessionProvider, messageRouter, connectionStatusManager, rakeOutCommand,
            "TradingSessionReceived");
    }

    @Override
    public IRakeOutController createRakeOutPrices(ICommandFactory commandFactory, ConnectionParameters connectionParameters,
                                                  ISessionProvider sessionProvider, IMessageFactory messageFactory,
                                                  IMessageExecutor messageExecutor, IMessageRouter messageRouter,
                                                  IConnectionStatusManager connectionStatusManager, IRequestNumberGenerator requestNumberGenerator,
                                                  int commandTimeout, ITerminal terminal) {
        // The prices command is bound to the given terminal and begins on the Connected message
        // instead.
        IRakeOutCommand rakeOutPricesCommand = commandFactory.createRakeOutPricesCommand(commandTimeout,
            connectionParameters, messageRouter, messageExecutor, messageFactory, requestNumberGenerator, terminal);
        return RakeOutController.create(sessionProvider, messageRouter, connectionStatusManager, rakeOutPricesCommand,
            "Connected");
    }
}
