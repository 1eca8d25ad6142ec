/*
 * Runs a periodic test request (heartbeat) loop over a transport session and retries failed sends.
 * execute subscribes a listener for this command's message type and starts the polling scheduler.
 * Each tick builds a request with a fresh request number and hands it to the message executor,
 * whose callback either resets the failure count or schedules a retry, giving up after the
 * configured number of attempts. Matching heartbeat replies go to the registered callback.
 * Subclasses change the message, its type, the success payload and the request filter through
 * protected hooks, and the schedulers must be created before execute or stop.
 */
package com.pridaria.api.commands.session.testrequest;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.publisher.ICommandStatusPublisher;
import com.pridaria.api.commands.publisher.impl.CommandStatusPublisher;
import com.pridaria.api.commands.session.keepalive.ICheckRequest;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.heartbeat.impl.HeartbeatMessage;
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
 * <p><b>Session test request pds command class</b></p>
 * <p>Stores the session, logger, connection parameters, schedulers, session and request parameters.</p>
 */
public class TestRequestPdsCommand implements ITestRequestCommand {
    protected ISession session;
    protected IReceiveNewMessageListener receiveNewMessageListener;
    protected IMessageRouter messageRouter;
    protected IMessageFactory messageFactory;
    protected ICommandStatusPublisher publisher;
    protected String login;
    protected String applicationName;
    protected int periodInMilliseconds;
    protected MessageExecutorCallback messageExecutorCallback;
    protected IMessageExecutor messageExecutor;
    protected scheduler attemptScheduler;
    protected scheduler pollingScheduler;
    protected boolean canceled;
    protected int attempts;
    protected String messageType;
    protected IRequestNumberGenerator requestNumberGenerator;
    protected int requestNumber;
    protected ConnectionParameters connectionParameters;
    protected ILogger logger;
    protected ICheckRequest checkRequest;
    protected ITestRequestCommandCallback testRequestCommandCallback;

    public TestRequestPdsCommand() {
        receiveNewMessageListener = new ReceiveNewMessageListener();
        publisher = new CommandStatusPublisher();
        // Default polling period in milliseconds; createSchedulers reads the field, so a value set
        // before it runs replaces this one.
        periodInMilliseconds = 30000;
        messageExecutorCallback = new MessageExecutorCallback();
        canceled = false;
        attempts = 0;
        // createMessageType is overridable, so a subclass's constant type is picked up here even
        // though the subclass constructor has not run yet.
        messageType = createMessageType();
        requestNumber = 0;
        logger = LogManager.getLogger();
        // The base checker accepts every request id; subclass constructors may replace it after
        // this line.
        checkRequest = new CheckRequest();
        testRequestCommandCallback = null;
    }

    /**
     *
     * @param _commandStatusListener receive commands statuses
     */
    public void unsubscribeStatusChange(ICommandStatusListener _commandStatusListener) {
        publisher.unsubscribe(_commandStatusListener);
    }

    /**
     * @param _session - transport session's object
     */
    public void setSession(ISession _session) {
        session = _session;
    }

    /**
     *
     * @param _commandStatusListener - receive commands errors
     */
    public void subscribeStatusChange(ICommandStatusListener _commandStatusListener) {
        publisher.subscribe(_commandStatusListener);
    }

    /**
     * stop heartbeat checker timers
     */
    public void stop() {
        logger.debug("Stop command '" + getCommandName() + "'");
        // Cancelling the executor and setting canceled means a scheduler action already in flight
        // neither sends nor restarts polling.
        messageExecutor.cancel();
        canceled = true;
        messageRouter.unsubscribeNewMessageReceive(messageType, receiveNewMessageListener);
        // Both schedulers are null until createSchedulers has run, so stop and execute need a
        // built command.
        pollingScheduler.stop();
        attemptScheduler.stop();
    }

    /**
     * start heartbeat checker timers
     */
    public void execute() {
        logger.debug("Execute command '" + getCommandName() + "'");
        // Resetting canceled and attempts lets the command start again after stop or after it gave
        // up; the listener is subscribed before the first request goes out.
        canceled = false;
        attempts = 0;
        messageRouter.subscribeNewMessageReceive(messageType, receiveNewMessageListener);
        pollingScheduler.startImmediately();
    }

    /**
     *
     * @param _testRequestCommandCallback set the callback with is registred on hearbeat response message
     */
    public void setTestRequestCommandCallback(ITestRequestCommandCallback _testRequestCommandCallback) {
        testRequestCommandCallback = _testRequestCommandCallback;
    }

    protected ISession getSession() {
        return session;
    }

    /**
     * Reads periodInMilliseconds and the resilience period from connectionParameters, so both must
     * be set first.
     */
    protected void createSchedulers() {
        pollingScheduler = scheduler.create(periodInMilliseconds, new TestRequestAction());
        attemptScheduler = scheduler.create(connectionParameters.getResilience().getPeriodInMilliseconds(), new AttemptAction());
    }

    protected class TestRequestAction implements action {
        @Override
        public void invoke() {
            // The scheduler is stopped on entry and restarted with delay only after a send, so
            // each tick sends at most one request and a canceled command stays idle until execute.
            pollingScheduler.stop();
            if (!canceled) {
                // A new request number is drawn for every request, and getTransportMessage reads
                // it from this field.
                requestNumber = requestNumberGenerator.getNextRequestNumber();
                ITransportMessage message = getTransportMessageInner();
                messageExecutor.execute(message, messageExecutorCallback);
                pollingScheduler.startWithDelay();
            }
        }
    }

    protected ITransportMessage getTransportMessage() {
        return messageFactory.createTestRequestForPdsRequestMessage(session, requestNumber);
    }

    /**
     * The Inner methods only forward to the overridable hooks getTransportMessage and
     * notifySuccess.
     */
    protected ITransportMessage getTransportMessageInner() {
        return getTransportMessage();
    }

    protected void notifySuccess(HeartbeatMessage heartbeatMessage) {
        testRequestCommandCallback.onSuccess(heartbeatMessage.getSubscribedSymbolsCheckSum(),
                heartbeatMessage.getNumberOfSubscribedSymbols(), new String[0], session.getTradingTerminal().getSubId());
    }

    protected void notifySuccessInner(HeartbeatMessage heartbeatMessage) {
        notifySuccess(heartbeatMessage);
    }


    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {
        @Override
        public void onNewMessageReceive(final IMessage message) {
            logger.debug(getCommandName() + ". Receive message: " + message.getType());
            // The cast assumes the router delivers only HeartbeatMessage objects for this message
            // type; a reply is dropped when the checker rejects its request id or no callback is
            // set.
            HeartbeatMessage heartbeatMessage = (HeartbeatMessage)message;

            if (checkRequest.isMyRequest(heartbeatMessage.getRequestId())) {
                if (testRequestCommandCallback != null)
                {
                    notifySuccessInner(heartbeatMessage);
                }
            }
        }
    }

    protected class MessageExecutorCallback implements IMessageExecutorCallback {
        @Override
        public void onSuccessSent() {
            logger.debug("Message '" + getCommandName() + "' successfully sent");
            // A successful send clears the count, so only consecutive failures count towards the
            // limit.
            attempts = 0;
        }

        @Override
        public void onError(final String _errorMessage) {
            attempts++;
            // Polling is halted during retries; the attempt scheduler restarts it, or past the
            // limit it stays stopped.
            pollingScheduler.stop();

            // Example: with resilience attempts 3, failures one to three each schedule a retry
            // after the resilience period. The fourth gives up: the listener is unsubscribed,
            // attempts reset, and the publisher and callback get the error. Only a new execute
            // resumes polling.
            if (attempts > connectionParameters.getResilience().getAttempts()) {
                messageRouter.unsubscribeNewMessageReceive(messageType, receiveNewMessageListener);
                logger.error("Send message '" + getCommandName() + "' failed: " + _errorMessage);
                attempts = 0;
                publisher.notifyError(_errorMessage);

                if (testRequestCommandCallback != null)
                    testRequestCommandCallback.onError(_errorMessage);
            } else {
                logger.warning("Send message '" + getCommandName() + "' failed: " + _errorMessage);
                attemptScheduler.startWithDelay();
            }
        }
    }

    protected class AttemptAction implements action {
        @Override
        public void invoke() {
            // Fires once per retry and restarts polling at once with a new request, unless stop
            // was called meanwhile.
            attemptScheduler.stop();
            if (!canceled) {
                pollingScheduler.startImmediately();
            }
        }
    }

    protected String createMessageType() {
        return "TestRequestPds";
    }

    protected String getCommandName() {
        return "TestRequestPdsCommand";
    }

    protected class CheckRequest implements ICheckRequest {
        @Override
        public boolean isMyRequest(String requestId) {
            // Accepts every request id, so the base command reports every heartbeat of its message
            // type.
            return true;
        }
    }
}
