/*
 * Configures a GetAccountsCommand in place. The builder is itself the command: each setter writes
 * straight into an inherited field, and build returns the same object as an ICommandWithStop. The
 * executor, session, factory and request number generator must all be set before execute, because
 * sending the request reads each of them.
 */
package com.pridaria.api.commands.accounts;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * This class builds the GetAccountsCommand object.
 */
public class GetAccountsCommandBuilder extends GetAccountsCommand {

    public GetAccountsCommandBuilder() {
        super();
    }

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
     * No copy is made here, so any setter called after build still changes the command that was
     * returned.
     */
    public ICommandWithStop build() {
        return this;
    }
}
