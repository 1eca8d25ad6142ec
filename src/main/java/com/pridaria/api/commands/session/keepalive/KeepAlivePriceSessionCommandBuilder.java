/*
 * Configures a KeepAlivePriceSessionCommand by setting its inherited fields one by one; build()
 * then creates the schedulers and returns the same object as the command. Because builder and
 * command are one instance, setters called after build() still change the live command's fields.
 */
package com.pridaria.api.commands.session.keepalive;

import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class KeepAlivePriceSessionCommandBuilder extends KeepAlivePriceSessionCommand {

    public void setPeriodInMilliseconds(int periodInMilliseconds) {
        this.periodInMilliseconds = periodInMilliseconds;
    }

    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    /**
     * Overrides the inherited setter and writes the session field directly.
     */
    @Override
    public void setSession(ISession session) {
        this.session = session;
    }

    public void setMessageFactory(IMessageFactory messageFactory) {
        this.messageFactory = messageFactory;
    }

    public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator) {
        this.requestNumberGenerator = requestNumberGenerator;
    }

    public void setMessageRouter(IMessageRouter messageRouter) {
        this.messageRouter = messageRouter;
    }

    public void setConnectionParameters(ConnectionParameters connectionParameters) {
        this.connectionParameters = connectionParameters;
    }

    public void setPriceTerminal(ITerminal priceTerminal) {
        this.priceTerminal = priceTerminal;
    }

    /**
     * Call after the setters; createSchedulers runs on every call, and the returned command is
     * this builder itself, not a copy.
     */
    public IKeepAliveCommand build() {
        createSchedulers();
        return this;
    }

}
