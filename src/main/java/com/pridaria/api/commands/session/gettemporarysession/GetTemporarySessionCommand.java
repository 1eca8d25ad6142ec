/*
 * Requests a temporary trading session for a login and reports the outcome to status listeners.
 * execute first subscribes the inner listener to GetTemporarySession messages on the router, then
 * builds the request through the factory and hands it to the executor with a callback. A reply
 * arrives through ReceiveNewMessageListener and a send failure through MessageExecutorCallback.
 * Each of these unsubscribes the listener and publishes an error or a success to the shared
 * publisher. stop unsubscribes the listener and cancels the executor.
 */
package com.pridaria.api.commands.session.gettemporarysession;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.commands.publisher.ICommandStatusPublisher;
import com.pridaria.api.commands.publisher.impl.CommandStatusPublisher;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.gettemporarysession.impl.GetTemporarySessionMessage;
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

public class GetTemporarySessionCommand implements ICommandWithStop {
    protected ICommandStatusPublisher publisher = new CommandStatusPublisher();
    /**
     * One listener instance per command, so every subscribe and unsubscribe call passes the same
     * object and the router can match it.
     */
    protected IReceiveNewMessageListener receiveNewMessageListener = new ReceiveNewMessageListener();
    protected ILogger logger;
    protected IMessageExecutor messageExecutor;
    protected IMessageRouter messageRouter;
    protected String saltedPassword;
    protected String login;
    protected String applicationName;
    protected String agent;
    protected ITradingTerminal terminal;
    protected IRequestNumberGenerator requestNumberGenerator;
    protected IMessageFactory messageFactory;
    
    public GetTemporarySessionCommand() {
        this.logger = LogManager.getLogger();
    }
    
    public void execute() {
        this.logger.debug("Execute command 'GetTemporarySessionCommand'");
        MessageExecutorCallback callback = new MessageExecutorCallback();
        // Subscribing before the send means a reply that arrives during or right after the send
        // already finds a listener registered.
        this.messageRouter.subscribeNewMessageReceive("GetTemporarySession", receiveNewMessageListener);
        ITransportMessage message = this.createTransportMessage();
        this.messageExecutor.execute(message, callback);
    }

    /**
     * Subclasses override this to send a different request. UniqueStringBuilder is asked for a
     * string on every call.
     */
    protected ITransportMessage createTransportMessage() {
        return messageFactory.createGetTemporaryTradingSessionRequestMessage(saltedPassword, login, applicationName,
                agent, terminal, requestNumberGenerator, UniqueStringBuilder.getString());
    }
    
    public void subscribeStatusChange(ICommandStatusListener listener) {
        this.publisher.subscribe(listener);
    }

    public void unsubscribeStatusChange(ICommandStatusListener listener) {
        this.publisher.unsubscribe(listener);
    }
    
    /**
     * Unlike the terminals command, stop publishes no cancel status to listeners.
     */
    public void stop() {
        this.messageRouter.unsubscribeNewMessageReceive("GetTemporarySession", receiveNewMessageListener);
        this.messageExecutor.cancel();
    }
    
    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {

        @Override
        public void onNewMessageReceive(IMessage message) {
            // The listener unsubscribes on the first message it receives, so the command handles
            // at most one reply.
            messageRouter.unsubscribeNewMessageReceive("GetTemporarySession", receiveNewMessageListener);
            logger.debug("GetTemporarySessionCommand. Receive message: " + message.getType());
            // A null type skips this check and reaches the cast below. Only a non-null type other
            // than GetTemporarySession is reported as unexpected.
            if(message.getType() != null && !message.getType().equals("GetTemporarySession")) {
                publisher.notifyError("Unexpected message type: " + message.getType());
            }
            else {
                GetTemporarySessionMessage getTemporarySessionMessage = (GetTemporarySessionMessage) message;
                String error = getTemporarySessionMessage.getError();
                // Any non-null error string, even an empty one, is published as an error. Only a
                // null error counts as success, and then the whole message goes to the listeners.
                if(error != null) {
                    publisher.notifyError(error);
                }
                else {
                    publisher.notifySuccess(message);
                }
            }
        }
    }
    
    protected class MessageExecutorCallback implements IMessageExecutorCallback {

        @Override
        public void onSuccessSent() {
            logger.debug("Message 'GetTemporarySessionCommand' successfully sent");
        }

        @Override
        public void onError(String error) {
            logger.error("Send message 'GetTemporarySessionCommand' failed: " + error);
            // The reply listener is removed because no reply can follow a failed send.
            messageRouter.unsubscribeNewMessageReceive("GetTemporarySession", receiveNewMessageListener);
            publisher.notifyError(error);
        }
    }

}
