/*
 * Logs into a PDAS price terminal the first time it is needed, through a
 * PdasPriceTerminalController, and gives the resulting session to every caller that asked
 * meanwhile. getInitializedPriceTerminal queues callers in a PriceTerminalCallbacksContainer, and
 * only the first caller into an empty queue starts loginToDASPriceTerminal. Failed logins are
 * retried through attemptsScheduler up to MAX_ATTEMPTS times. When a message router is present, a
 * retry goes out as a NamedTrigger message with the terminal's name, which this class's own
 * listener turns into a login. On success the session is cached, the queue is drained and
 * MdtConnected is published; stop clears all of this.
 */
package com.pridaria.api.controllers.priceterminallazyinitializer.impl;

import com.pridaria.api.commands.CommandEnvironment;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.controllers.alivecontroller.IAliveControllerFactory;
import com.pridaria.api.controllers.pdaspriceterminalcontroller.IPdasPriceTerminalController;
import com.pridaria.api.controllers.pdaspriceterminalcontroller.IPdasPriceTerminalControllerCallback;
import com.pridaria.api.controllers.pdaspriceterminalcontroller.PdasPriceTerminalController;
import com.pridaria.api.controllers.priceterminallazyinitializer.PriceTerminalTypes;
import com.pridaria.api.controllers.rakeoutcontroller.IRakeOutControllerFactory;
import com.pridaria.api.controllers.ssotokencontroller.ISsoTokenController;
import com.pridaria.api.controllers.testrequestcontroller.ITestRequestControllerFactory;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.mdtconnected.impl.MdtConnectedMessage;
import com.pridaria.api.entity.messages.namedtrigger.INamedTriggerMessage;
import com.pridaria.api.entity.messages.namedtrigger.impl.NamedTriggerMessage;
import com.pridaria.api.entity.session.PriceTerminalData;
import com.pridaria.api.entity.session.TradingSessionProvider;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.session.priceterminal.IGetInitializedPriceTerminalCallback;
import com.pridaria.api.interfaces.session.priceterminal.IPriceTerminalLazyInitializer;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.eventlogger.EventManager;
import com.pridaria.api.service.eventlogger.ExecutionTimeEventBuilder;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.utils.MessageBuilder;

public class PdasPriceTerminalLazyInitializer implements IPriceTerminalLazyInitializer {

    /**
     * Number of retries allowed after the first failed login; the trace is in
     * PdasPriceTerminalControllerCallback.onError.
     */
    public final static int MAX_ATTEMPTS = 5;
    public final static int ATTEMPT_DELAY_IN_MSC = 300;

    protected ILogger logger = LogManager.getLogger();

    protected IMessageRouter messageRouter;

    protected CommandEnvironment commandEnvironment;
    protected ICommandFactory commandFactory;
    protected ITestRequestControllerFactory testRequestControllerFactory;
    protected IRakeOutControllerFactory rakeOutControllerFactory;
    protected IAliveControllerFactory aliveControllerFactory;
    protected ISsoTokenController ssoTokenController;
    protected ISessionStorage sessionStorage;

    protected IConnectionStatusManager connectionStatusManager;

    protected String login;
    protected String ssoToken;
    protected ITerminal priceTerminal;

    /**
     * Both are null until a login. Only a successful login sets priceSessionInstance, and
     * isInitialized and getInitializedPriceTerminal test it.
     */
    protected IPdasPriceTerminalController pdasTerminalControllerInstance = null;
    protected ISession priceSessionInstance = null;

    protected PriceTerminalCallbacksContainer priceTerminalCallbacksContainer = new PriceTerminalCallbacksContainer();

    protected ReceiveNewMessageListener receiveNewMessageListener = new ReceiveNewMessageListener();

    /**
     * attemptsScheduler runs RunAttempt after attemptDelay. loginAttempts counts retries since the
     * last success or final failure and is shared by every login's callback.
     */
    protected scheduler attemptsScheduler = null;
    protected int loginAttempts = 0;
    protected int attemptDelay = 300;

    protected ExecutionTimeEventBuilder executionTimeEvent;

    public static PdasPriceTerminalLazyInitializer create(ICommandFactory commandFactory,
                                                          CommandEnvironment commandEnvironment,
                                                          ISessionStorage sessionStorage,
                                                          ISsoTokenController ssoTokenController,
                                                          IConnectionStatusManager connectionStatusManager,
                                                          String login,
                                                          String ssoToken,
                                                          IAliveControllerFactory aliveControllerFactory,
                                                          IRakeOutControllerFactory rakeOutControllerFactory,
                                                          ITestRequestControllerFactory testRequestControllerFactory,
                                                          ITerminal priceTerminal) {
        PdasPriceTerminalLazyInitializer initializer = new PdasPriceTerminalLazyInitializer();
        initializer.commandFactory = commandFactory;
        initializer.commandEnvironment = commandEnvironment;
        initializer.ssoTokenController = ssoTokenController;
        initializer.sessionStorage = sessionStorage;
        initializer.login = login;
        initializer.ssoToken = ssoToken;
        initializer.connectionStatusManager = connectionStatusManager;
        initializer.aliveControllerFactory = aliveControllerFactory;
        initializer.rakeOutControllerFactory = rakeOutControllerFactory;
        initializer.testRequestControllerFactory = testRequestControllerFactory;
        initializer.priceTerminal = priceTerminal;

        // Without a command environment there is no message router and no NamedTrigger
        // subscription, and retries call the login directly.
        if (commandEnvironment != null) {
            initializer.messageRouter = commandEnvironment.getMessageRouter();
            initializer.subscribeMessages();
        }

        // The scheduler is created here but is started only by a failed login.
        initializer.setAttemptScheduler();

        return initializer;
    }

    protected void subscribeMessages() {
        messageRouter.subscribeNewMessageReceive("NamedTrigger",
            receiveNewMessageListener);
    }

    protected void setAttemptScheduler() {
        attemptsScheduler = scheduler.create(attemptDelay,
            new RunAttempt());
    }

    /**
     * Runs one retry. The scheduler is stopped first, so a further retry needs another
     * startWithDelay from onError.
     */
    protected class RunAttempt implements action {

        @Override
        public void invoke() {
            attemptsScheduler.stop();

            if (messageRouter != null) {
                // With a router, the retry goes out as a NamedTrigger message named after this
                // terminal. ReceiveNewMessageListener picks it up and logs in, as it does for any
                // other NamedTrigger with the same name.
                messageRouter.publishNewMessage(new IMessage[]{MessageBuilder.createLockedMessage(NamedTriggerMessage.create(priceTerminal.getName()))});
            } else {
                loginToDASPriceTerminal(priceTerminalCallbacksContainer);
            }
        }
    }

    /**
     * Turns NamedTrigger messages whose name equals this terminal's name into a login; messages
     * with a null type or name are ignored. The cast relies on NamedTrigger messages implementing
     * INamedTriggerMessage.
     */
    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {

        @Override
        public void onNewMessageReceive(IMessage message) {
            if (message.getType() != null) {
                if (message.getType().equals("NamedTrigger")) {
                    INamedTriggerMessage namedTriggerMessage = (INamedTriggerMessage) message;

                    if (namedTriggerMessage.getName() != null) {
                        if (namedTriggerMessage.getName().equals(priceTerminal.getName())) {
                            // A matching trigger starts a login whether or not callers are queued,
                            // with the container as the callback.
                            loginToDASPriceTerminal(priceTerminalCallbacksContainer);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return priceSessionInstance != null;
    }

    /**
     * Stops and drops the controller, forgets the session so the next request logs in again, and
     * drops queued callers without calling them.
     */
    @Override
    public void stop() {
        if (pdasTerminalControllerInstance != null) {
            pdasTerminalControllerInstance.stop();
            pdasTerminalControllerInstance = null;
        }

        priceSessionInstance = null;
        priceTerminalCallbacksContainer.clear();

        // Stopping the scheduler keeps a pending retry from firing after stop; unsubscribing keeps
        // later NamedTrigger messages from starting a login.
        if (attemptsScheduler != null) {
            attemptsScheduler.stop();
        }

        if (messageRouter != null) {
            messageRouter.unsubscribeNewMessageReceive("NamedTrigger",
                receiveNewMessageListener);
        }
    }

    @Override
    public void getInitializedPriceTerminal(IGetInitializedPriceTerminalCallback callback) {
        // An empty queue means no login is running. Example: with no session, caller A is queued
        // and starts a login. B and C arrive before it ends and are only queued. On success A, B
        // and C each receive the same PriceTerminalData, in that order.
        boolean needLogin = priceTerminalCallbacksContainer.length() == 0;

        if (priceSessionInstance == null) {
            priceTerminalCallbacksContainer.enqueue(callback);

            if (needLogin) {
                loginToDASPriceTerminal(priceTerminalCallbacksContainer);
            }
        } else {
            // A cached session is wrapped with the terminal and returned at once, without a new
            // login.
            callback.onSuccess(PriceTerminalData.create(priceTerminal, priceSessionInstance));
        }
    }

    /**
     * Each call builds a new controller and stores it in pdasTerminalControllerInstance, so stop
     * acts on the latest one. The login uses the trading session from storage, the stored login
     * and ssoToken, the environment's trading terminal and this price terminal.
     */
    protected void loginToDASPriceTerminal(IGetInitializedPriceTerminalCallback callback) {
        executionTimeEvent = ExecutionTimeEventBuilder.create("PDasTerminalLoginTime");
        executionTimeEvent.start();

        ITradingTerminal terminal = commandEnvironment.getTradingTerminal();

        pdasTerminalControllerInstance =
            PdasPriceTerminalController.create(commandFactory,
                commandEnvironment,
                TradingSessionProvider.create(sessionStorage),
                ssoTokenController,
                connectionStatusManager,
                aliveControllerFactory,
                rakeOutControllerFactory,
                testRequestControllerFactory);

        // The callback gets the container passed in, so the outcome reaches every queued caller.
        PdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback = new PdasPriceTerminalControllerCallback();
        pdasPriceTerminalControllerCallback.setPdasPriceTerminalController(pdasTerminalControllerInstance);
        pdasPriceTerminalControllerCallback.setPriceTerminal(priceTerminal);
        pdasPriceTerminalControllerCallback.setCallback(callback);

        pdasTerminalControllerInstance.login(sessionStorage.getTradingSession(),
            login,
            ssoToken,
            terminal,
            priceTerminal,
            pdasPriceTerminalControllerCallback);
    }

    @Override
    public String getPriceTerminalType() {
        return PriceTerminalTypes.PDAS;
    }

    /**
     * Reports one login's outcome. Its callback is the container, and loginAttempts is the outer
     * field, so retries count across successive logins until success or final failure.
     */
    protected class PdasPriceTerminalControllerCallback implements IPdasPriceTerminalControllerCallback {
        protected IPdasPriceTerminalController pdasPriceTerminalController;
        protected IGetInitializedPriceTerminalCallback callback;
        protected ITerminal priceTerminal;

        public void setCallback(IGetInitializedPriceTerminalCallback callback) {
            this.callback = callback;
        }

        public void setPdasPriceTerminalController(IPdasPriceTerminalController pdasPriceTerminalController) {
            this.pdasPriceTerminalController = pdasPriceTerminalController;
        }

        public void setPriceTerminal(ITerminal priceTerminal) {
            this.priceTerminal = priceTerminal;
        }

        @Override
        public void onError(String error) {
            // Example with every login failing: failures one to five find loginAttempts at 0 to 4,
            // raise it to 1 to 5 and schedule a retry. The sixth failure finds 5, resets the count
            // and passes that error to all queued callers. Callers therefore wait through six
            // logins and five scheduled delays.
            if (loginAttempts < MAX_ATTEMPTS) {
                loginAttempts++;

                attemptsScheduler.startWithDelay();

                logger.info(error + ": Try login again with attempt=" + String.valueOf(loginAttempts));
            } else {
                loginAttempts = 0;
                callback.onError(error);
            }
        }

        @Override
        public void onSuccess(ISession priceSession) {
            // Resetting the count gives a later failure the full number of retries again.
            loginAttempts = 0;

            // The session is stored before callers are answered, so a caller that asks again from
            // inside its onSuccess is served at once instead of being queued.
            priceSessionInstance = priceSession;

            executionTimeEvent.stop();
            EventManager.getLogger().performance(executionTimeEvent.build());

            callback.onSuccess(PriceTerminalData.create(priceTerminal, priceSession));

            // MdtConnected, with the terminal's streams, is published only when a router exists,
            // and only after the queued callers are answered.
            if (messageRouter != null) {
                messageRouter.publishNewMessage(new IMessage[]{MdtConnectedMessage.create(priceTerminal.getStreams())});
            }
        }
    }
}
