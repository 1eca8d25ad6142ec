/*
 * Requests a temporary price session authenticated by an SSO token and reports the outcome to
 * status listeners through a command status publisher. execute registers a reply listener with the
 * message router under the "GetTemporaryPriceSession" key, then builds the request with the
 * message factory and hands it to the message executor. A send failure comes back through
 * MessageExecutorCallback, which drops the subscription and publishes an error. A reply comes
 * through ReceiveNewMessageListener, which acts only on replies whose request id starts with this
 * price terminal's prefix. The factory, executor, router and price terminal must be set, through
 * the builder subclass, before execute runs.
 */
package com.pridaria.api.commands.session.gettemporarypricesession;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.commands.publisher.ICommandStatusPublisher;
import com.pridaria.api.commands.publisher.impl.CommandStatusPublisher;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.gettemporarypricesession.impl.GetTemporaryPriceSessionMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messageexecutor.IMessageExecutorCallback;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.UniqueStringBuilder;

public class GetTemporaryPriceSessionBySsoTokenCommand implements ICommandWithStop {

    protected String ssoToken;
    protected String login;
    protected String applicationName;
    protected String agent;
    protected ITradingTerminal terminal;
    /**
     * Its name forms the request-id prefix that isMyRequestId matches, so it must be non-null by
     * the time a reply arrives.
     */
    protected ITerminal priceTerminal;
    protected String tradingSession;
    protected IRequestNumberGenerator requestNumberGenerator;

    protected IMessageFactory messageFactory;
    protected IMessageExecutor messageExecutor;
    protected IMessageRouter messageRouter;
    protected ICommandStatusPublisher publisher;
    protected IReceiveNewMessageListener receiveNewMessageListener;
    protected ILogger logger;

    public GetTemporaryPriceSessionBySsoTokenCommand() {
        // Both objects are created once per command, so the same listener instance is used to
        // subscribe and to unsubscribe.
        this.publisher = new CommandStatusPublisher();
        this.receiveNewMessageListener = new ReceiveNewMessageListener();
        this.logger = LogManager.getLogger();
    }

    @Override
    public void execute() {
        logger.debug("Execute command 'GetTemporaryPriceSessionBySsoTokenCommand'");

        MessageExecutorCallback messageExecutorCallback = new MessageExecutorCallback();

        // The listener is registered before the request is sent, so a reply delivered as soon as
        // the message goes out still finds a subscriber.
        messageRouter.subscribeNewMessageReceive("GetTemporaryPriceSession", receiveNewMessageListener);

        ITransportMessage message = messageFactory.createGetTemporaryPriceSessionBySsoTokenRequestMessage(ssoToken, login, applicationName, agent,
            terminal, priceTerminal, tradingSession, requestNumberGenerator, UniqueStringBuilder.getString());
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
        logger.debug("Stop command 'GetTemporaryPriceSessionBySsoTokenCommand'");

        // Only the executor is told to cancel; no status is published to listeners from here.
        messageExecutor.cancel();
    }

    protected class MessageExecutorCallback implements IMessageExecutorCallback {
        @Override
        public void onSuccessSent() {
            logger.debug("Message 'GetTemporaryPriceSessionBySsoTokenCommand' successfully sent");
        }

        @Override
        public void onError(String errorDescription) {
            logger.error("Send message 'GetTemporaryPriceSessionBySsoTokenCommand' failed: " + errorDescription);

            // No reply is expected after a failed send, so the subscription is removed before the
            // error is reported.
            messageRouter.unsubscribeNewMessageReceive("GetTemporaryPriceSession", receiveNewMessageListener);

            publisher.notifyError(errorDescription);
        }
    }

    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {

        @Override
        public void onNewMessageReceive(IMessage message) {
            logger.debug("GetTemporaryPriceSessionBySsoTokenCommand. Receive message: " + message.getType());

            // A reply with a null type is treated as the expected type and cast the same way as a
            // "GetTemporaryPriceSession" message.
            if (message.getType() == null || message.getType().equals("GetTemporaryPriceSession")) {
                GetTemporaryPriceSessionMessage getTemporaryPriceSessionMessage = (GetTemporaryPriceSessionMessage)message;

                // Replies for other requests are skipped without any notification, and the
                // listener stays subscribed to wait for its own reply.
                if (isMyRequestId(getTemporaryPriceSessionMessage.getRequestId())) {
                    // The listener unsubscribes before notifying, so a matching reply produces a
                    // single success or error.
                    messageRouter.unsubscribeNewMessageReceive("GetTemporaryPriceSession", receiveNewMessageListener);

                    String error = getTemporaryPriceSessionMessage.getError();

                    // A non-null error field turns the reply into an error notice; otherwise the
                    // whole message is passed on as the success result.
                    if (error != null) {
                        publisher.notifyError(error);
                    } else {
                        publisher.notifySuccess(message);
                    }
                }
            } else {
                // A wrong type is reported as an error, but the subscription is kept, because
                // unsubscribing happens only in the matching branch.
                publisher.notifyError("Unexpected message type: " + message.getType());
            }
        }

        /**
         * Builds the prefix "NewSession-" + terminal name + "-" and accepts the id only when
         * stdlib.indexOf places that prefix at index 0. For a terminal named "P1" the prefix is
         * "NewSession-P1-", so "NewSession-P1-42" matches and "NewSession-P2-42" does not.
         */
        protected boolean isMyRequestId(String requestId) {
            String startString = "NewSession-" + priceTerminal.getName() + "-";
            return stdlib.indexOf(requestId, startString, false) == 0;
        }
    }
}
