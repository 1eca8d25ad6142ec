/*
 * Base command that sends one transport message and reports only whether sending worked. execute
 * builds the message through createTransportMessage and passes it to the message executor along
 * with a MessageExecutorCallback. That callback logs the outcome and forwards it to this command's
 * status publisher. Subclasses set commandName and override createTransportMessage, and the fields
 * set by their builders supply the executor, factory, session and request number generator.
 */
package com.pridaria.api.commands.common;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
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
 * Implementation of command for sending message without response.
 * <p>
 * Sends a request described via transport message.
 * </p>
 */
public class SendSingleCommandWithoutResponse implements ICommandWithStop {

    protected IMessageExecutor messageExecutor;
    protected IMessageFactory messageFactory;
    protected IRequestNumberGenerator requestNumberGenerator;
    protected ISession tradingSession;
    /**
     * Each command gets its own publisher, so listeners subscribed to one command hear only that
     * command's outcomes.
     */
    protected ICommandStatusPublisher publisher = new CommandStatusPublisher();
    protected ILogger logger = LogManager.getLogger();
    protected String commandName = "SendSingleCommandWithoutResponse";

    @Override
    public void execute() {
        this.logger.debug("Execute command '" + this.commandName + "'");

        // The message is created at send time, and the callback is an inner-class instance, so it
        // reads this command's logger, name and publisher.
        this.messageExecutor.execute(this.createTransportMessage(), new MessageExecutorCallback());
    }

    @Override
    public void subscribeStatusChange(ICommandStatusListener listener) {
        this.publisher.subscribe(listener);
    }

    @Override
    public void unsubscribeStatusChange(ICommandStatusListener listener) {
        this.publisher.unsubscribe(listener);
    }

    @Override
    public void stop() {
        this.logger.debug("Stop command '" + this.commandName + "'");

        // Cancelling goes through the shared executor; this command holds no send state of its own
        // to clear.
        this.messageExecutor.cancel();
    }

    /**
     * Subclasses override this to build their request from their own fields through
     * messageFactory.
     */
    protected ITransportMessage createTransportMessage() {
        return null;
    }

    protected class MessageExecutorCallback implements IMessageExecutorCallback {

        public MessageExecutorCallback() {
        }

        @Override
        public void onSuccessSent() {
            logger.debug("Message '" + commandName + "' successfully sent");
            // A message sent without a response has no result to report, so success is announced
            // with a null payload.
            publisher.notifySuccess(null);
        }

        @Override
        public void onError(String errorMessage) {
            logger.error("Send message '" + commandName + "' failed: " + errorMessage);
            publisher.notifyError(errorMessage);
        }
    }
}
