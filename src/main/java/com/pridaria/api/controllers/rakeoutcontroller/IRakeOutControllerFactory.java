/*
 * Builds rake-out controllers from the connection's shared services. These are a command factory,
 * connection parameters, session provider, message factory, executor, router, status manager and
 * request-number generator, plus a command timeout. Both methods take the same dependencies, and
 * the prices variant also takes a terminal.
 */
package com.pridaria.api.controllers.rakeoutcontroller;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public interface IRakeOutControllerFactory {
    /**
     * Returns a controller around a general rake-out command; the timeout is passed on to the
     * command factory for that command.
     */
    public IRakeOutController create(ICommandFactory commandFactory, ConnectionParameters connectionParameters,
                                     ISessionProvider sessionProvider, IMessageFactory messageFactory,
                                     IMessageExecutor messageExecutor, IMessageRouter messageRouter,
                                     IConnectionStatusManager connectionStatusManager,
                                     IRequestNumberGenerator requestNumberGenerator, int commandTimeout);

    /**
     * Like create, but the controller wraps a rake-out prices command built for the given
     * terminal.
     */
    public IRakeOutController createRakeOutPrices(ICommandFactory commandFactory, ConnectionParameters connectionParameters,
                                                ISessionProvider sessionProvider, IMessageFactory messageFactory,
                                                IMessageExecutor messageExecutor, IMessageRouter messageRouter,
                                                IConnectionStatusManager connectionStatusManager,
                                                IRequestNumberGenerator requestNumberGenerator, int commandTimeout,
                                                ITerminal terminal);
}
