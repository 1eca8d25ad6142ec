/*
 * Configures a GetTemporaryPriceSessionBySsoTokenCommand by writing straight into its protected
 * fields, one setter per field. Because the builder subclasses the command, each setter changes
 * the very object that build later returns. Nothing checks for missing values, so any dependency
 * left unset makes execute fail with a NullPointerException.
 */
package com.pridaria.api.commands.session.gettemporarypricesession;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class GetTemporaryPriceSessionBySsoTokenCommandBuilder extends GetTemporaryPriceSessionBySsoTokenCommand {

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

    public void setPriceTerminal(ITerminal priceTerminal) {
        this.priceTerminal = priceTerminal;
    }

    public void setTradingSession(String tradingSession) {
        this.tradingSession = tradingSession;
    }

    public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator) {
        this.requestNumberGenerator = requestNumberGenerator;
    }

    /**
     * Returns this same instance rather than a copy, so any setter called after build still
     * changes the returned command.
     */
    public GetTemporaryPriceSessionBySsoTokenCommand build() {
        return this;
    }
}
