/*
 * Fills a CommandEnvironment one collaborator at a time through setters, then hands it out through
 * build(). The setters can be called in any order and repeated: the last value wins, and a field
 * that is never set stays null.
 */
package com.pridaria.api.commands;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.interfaces.connectionparameters.IConnectionParameters;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class CommandEnvironmentBuilder extends CommandEnvironment {
    public void setMessageRouter(
            IMessageRouter messageRouter) {
        this.messageRouter = messageRouter;
    }

    public void setMessageExecutor(
            IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    public void setRequestNumberGenerator(
            IRequestNumberGenerator requestNumberGenerator) {
        this.requestNumberGenerator = requestNumberGenerator;
    }

    public void setMessageFactory(IMessageFactory messageFactory) {
        this.messageFactory = messageFactory;
    }

    public void setTradingTerminal(ITradingTerminal tradingTerminal) {
        this.tradingTerminal = tradingTerminal;
    }

    public void setConnectionParameters(IConnectionParameters connectionParameters) {
        this.connectionParameters = connectionParameters;
    }

    /**
     * Returns this same object rather than a copy, so a setter call made after build() also
     * changes the environment that was already handed out.
     */
    public CommandEnvironment build() {
        return this;
    }
}
