/*
 * Setters that fill the SSO-token command's protected fields before a caller runs it.
 */
package com.pridaria.api.commands.session.gettemporarysession;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * The builder is itself the command: it extends it and writes the inherited fields directly, so no
 * separate object is assembled. There is no setter for the logger, which the inherited constructor
 * fills, or for the salted password, which this request does not send.
 */
public class GetTemporarySessionBySsoTokenCommandBuilder extends GetTemporarySessionBySsoTokenCommand {
    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    public void setMessageRouter(IMessageRouter messageRouter) {
        this.messageRouter = messageRouter;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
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

    public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator) {
        this.requestNumberGenerator = requestNumberGenerator;
    }

    /**
     * Returns this same instance, upcast. Later setter calls on the builder still change the
     * returned command. Nothing is checked here, so a missing router, executor or factory is first
     * dereferenced when execute runs.
     */
    public GetTemporarySessionBySsoTokenCommand build() {
        return this;
    }
}
