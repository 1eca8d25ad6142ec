/*
 * Configures a GetTemporaryPriceSessionCommand by setting its protected fields directly. Because
 * the builder is a subclass, it is itself the command that build returns. No setter validates its
 * argument, and an unset factory, executor or router only shows up as a NullPointerException when
 * execute runs.
 */
package com.pridaria.api.commands.session.gettemporarypricesession;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class GetTemporaryPriceSessionCommandBuilder extends GetTemporaryPriceSessionCommand {

    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    public void setMessageRouter(IMessageRouter messageRouter) {
        this.messageRouter = messageRouter;
    }

    public void setSaltedPassword(String saltedPassword) {
        this.saltedPassword = saltedPassword;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setMessageFactory(IMessageFactory messageFactory) {
        this.messageFactory = messageFactory;
    }

    public void setTerminal(ITradingTerminal terminal) {
        this.terminal = terminal;
    }

    public void setTradingSession(String tradingSession) {
        this.tradingSession = tradingSession;
    }

    public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator) {
        this.requestNumberGenerator = requestNumberGenerator;
    }

    /**
     * Returns this very object, so the builder reference and the returned command share all their
     * state.
     */
    public GetTemporaryPriceSessionCommand build() {
        return this;
    }
}
