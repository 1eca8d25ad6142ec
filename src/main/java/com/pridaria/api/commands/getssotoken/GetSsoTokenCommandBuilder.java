package com.pridaria.api.commands.getssotoken;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;

/**
 * <p>GetSsoToken</p>
 * <p>Command which can be used for retrieving SSO token</p>
 * Request - GetSsoTokenRequest
 */
public class GetSsoTokenCommandBuilder extends GetSsoTokenCommand {

    /**
     * Sets message executor
     *
     * @param messageExecutor Message executor
     */
    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    /**
     * Sets trading session for which need to request SSO token
     *
     * @param tradingSession Trading session
     */
    public void setTradingSession(ISession tradingSession) {
        // tradingSession is an inherited field and is the session passed to the message factory.
        this.tradingSession = tradingSession;
    }

    /**
     * Sets message factory
     *
     * @param messageFactory Message factory
     */
    public void setMessageFactory(IMessageFactory messageFactory) {
        this.messageFactory = messageFactory;
    }

    /**
     * Sets request number
     *
     * @param requestNumber Request number
     */
    public void setRequestNumber(int requestNumber) {
        this.requestNumber = requestNumber;
    }

    /**
     * Sets application name
     *
     * @param applicationName Application name
     */
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }


    /**
     * Sets provider name
     *
     * @param providerName Provider name
     */
    public void setProviderName(String providerName) {
        // Overwrites the empty-string default, so passing null here sends null on to the factory.
        this.providerName = providerName;
    }

    /**
     * Builds the {@link GetSsoTokenCommand} instance
     * @return Built command
     */
    public ICommandWithStop build() {
        // Returns this same instance, so setters called after build still change the command.
        return this;
    }
}
