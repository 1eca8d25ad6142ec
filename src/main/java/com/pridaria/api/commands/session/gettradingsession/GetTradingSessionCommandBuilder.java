/*
 * Sets the protected fields of GetTradingSessionCommand through setters, so the builder and the
 * command are one object. Setters may run in any order and check nothing. A setter called after
 * build still changes the command that build returned.
 */
package com.pridaria.api.commands.session.gettradingsession;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class GetTradingSessionCommandBuilder extends GetTradingSessionCommand {

    public void setPeriodInMilliseconds(int periodInMilliseconds) {
        this.periodInMilliseconds = periodInMilliseconds;
    }

    public void setTimeoutInSeconds(int timeoutInSeconds) {
        this.timeoutInSeconds = timeoutInSeconds;
    }

    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    public void setMessageRouter(IMessageRouter messageRouter) {
        this.messageRouter = messageRouter;
    }

    public void setTemporarySession(String temporarySession) {
        this.temporarySession = temporarySession;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setMessageFactory(IMessageFactory messageFactory) {
        this.messageFactory = messageFactory;
    }

    public void setTerminal(ITradingTerminal terminal) {
        this.terminal = terminal;
    }

    public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator) {
        this.requestNumberGenerator = requestNumberGenerator;
    }

    /**
     * Returns this without copying, so each call gives the same instance; unlike
     * KeepAliveCommandBuilder, it creates nothing here.
     */
    public GetTradingSessionCommand build() {
        return this;
    }
}
