/*
 * Holds the shared collaborators a command needs (message router, message executor, request-number
 * generator, message factory, trading terminal and connection parameters) behind read-only
 * getters. The fields are protected and start as null, and CommandEnvironmentBuilder, a subclass,
 * fills them, so a getter returns null until the matching setter has run.
 */
package com.pridaria.api.commands;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.interfaces.connectionparameters.IConnectionParameters;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class CommandEnvironment {
    protected IMessageRouter messageRouter = null;
    protected IMessageExecutor messageExecutor = null;
    protected IRequestNumberGenerator requestNumberGenerator = null;
    protected IMessageFactory messageFactory = null;
    protected ITradingTerminal tradingTerminal = null;
    protected IConnectionParameters connectionParameters = null;

    /**
     * Each getter returns its field as stored, with no null check and no copy.
     */
    public IMessageRouter getMessageRouter() {
        return messageRouter;
    }

    public IMessageExecutor getMessageExecutor() {
        return messageExecutor;
    }

    public IRequestNumberGenerator getRequestNumberGenerator() {
        return requestNumberGenerator;
    }

    public IMessageFactory getMessageFactory() {
        return messageFactory;
    }

    public ITradingTerminal getTradingTerminal() {
        return tradingTerminal;
    }

    public IConnectionParameters getConnectionParameters() {
        return connectionParameters;
    }
}
