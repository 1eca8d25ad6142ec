/*
 * Sets the protected fields of KeepAliveCommand through setters; build creates both schedulers and
 * returns the same object. Every setter should run before build, because createSchedulers reads
 * periodInMilliseconds and connectionParameters then; a later setPeriodInMilliseconds does not
 * change the polling interval.
 */
package com.pridaria.api.commands.session.keepalive;

import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class KeepAliveCommandBuilder extends KeepAliveCommand {

    public void setPeriodInMilliseconds(int periodInMilliseconds) {
        this.periodInMilliseconds = periodInMilliseconds;
    }

    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    /**
     * Only passes the session on to KeepAliveCommand.setSession.
     */
    @Override
    public void setSession(ISession session) {
        super.setSession(session);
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

    public IKeepAliveCommand build() {
        createSchedulers();

        return this;
    }

}
