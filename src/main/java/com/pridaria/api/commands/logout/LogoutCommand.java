package com.pridaria.api.commands.logout;

import com.pridaria.api.commands.ICommand;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.publisher.ICommandStatusPublisher;
import com.pridaria.api.commands.publisher.impl.CommandStatusPublisher;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messageexecutor.IMessageExecutorCallback;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * <p>LOGOUT</p>
 * <p>The command used to end session with server</p>
 * Request - LogoutRequest
 */
public class LogoutCommand implements ICommand {

    /**
     * Message factory. It is used for creating concrete transport request message
     */
    protected IMessageFactory messageFactory;

    /**
     * Trading session
     */
    protected ISession tradingSession;

    /**
     * Objects which can generate request number
     */
    protected IRequestNumberGenerator requestNumberGenerator;

    /**
     * Message executor for sending one message at the time
     */
    protected IMessageExecutor messageExecutor;

    /**
     * Publisher which is used for sending status information about whether
     * command was successfully sent or failed
     */
    protected ICommandStatusPublisher publisher = new CommandStatusPublisher();

    /**
     * Message sending callback
     */
    protected MessageExecutorCallback messageExecutorCallback = new MessageExecutorCallback();

    /**
     * Logger
     */
    protected ILogger logger = LogManager.getLogger();

    @Override
    public void execute() {
        logger.debug("Execute command 'LogoutCommand'");
        // The factory gets the generator rather than a fixed number, so each execute may get a new
        // request number.
        ITransportMessage transportMessage = this.messageFactory.createLogoutRequestMessage(this.tradingSession,
                this.requestNumberGenerator);
        // execute returns no result; success or failure reaches status listeners only through
        // messageExecutorCallback.
        this.messageExecutor.execute(transportMessage, this.messageExecutorCallback);
    }

    @Override
    public void subscribeStatusChange(ICommandStatusListener subscriber) {
        this.publisher.subscribe(subscriber);
    }

    @Override
    public void unsubscribeStatusChange(ICommandStatusListener unsubscriber) {
        this.publisher.unsubscribe(unsubscriber);
    }

    /**
     * Called by message executor after message sending have been finished
     */
    protected class MessageExecutorCallback implements IMessageExecutorCallback {

        @Override
        public void onSuccessSent() {
            logger.debug("Message 'LogoutCommand' successfully sent");
            // Logout carries no response payload, so success is published with null.
            publisher.notifySuccess(null);
        }

        @Override
        public void onError(String error) {
            String msg = "Send message 'LogoutCommand' failed: " + error;
            logger.warning(msg);
            // Listeners receive the same text that is logged: the command name followed by the
            // executor's error.
            publisher.notifyError(msg);
        }
    }

}
