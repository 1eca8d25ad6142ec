/*
 * Requests a temporary price session using a login and salted password, publishing success or
 * error to subscribed status listeners. execute registers a reply listener with the message router
 * under "GetTemporaryPriceSession", then sends the request built by the message factory through
 * the message executor. Send failures arrive through MessageExecutorCallback and replies through
 * ReceiveNewMessageListener. Both paths remove the subscription and then publish one outcome. The
 * factory, executor and router must be set through the builder subclass before execute is called.
 */
package com.pridaria.api.commands.session.gettemporarypricesession;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.commands.publisher.ICommandStatusPublisher;
import com.pridaria.api.commands.publisher.impl.CommandStatusPublisher;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.gettemporarypricesession.impl.GetTemporaryPriceSessionMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messageexecutor.IMessageExecutorCallback;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.UniqueStringBuilder;

public class GetTemporaryPriceSessionCommand implements ICommandWithStop {

    protected String saltedPassword;
    protected String login;
    protected String applicationName;
    protected String agent;
    protected ITradingTerminal terminal;
    protected String tradingSession;
    protected IRequestNumberGenerator requestNumberGenerator;

    protected IMessageFactory messageFactory;
    protected IMessageExecutor messageExecutor;
    protected IMessageRouter messageRouter;
    protected ICommandStatusPublisher publisher;
    protected IReceiveNewMessageListener receiveNewMessageListener;
    protected ILogger logger;

    public GetTemporaryPriceSessionCommand() {
        // The listener is kept in a field so that the exact instance passed to subscribe can later
        // be passed to unsubscribe.
        this.publisher = new CommandStatusPublisher();
        this.receiveNewMessageListener = new ReceiveNewMessageListener();
        this.logger = LogManager.getLogger();
    }

    @Override
    public void execute() {
        logger.debug("Execute command 'GetTemporaryPriceSessionCommand'");

        MessageExecutorCallback messageExecutorCallback = new MessageExecutorCallback();

        // Subscribing before sending means a reply that arrives right after the send is not lost.
        messageRouter.subscribeNewMessageReceive("GetTemporaryPriceSession", receiveNewMessageListener);

        ITransportMessage message = messageFactory.createGetTemporaryPriceSessionRequestMessage(saltedPassword, login, applicationName, agent,
            terminal, tradingSession, requestNumberGenerator, UniqueStringBuilder.getString());
        messageExecutor.execute(message, messageExecutorCallback);
    }

    @Override
    public void subscribeStatusChange(ICommandStatusListener commandStatusListener) {
        publisher.subscribe(commandStatusListener);
    }

    @Override
    public void unsubscribeStatusChange(ICommandStatusListener commandStatusListener) {
        publisher.unsubscribe(commandStatusListener);
    }

    @Override
    public void stop() {
        logger.debug("Stop command 'GetTemporaryPriceSessionCommand'");

        // Only the executor is cancelled; listeners receive no status from stop.
        messageExecutor.cancel();
    }

    protected class MessageExecutorCallback implements IMessageExecutorCallback {
        @Override
        public void onSuccessSent() {
            logger.debug("Message 'GetTemporaryPriceSessionCommand' successfully sent");
        }

        @Override
        public void onError(String errorDescription) {
            logger.error("Send message 'GetTemporaryPriceSessionCommand' failed: " + errorDescription);

            // A failed send means no reply will come, so the listener is removed before the error
            // is published.
            messageRouter.unsubscribeNewMessageReceive("GetTemporaryPriceSession", receiveNewMessageListener);

            publisher.notifyError(errorDescription);
        }
    }

    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {

        @Override
        public void onNewMessageReceive(IMessage message) {
            // Unsubscribing comes first and does not depend on any request id, so the first
            // message routed under this key ends the command, whatever its type or origin.
            messageRouter.unsubscribeNewMessageReceive("GetTemporaryPriceSession", receiveNewMessageListener);

            logger.debug("GetTemporaryPriceSessionCommand. Receive message: " + message.getType());

            // A null type is treated like the expected type and cast to
            // GetTemporaryPriceSessionMessage.
            if (message.getType() == null || message.getType().equals("GetTemporaryPriceSession")) {
                GetTemporaryPriceSessionMessage getTemporaryPriceSessionMessage = (GetTemporaryPriceSessionMessage)message;

                String error = getTemporaryPriceSessionMessage.getError();

                // A non-null error field is published as the failure text; otherwise the received
                // message itself is the success payload.
                if (error != null) {
                    publisher.notifyError(error);
                } else {
                    publisher.notifySuccess(message);
                }
            } else {
                // The subscription is already gone at this point, so an unexpected type ends the
                // command with this error.
                publisher.notifyError("Unexpected message type: " + message.getType());
            }
        }
    }
}
