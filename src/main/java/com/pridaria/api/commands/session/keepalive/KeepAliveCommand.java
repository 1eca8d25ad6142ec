/*
 * Sends a keep-alive message on a timer and watches the replies. execute subscribes to the reply
 * type and starts polling at once. Each tick stops the polling scheduler, sends one message from
 * the transport message factory and starts the scheduler again with a delay. Failed sends are
 * retried through a second scheduler, up to the resilience attempt count, and then published to
 * status listeners. A SESSION_EXPIRED reply is published as an error; any other reply error goes
 * back to the router as a logic-error message.
 */
package com.pridaria.api.commands.session.keepalive;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.publisher.ICommandStatusPublisher;
import com.pridaria.api.commands.publisher.impl.CommandStatusPublisher;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.keepalive.impl.KeepAliveMessage;
import com.pridaria.api.entity.messages.logicerror.impl.LogicErrorMessageBuilder;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messageexecutor.IMessageExecutorCallback;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * Command for keep alive messages
 *
 */
public class KeepAliveCommand implements IKeepAliveCommand {

    protected IReceiveNewMessageListener receiveNewMessageListener = new ReceiveNewMessageListener();
    protected ICommandStatusPublisher publisher = new CommandStatusPublisher();

    protected String applicationName;
    protected ISession session;

    /**
     * The default is one minute. With a negative value, neither action restarts polling, so only
     * the first, immediate send happens.
     */
    protected int periodInMilliseconds = 60000;

    protected IRequestNumberGenerator requestNumberGenerator;

    protected IMessageRouter messageRouter;
    protected IMessageExecutor messageExecutor;
    protected IMessageFactory messageFactory;

    protected MessageExecutorCallback messageExecutorCallback = new MessageExecutorCallback();
    protected scheduler pollingScheduler;
    protected scheduler attemptScheduler;
    protected ConnectionParameters connectionParameters;

    /**
     * stop sets canceled and execute clears it; the scheduler actions check it so that a tick
     * firing after stop sends nothing. attempts counts failures in a row and is reset by a
     * successful send, by giving up, and by execute.
     */
    protected boolean canceled = false;
    protected int attempts = 0;

    /**
     * A subclass changes the transport message and the reply type it listens for by overriding
     * these two factory methods.
     */
    protected IKeepAliveTransportMessageFactory keepAliveTransportMessageFactory = createKeepAliveTransportMessageFactory();
    protected String messageType = createMessageType();

    /**
     * Stays null unless a subclass sets it, and is passed as it stands to the transport message
     * factory on each send.
     */
    protected ITerminal priceTerminal = null;
    protected int requestNumber = 0;

    protected ILogger logger = LogManager.getLogger();

    /**
     * CheckRequest accepts every request id, so any KeepAlive reply counts as an answer to this
     * command.
     */
    protected ICheckRequest checkRequest = new CheckRequest();

    protected IKeepAliveTransportMessageFactory createKeepAliveTransportMessageFactory() {
        return new KeepAliveTradingSessionTransportMessageFactory();
    }

    @Override
    public void execute() {
        logger.debug("Execute command '" + getCommandName() + "'");

        canceled = false;
        attempts = 0;

        // The subscription comes before polling starts so the reply to the first, immediate send
        // is routed here.
        messageRouter.subscribeNewMessageReceive(messageType, receiveNewMessageListener);

        // The schedulers must already exist through createSchedulers, which
        // KeepAliveCommandBuilder.build calls.
        pollingScheduler.startImmediately();
    }

    @Override
    public void stop() {
        logger.debug("Stop command '" + getCommandName() + "'");

        messageExecutor.cancel();
        // canceled is set before the schedulers are stopped, so an action that is already running
        // will not start them again.
        canceled = true;
        messageRouter.unsubscribeNewMessageReceive(messageType, receiveNewMessageListener);
        if (pollingScheduler != null) {
            pollingScheduler.stop();
        }

        if (attemptScheduler != null) {
            attemptScheduler.stop();
        }
    }

    @Override
    public void subscribeStatusChange(ICommandStatusListener listener) {
        publisher.subscribe(listener);
    }

    @Override
    public void unsubscribeStatusChange(ICommandStatusListener listener) {
        publisher.unsubscribe(listener);
    }

    @Override
    public void setSession(ISession session) {
        this.session = session;
    }

    /**
     * Polling uses this command's period and retries use the resilience period, so
     * connectionParameters must be set first. The period is read only here, so changing
     * periodInMilliseconds later does not change the interval, though it still drives the >= 0
     * checks.
     */
    protected void createSchedulers() {
        pollingScheduler = scheduler.create(periodInMilliseconds, new KeepAliveAction());

        attemptScheduler = scheduler.create(connectionParameters.getResilience().getPeriodInMilliseconds(),
                new AttemptAction());
    }

    protected String createMessageType() {
        return "KeepAlive";
    }

    protected String getCommandName() {
        return "KeepAliveCommand";
    }

    protected class KeepAliveAction implements action {

        @Override
        public void invoke() {
            // Stopping at the start of each tick and restarting with a delay after the send makes
            // every tick a single shot. Each period then counts from the last send, and sends do
            // not pile up.
            if (pollingScheduler != null) {
                pollingScheduler.stop();

                if (!canceled) {
                    // Each send gets a new request number, which is kept in requestNumber.
                    requestNumber = requestNumberGenerator.getNextRequestNumber();
                    ITransportMessage transportMessage = keepAliveTransportMessageFactory.create(messageFactory,
                            session, requestNumber, priceTerminal);
                    messageExecutor.execute(transportMessage, messageExecutorCallback);
                    if (periodInMilliseconds >= 0) {
                        pollingScheduler.startWithDelay();
                    }
                }
            }
        }
    }

    protected class AttemptAction implements action {
        @Override
        public void invoke() {
            if (attemptScheduler != null) {
                attemptScheduler.stop();

                // A retry restarts polling at once instead of waiting a full period, so the failed
                // keep-alive is sent again as soon as the resilience delay ends.
                if (!canceled && pollingScheduler != null && periodInMilliseconds >= 0) {
                    pollingScheduler.startImmediately();
                }
            }
        }
    }

    protected class MessageExecutorCallback implements IMessageExecutorCallback {
        @Override
        public void onSuccessSent() {
            logger.debug("Message '" + getCommandName() + "' successfully sent");
            attempts = 0;
        }

        @Override
        public void onError(String error) {
            // Polling is stopped so that no scheduled tick sends alongside the retry. For example,
            // with 3 resilience attempts, failures one to three each schedule a retry. The fourth
            // failure in a row gives 4 > 3, so it logs, resets the counter, stops listening and
            // publishes the error, and polling stays stopped.
            pollingScheduler.stop();
            attempts++;

            if (attempts > connectionParameters.getResilience().getAttempts()) {
                logger.error("Send message '" + getCommandName() + "' failed: " + error);
                attempts = 0;
                messageRouter.unsubscribeNewMessageReceive(messageType, receiveNewMessageListener);
                publisher.notifyError(error);
            } else {
                logger.warning("Send message '" + getCommandName() + "' failed: " + error);
                if (attemptScheduler != null) {
                    attemptScheduler.startWithDelay();
                }
            }
        }
    }

    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {

        @Override
        public void onNewMessageReceive(IMessage message) {
            logger.debug(getCommandName() + ". Receive message: " + message.getType());
            // Any other type arriving on this subscription ends the listening and is published to
            // status listeners as an error.
            if (message.getType() != null && message.getType().equals(messageType)) {
                KeepAliveMessage keepAlive = (KeepAliveMessage) message;
                if (checkRequest.isMyRequest(keepAlive.getRequestId())) {
                    String error = keepAlive.getError();
                    // A matching reply without an error needs no action; a reply with an error
                    // first stops polling and listening.
                    if (error != null) {
                        pollingScheduler.stop();
                        messageRouter.unsubscribeNewMessageReceive(messageType, receiveNewMessageListener);
                        if (error != null && error.equals("SESSION_EXPIRED")) {
                            logger.warning(getCommandName() + ". Session expired");
                            publisher.notifyError(error);
                        } else {
                            // Other errors are wrapped in one logic-error message and published on
                            // the router, not to the status listeners.
                            IMessage[] errors = new IMessage[1];
                            final LogicErrorMessageBuilder logicErrorMessageBuilder = new LogicErrorMessageBuilder();
                            logicErrorMessageBuilder.setError(error);
                            errors[0] = logicErrorMessageBuilder.build();
                            logger.error(getCommandName() + ". Error: " + error);
                            messageRouter.publishNewMessage(errors);
                        }
                    }
                }
            } else {
                messageRouter.unsubscribeNewMessageReceive(messageType, receiveNewMessageListener);
                publisher.notifyError("Unexpected message type: " + message.getType());
            }
        }
    }

    protected class CheckRequest implements ICheckRequest {

        @Override
        public boolean isMyRequest(String requestId) {
            return true;
        }
    }
}
