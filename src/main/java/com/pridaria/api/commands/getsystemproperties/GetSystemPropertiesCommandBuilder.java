package com.pridaria.api.commands.getsystemproperties;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * <p>GetSystemProperties</p>
 * <p>Command which can be used for retrieving environment system properties </p>
 * Request - GetSystemPropertiesRequest
 */
public class GetSystemPropertiesCommandBuilder extends GetSystemPropertiesCommand {

    /**
     * Sets message executor
     *
     * @param messageExecutor Message executor
     */
    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    /**
     * Sets trading session for which need to request system properties
     *
     * @param tradingSession Trading session
     */
    public void setTradingSession(ISession tradingSession) {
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
     * Sets objects which can generate request number
     *
     * @param requestNumberGenerator Request number generator
     */
    public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator) {
        // requestNumberGenerator is an inherited field and the only numbering input this command
        // passes on, which is why there is no setRequestNumber here.
        this.requestNumberGenerator = requestNumberGenerator;
    }

    /**
     * Builds the {@link GetSystemPropertiesCommand} instance
     * @return Built command
     */
    public ICommandWithStop build() {
        // Returns this same instance, so later setter calls still change the built command.
        return this;
    }
}
