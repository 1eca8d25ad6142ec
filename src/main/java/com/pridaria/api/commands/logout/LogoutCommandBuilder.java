package com.pridaria.api.commands.logout;

import com.pridaria.api.commands.ICommand;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * <p>LOGOUT</p>
 * <p>The command used to end session with server</p>
 * Request - LogoutRequest
 */
public class LogoutCommandBuilder extends LogoutCommand {

    /**
     * Sets message executor
     *
     * @param messageExecutor Message executor
     */
    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    /**
     * Sets trading session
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
     * Sets  objects which can generate request number
     *
     * @param requestNumberGenerator RequestNumberGenerator
     */
    public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator) {
        // The generator, not a number, is handed to createLogoutRequestMessage on every execute.
        this.requestNumberGenerator = requestNumberGenerator;
    }

    /**
     * Builds the {@link LogoutCommand} instance
     * @return Built command
     */
    public ICommand build(){
        // Returns this same instance as an ICommand. messageFactory and messageExecutor must be
        // set first, because execute calls them without a null check.
        return this;
    }
}
