/*
 * Requests an SSO or provider token over the session in up to three attempts, then decodes it and
 * reports the outcome to the client callback. execute sends attempt 1, and each attempt gets a
 * fresh request number, a GetTokenCommandCallback with a timeout and timing event, and a
 * DelayedCommandRunner for the resilience-period retry. The answer arrives as a GetSsoToken router
 * message matched by request number. A command error retries after the resilience delay and a
 * timeout retries at once; the third failure is reported as an error. The commandCallback field
 * refers to the current attempt, and its done flag decides whether a late reply, error or timeout
 * still counts.
 */
package com.pridaria.api.controllers.ssotokencontroller;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getssotoken.IGetSsoTokenMessage;
import com.pridaria.api.entity.resilience.IResilience;
import com.pridaria.api.interfaces.connectionparameters.IConnectionParameters;
import com.pridaria.api.interfaces.eventlogger.ExecutionTimeEvent;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.eventlogger.EventManager;
import com.pridaria.api.service.eventlogger.ExecutionTimeEventBuilder;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.transport.pdas.sessionoptions.IPdasSessionOptions;

public class GetSsoTokenProcessor implements IGetSsoTokenProcessor {
    /**
     * Attempts are numbered from 1, so 3 allows two retries: a failure on attempt 3 goes to the
     * client callback.
     */
    public static final int MAX_REQUEST_ATTEMPTS = 3;
    /**
     * Passed to the same scheduler.create that receives the resilience period in milliseconds, so
     * each attempt waits 10000 ms for an answer.
     */
    public static final int GET_TOKEN_TIMEOUT = 10000;

    protected ILogger logger = LogManager.getLogger();
    protected ICommandFactory commandFactory;
    protected IConnectionParameters connectionParameters;
    protected ISessionProvider sessionProvider;
    protected IMessageFactory messageFactory;
    protected IMessageExecutor messageExecutor;
    protected IMessageRouter messageRouter;
    protected IRequestNumberGenerator requestNumberGenerator;
    protected ISsoTokenDecoder ssoTokenDecoder;
    protected IResilience resilience;
    protected IGetTokenCallback clientCallback;
    /**
     * Per-attempt state, replaced on every sendCommand and read by the inner listeners and timers.
     */
    protected IGetTokenCommandCallback commandCallback = null;
    protected ICommandWithStop command = null;
    protected CommandStatusListener commandStatusListener = null;
    protected DelayedCommandRunner delayedCommandRunner = null;
    protected ReceiveNewMessageListener receiveNewMessageListener = null;
    /**
     * An empty provider selects decryption with the session's TokenKey; any other value, including
     * null, selects newline trimming of the raw token.
     */
    protected String provider;

    public static GetSsoTokenProcessor create(ICommandFactory commandFactory,
                                           IConnectionParameters connectionParameters,
                                           ISessionProvider sessionProvider,
                                           IMessageFactory messageFactory,
                                           IMessageExecutor messageExecutor,
                                           IMessageRouter messageRouter,
                                           IRequestNumberGenerator requestNumberGenerator,
                                           ISsoTokenDecoder ssoTokenDecoder,
                                           String provider,
                                           IGetTokenCallback clientCallback) {
        GetSsoTokenProcessor getSsoTokenCommandProcessor = new GetSsoTokenProcessor();
        getSsoTokenCommandProcessor.sessionProvider = sessionProvider;
        getSsoTokenCommandProcessor.messageRouter = messageRouter;
        getSsoTokenCommandProcessor.connectionParameters = connectionParameters;
        getSsoTokenCommandProcessor.commandFactory = commandFactory;
        getSsoTokenCommandProcessor.messageFactory = messageFactory;
        getSsoTokenCommandProcessor.messageExecutor = messageExecutor;
        getSsoTokenCommandProcessor.requestNumberGenerator = requestNumberGenerator;
        getSsoTokenCommandProcessor.ssoTokenDecoder = ssoTokenDecoder;
        getSsoTokenCommandProcessor.provider = provider;
        getSsoTokenCommandProcessor.clientCallback = clientCallback;
        getSsoTokenCommandProcessor.resilience = connectionParameters.getResilience();
        // Subscribing at creation puts the GetSsoToken listener in place before execute sends the
        // first request.
        getSsoTokenCommandProcessor.subscribeOnRequiredMessages();

        return getSsoTokenCommandProcessor;
    }

    @Override
    public void stop() {
        // Stops the command, drops the reply listener, then ends the current timeout and any
        // pending retry so no timer can start another attempt.
        if( command != null ) {
            command.stop();
        }
        unsubscribeOnRequiredMessages();
        stopRunningCommand();
    }

    @Override
    public void execute() {
        sendCommand(1);
    }

    /**
     * Marks the current attempt done, which stops its timeout and timing event, and stops its
     * pending retry timer; both fields are still null before the first attempt.
     */
    protected void stopRunningCommand() {
        if( commandCallback != null ) {
            commandCallback.done();
        }
        if( delayedCommandRunner != null ) {
            delayedCommandRunner.stop();
        }
    }

    protected void sendCommand(int attempt) {
        // Ends the previous attempt's timeout and delayed retry, and detaches its command's
        // listener, so each attempt has only one timer and one listener running. The command is
        // not stopped: that would cancel every request of the shared message executor.
        stopRunningCommand();
        if( command != null ) {
            command.unsubscribeStatusChange(commandStatusListener);
        }

        // A new request number per attempt lets processMessage ignore replies to earlier attempts.
        int requestNumber = requestNumberGenerator.getNextRequestNumber();
        commandCallback = new GetTokenCommandCallback();
        commandCallback.setAndStart(clientCallback, requestNumber, attempt);

        // Created after setAndStart so the retry timer belongs to this attempt; with a period of 0
        // or less no scheduler is made and a retry runs at once.
        initDelayedCommandRunner(resilience.getPeriodInMilliseconds());
        command = commandFactory.createGetSsoTokenCommand(messageExecutor,
                                                          sessionProvider.getSession(),
                                                          messageFactory,
                                                          requestNumber,
                                                          connectionParameters.getApplicationName(),
                                                          provider);
        commandStatusListener = new CommandStatusListener();
        command.subscribeStatusChange(commandStatusListener);
        command.execute();
    }

    protected void subscribeOnRequiredMessages() {
        receiveNewMessageListener = new ReceiveNewMessageListener();
        messageRouter.subscribeNewMessageReceive("GetSsoToken", receiveNewMessageListener);
    }

    protected void unsubscribeOnRequiredMessages() {
        if(receiveNewMessageListener != null) {
            messageRouter.unsubscribeNewMessageReceive("GetSsoToken", receiveNewMessageListener);
        }
    }

    protected void initDelayedCommandRunner(int delay) {
        delayedCommandRunner = new DelayedCommandRunner();
        delayedCommandRunner.setAction(new DelayedCommandRunnerAction());
        delayedCommandRunner.initDelayStart(delay);
    }

    protected void processMessage(IMessage message) {
        // Handles only a GetSsoToken reply for the current, unfinished attempt. Example: attempt 2
        // sent request 8, so a late reply to attempt 1's request 7 fails the number check and is
        // dropped.
        if( message.getType() != null && message.getType().equals("GetSsoToken") &&
                commandCallback != null &&
                !commandCallback.isDone() ) {
            IGetSsoTokenMessage getSsoTokenMessage = (IGetSsoTokenMessage) message;
            if (getSsoTokenMessage.getRequestNumber() == commandCallback.getRequestNumber()) {
                logger.debug("GetSsoTokenProcessor. Receive message: " + message.getType() +
                             " Request: "  + commandCallback.getRequestNumber());
                // Finishes the attempt before reporting, so a timeout or error arriving afterwards
                // finds it done and does nothing.
                commandCallback.done();
                unsubscribeOnRequiredMessages();
                EventManager.getLogger().performance(commandCallback.getEvent());
                processGetSSOTokenMessage(getSsoTokenMessage, clientCallback, provider);
            }
        }
    }

    protected void processGetSSOTokenMessage(IGetSsoTokenMessage getSsoTokenMessage,
                                             IGetTokenCallback callback,
                                             String provider) {
        // Checks in order for a server error, an empty token and a missing TokenKey, and each
        // reports through onError and returns; the session options must be IPdasSessionOptions for
        // the cast below.
        if(getSsoTokenMessage.getError()!=null) {
            callback.onError("Get SSO Token error: " + getSsoTokenMessage.getError());
            return;
        }
        String tokenStr = getSsoTokenMessage.getToken();
        if (tokenStr != null && tokenStr.equals("")) {
            callback.onError("Token is empty");
            return;
        }

        String tokenKey = ((IPdasSessionOptions)sessionProvider.getSession().getOptions()).getOption("TokenKey");
        if (tokenKey == null) {
            callback.onError("TokenKey is empty");
            return;
        }

        String token;
        if ( provider != null && provider.equals("")) {
            token = this.ssoTokenDecoder.decrypt(tokenStr, tokenKey);
        } else {
            // Drops the last character when the token contains a newline, so abc followed by a
            // newline becomes abc.
            token = stdlib.indexOf(tokenStr, "\n", false) > -1 ? stdlib.substring(tokenStr,0, stdlib.len(tokenStr) - 1) : tokenStr;
        }
        callback.onSuccess(token);
    }

    protected class CommandStatusListener implements ICommandStatusListener {

        @Override
        public void onSuccess(IMessage message) {

        }

        @Override
        public void onError(String error) {
            // Ignores errors for an attempt already finished by a reply or timeout. Otherwise
            // attempt 1 or 2 schedules the next attempt through the delayed runner, and attempt 3
            // reports the error to the client.
            if( commandCallback != null &&
                !commandCallback.isDone() ) {
                commandCallback.done();
                if(commandCallback.getAttempt() < MAX_REQUEST_ATTEMPTS) {
                    logger.warning("GetSsoTokenProcessor. Next attempt " +
                            (commandCallback.getAttempt() + 1) + " " + "caused by " + error);
                    delayedCommandRunner.execute();
                } else {
                    logger.error("GetSsoTokenProcessor. Get SSO Token error: " + error);
                    unsubscribeOnRequiredMessages();
                    EventManager.getLogger().performance(commandCallback.getEvent());
                    clientCallback.onError(error);
                }
            }
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Fires when an attempt gets no answer within GET_TOKEN_TIMEOUT; unlike the error path, it
     * sends the next attempt at once instead of waiting for the resilience period.
     */
    protected class TimeoutConnectionCallback implements action {

        protected scheduler timeoutScheduler = null;

        public void setScheduler(scheduler timeoutScheduler) {
            this.timeoutScheduler = timeoutScheduler;
        }

        @Override
        public void invoke() {
            // The firing scheduler is stopped first, and sendCommand below then creates a new one
            // for the next attempt.
            if( timeoutScheduler != null ) {
                timeoutScheduler.stop();
            }
            if( clientCallback != null &&
                !commandCallback.isDone() ) {
                commandCallback.done();
                if(commandCallback.getAttempt() < MAX_REQUEST_ATTEMPTS) {
                    logger.warning("GetSsoTokenProcessor. Attempt " + (commandCallback.getAttempt() + 1) + " caused by timeout");
                    sendCommand(commandCallback.getAttempt() + 1);
                } else {
                    logger.error("Get SSO Token time out occurs");
                    unsubscribeOnRequiredMessages();
                    EventManager.getLogger().performance(commandCallback.getEvent());
                    clientCallback.onError("Get SSO Token time out occurs");
                }
            }
        }
    }

    /**
     * Runs the next attempt when the retry delay ends; it reads the attempt number from
     * commandCallback, which at that point still refers to the failed attempt.
     */
    protected class DelayedCommandRunnerAction implements action {
        protected scheduler scheduler = null;

        public void setScheduler(scheduler scheduler) {
            this.scheduler = scheduler;
        }

        @Override
        public void invoke() {
            if( scheduler != null ) {
                scheduler.stop();
            }
            sendCommand(commandCallback.getAttempt() + 1);
        }
    }

    protected class DelayedCommandRunner {

        protected scheduler delayedScheduler = null;
        protected DelayedCommandRunnerAction action = null;

        public DelayedCommandRunner() {

        }

        public void setAction(DelayedCommandRunnerAction action) {
            this.action = action;
        }

        /**
         * With a delay of 0 or less no scheduler is created, and execute then invokes the action
         * directly, so the retry runs inside the error callback.
         */
        public void initDelayStart(int delay) {
            if(delay > 0) {
                delayedScheduler = scheduler.create(delay, action);
                action.setScheduler(delayedScheduler);
            }
        }

        public void stop() {
            if(delayedScheduler != null) {
                delayedScheduler.stop();
            }
        }

        public void execute() {
            if(delayedScheduler != null) {
                delayedScheduler.startWithDelay();
            } else {
                action.invoke();
            }
        }
    }

    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {
        @Override
        public void onNewMessageReceive(IMessage message) {
            processMessage(message);
        }
    }

    /**
     * Tracks one attempt: its request and attempt numbers, a done flag that is never reset, a
     * timeout timer and an SSOReceiveTime timing event. The event is stopped when the attempt
     * finishes and is logged when the whole run ends.
     */
    protected class GetTokenCommandCallback implements IGetTokenCommandCallback {
        protected int requestNumber;
        protected int attempt;
        protected ExecutionTimeEventBuilder executionTimeEvent;
        protected scheduler timeoutScheduler = null;
        protected TimeoutConnectionCallback timeoutCallback = null;
        protected boolean isDoneFlag = false;

        @Override
        public int getRequestNumber() {
            return requestNumber;
        }

        @Override
        public int getAttempt() {
            return attempt;
        }

        @Override
        public void done() {
            timeoutScheduler.stop();
            executionTimeEvent.stop();
            isDoneFlag = true;
        }

        @Override
        public boolean isDone() {
            return isDoneFlag;
        }

        @Override
        public ExecutionTimeEvent getEvent() {
            return executionTimeEvent.build();
        }

        @Override
        public void setAndStart(IGetTokenCallback callback, int requestNumber, int attempt) {
            this.requestNumber = requestNumber;
            this.attempt = attempt;
            executionTimeEvent = ExecutionTimeEventBuilder.create("SSOReceiveTime");
            startScheduler();
            executionTimeEvent.start();
        }

        /**
         * Each attempt gets its own TimeoutConnectionCallback, which is handed its scheduler so it
         * can stop it when it fires.
         */
        protected void startScheduler() {
            timeoutCallback = new TimeoutConnectionCallback();
            timeoutScheduler = scheduler.create(GET_TOKEN_TIMEOUT, timeoutCallback);
            timeoutCallback.setScheduler(timeoutScheduler);
            timeoutScheduler.startWithDelay();
        }
    }
}
