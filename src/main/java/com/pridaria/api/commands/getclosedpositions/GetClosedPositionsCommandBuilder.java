/*
 * Configures a GetClosedPositionsCommand in place: each setter assigns a field inherited from the
 * command, and build returns the same object. This request has no parameters of its own, so only
 * the executor, session, message factory and request number generator must be set before execute
 * sends it.
 */
package com.pridaria.api.commands.getclosedpositions;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * This class builds the GetClosedPositionsCommand object.
 */
public class GetClosedPositionsCommandBuilder extends GetClosedPositionsCommand {

    public GetClosedPositionsCommandBuilder() {
        super();
    }

    /**
     * Stop cancels through this same executor, so it must be set before either execute or stop is
     * called.
     */
    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    public void setTradingSession(ISession tradingSession) {
        this.tradingSession = tradingSession;
    }

    public void setMessageFactory(IMessageFactory messageFactory) {
        this.messageFactory = messageFactory;
    }

    public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator) {
        this.requestNumberGenerator = requestNumberGenerator;
    }

    /**
     * Returned unchanged, so setters called afterwards still reconfigure this command.
     */
    public ICommandWithStop build() {
        return this;
    }
}
