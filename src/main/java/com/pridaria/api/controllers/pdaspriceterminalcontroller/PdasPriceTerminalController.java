/*
 * Drives the login to a price terminal in two phases. login stores the caller's callback and asks
 * ssoTokenController for an SSO token while timeoutScheduler runs. GetTokenCallback stops that
 * timer and either reports the error or builds a chain of command executors: temporary session,
 * then price session, then alive, test-request and rake-out controllers, and finally a step that
 * reports the session. A KeepAlive listener registered in init reports SESSION_EXPIRED to the same
 * callback. stop shuts down the timer, whichever executors exist, and the KeepAlive subscription.
 */
package com.pridaria.api.controllers.pdaspriceterminalcontroller;

import com.pridaria.api.commands.CommandEnvironment;
import com.pridaria.api.commands.CommandEnvironmentBuilder;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.controllers.alivecontroller.IAliveControllerFactory;
import com.pridaria.api.controllers.rakeoutcontroller.IRakeOutControllerFactory;
import com.pridaria.api.controllers.ssotokencontroller.IGetTokenCallback;
import com.pridaria.api.controllers.ssotokencontroller.ISsoTokenController;
import com.pridaria.api.controllers.testrequestcontroller.ITestRequestControllerCallback;
import com.pridaria.api.controllers.testrequestcontroller.ITestRequestControllerFactory;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.keepalive.IKeepAliveMessage;
import com.pridaria.api.interfaces.connectionparameters.IConnectionParameters;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class PdasPriceTerminalController implements IPdasPriceTerminalController {
    /**
     * Null until login stores it. processMessage checks for null, so a KeepAlive error that
     * arrives before login is ignored.
     */
    protected IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback;
    protected ISessionProvider sessionProvider;
    protected ICommandFactory commandFactory;

    protected IConnectionParameters connectionParameters;
    protected IMessageFactory messageFactory;
    protected IRequestNumberGenerator requestNumberGenerator;
    protected IMessageExecutor messageExecutor;
    protected IMessageRouter messageRouter;
    protected ISsoTokenController ssoTokenController;
    protected IAliveControllerFactory aliveControllerFactory;
    protected IRakeOutControllerFactory rakeOutControllerFactory;
    protected ReceiveNewMessageListener receiveNewMessageListener;
    /**
     * Created once in create and passed to both the temporary-session and price-session executors,
     * so every login on this controller reuses the same instance.
     */
    protected PdasTempPriceSessionIdProvider tempPriceSessionIdProvider;

    protected GetTempPriceSessionCommandExecutor getTempPriceSessionCommandExecutor;
    protected GetPriceSessionCommandExecutor getPriceSessionCommandExecutor;
    protected AlivePriceSessionCommandExecutor alivePriceSessionCommandExecutor;
    protected RakeOutPriceSessionCommandExecutor rakeOutPriceSessionCommandExecutor;
    protected TestRequestCommandExecutor testRequestCommandExecutor;

    /**
     * Passed to each executor after the temporary-session step. The test-request, rake-out and
     * success steps all check its session and report onError instead of going on when it is null.
     */
    protected PdasPriceSessionProvider pdasPriceSessionProvider;
    protected GetTokenCallback getTokenCallback;
    /**
     * Covers only the SSO token phase. It is started in sendGetSSOCommand and stopped as soon as
     * the token arrives or fails, before the executor chain begins.
     */
    protected scheduler timeoutScheduler;

    protected ITestRequestControllerFactory testRequestControllerFactory;

    /**
     * The executor chain reads this field, not the parameter of the same name in
     * sendCommandForTemporarySession.
     */
    protected String loginCurrent;
    protected ILogger logger;

    protected IConnectionStatusManager connectionStatusManager;

    @Override
    public void login(ISession tradingSession, String loginCurrent, String login, ITradingTerminal tradingTerminal, ITerminal priceTerminal, IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback) {
        logger.debug("start login in price terminal");

        // Both fields must be set before sendGetSSOCommand, because GetTokenCallback and
        // TimeoutConnectionCallback read them when they fire.
        this.loginCurrent = loginCurrent;
        this.pdasPriceTerminalControllerCallback = pdasPriceTerminalControllerCallback;

        sendGetSSOCommand(tradingSession, tradingTerminal, priceTerminal);
    }

    protected void sendCommandForTemporarySession(ISession tradingSession, String loginCurrent, String ssoToken, ITradingTerminal tradingTerminal, ITerminal priceTerminal) {
        logger.debug("request temporary price session using SSO token");

        // The builder is handed to each executor's create as its CommandEnvironment. Every step
        // therefore shares this router, executor, factory, parameters and request-number
        // generator, and setTradingTerminal adds the trading terminal for this login.
        CommandEnvironmentBuilder commandEnvironmentBuilder = new CommandEnvironmentBuilder();
        commandEnvironmentBuilder.setMessageRouter(messageRouter);
        commandEnvironmentBuilder.setMessageExecutor(messageExecutor);
        commandEnvironmentBuilder.setConnectionParameters(connectionParameters);
        commandEnvironmentBuilder.setMessageFactory(messageFactory);
        commandEnvironmentBuilder.setTradingTerminal(tradingTerminal);
        commandEnvironmentBuilder.setRequestNumberGenerator(requestNumberGenerator);



        // Each call rebuilds every executor and replaces any left from an earlier login. stop
        // reaches only the current set.
        getTempPriceSessionCommandExecutor = GetTempPriceSessionCommandExecutor.create(commandEnvironmentBuilder, commandFactory, this.loginCurrent, ssoToken, tradingSession, priceTerminal, tempPriceSessionIdProvider);
        getPriceSessionCommandExecutor = GetPriceSessionCommandExecutor.create(commandEnvironmentBuilder, commandFactory, this.loginCurrent, tempPriceSessionIdProvider, pdasPriceSessionProvider, priceTerminal);
        alivePriceSessionCommandExecutor = AlivePriceSessionCommandExecutor.create(commandEnvironmentBuilder, commandFactory, pdasPriceSessionProvider, connectionStatusManager, priceTerminal, aliveControllerFactory);
        rakeOutPriceSessionCommandExecutor = RakeOutPriceSessionCommandExecutor.create(commandEnvironmentBuilder, commandFactory, pdasPriceSessionProvider, connectionStatusManager, priceTerminal, rakeOutControllerFactory);

        SuccessPriceSessionCommandExecutor successPriceSessionCommandExecutor = SuccessPriceSessionCommandExecutor.create(pdasPriceSessionProvider);

        testRequestCommandExecutor = TestRequestCommandExecutor.create(commandEnvironmentBuilder, commandFactory, pdasPriceSessionProvider, connectionStatusManager, priceTerminal, testRequestControllerFactory, new TestRequestControllerCallback());

        // Links the chain as temporary session, price session, alive, test request, rake out,
        // success. These calls only set references, so their order does not matter, but every link
        // must be in place before the execute call below. A test-request or rake-out step without
        // a successor stops the chain after starting its controller.
        rakeOutPriceSessionCommandExecutor.setSuccessor(successPriceSessionCommandExecutor);
        testRequestCommandExecutor.setSuccessor(rakeOutPriceSessionCommandExecutor);
        alivePriceSessionCommandExecutor.setSuccessor(testRequestCommandExecutor);
        getPriceSessionCommandExecutor.setSuccessor(alivePriceSessionCommandExecutor);
        getTempPriceSessionCommandExecutor.setSuccessor(getPriceSessionCommandExecutor);


        // Starts the chain with the login callback, which each step hands on to its successor. The
        // success step at the end calls onSuccess with the price session.
        getTempPriceSessionCommandExecutor.execute(pdasPriceTerminalControllerCallback);
    }

    protected void sendGetSSOCommand(ISession tradingSession, ITradingTerminal tradingTerminal, ITerminal priceTerminal) {
        logger.debug("request getSSOToken for price session.");
        // The timer starts before the request, so a token that never arrives still ends in onError
        // through TimeoutConnectionCallback.
        timeoutScheduler.startWithDelay();
        // A fresh callback for each login carries the session and terminals through to onSuccess,
        // because getSsoToken only hands back the token.
        this.getTokenCallback = new GetTokenCallback();
        getTokenCallback.setTradingSession(tradingSession);
        getTokenCallback.setTradingTerminal(tradingTerminal);
        getTokenCallback.setPriceTerminal(priceTerminal);
        ssoTokenController.getSsoToken(getTokenCallback);
    }

    /**
     * Copies the environment's services into fields and creates fresh session providers. init must
     * come last because it reads connectionParameters and messageRouter, which are assigned above
     * it.
     */
    public static PdasPriceTerminalController create(ICommandFactory commandFactory, CommandEnvironment commandEnvironment, ISessionProvider sessionProvider, ISsoTokenController ssoTokenController, IConnectionStatusManager connectionStatusManager, IAliveControllerFactory aliveControllerFactory, IRakeOutControllerFactory rakeOutControllerFactory, ITestRequestControllerFactory testRequestControllerFactory) {
        PdasPriceTerminalController pdasPriceTerminalController = new PdasPriceTerminalController();
        pdasPriceTerminalController.sessionProvider = sessionProvider;
        pdasPriceTerminalController.connectionParameters = commandEnvironment.getConnectionParameters();
        pdasPriceTerminalController.pdasPriceTerminalControllerCallback = null;
        pdasPriceTerminalController.commandFactory = commandFactory;
        pdasPriceTerminalController.messageFactory = commandEnvironment.getMessageFactory();
        pdasPriceTerminalController.requestNumberGenerator = commandEnvironment.getRequestNumberGenerator();
        pdasPriceTerminalController.messageExecutor = commandEnvironment.getMessageExecutor();
        pdasPriceTerminalController.messageRouter = commandEnvironment.getMessageRouter();

        pdasPriceTerminalController.sessionProvider = sessionProvider;
        pdasPriceTerminalController.ssoTokenController = ssoTokenController;
        pdasPriceTerminalController.connectionStatusManager = connectionStatusManager;
        pdasPriceTerminalController.aliveControllerFactory = aliveControllerFactory;
        pdasPriceTerminalController.rakeOutControllerFactory = rakeOutControllerFactory;
        pdasPriceTerminalController.pdasPriceSessionProvider = new PdasPriceSessionProvider();
        pdasPriceTerminalController.tempPriceSessionIdProvider = new PdasTempPriceSessionIdProvider();

        pdasPriceTerminalController.alivePriceSessionCommandExecutor = null;
        pdasPriceTerminalController.getTempPriceSessionCommandExecutor = null;
        pdasPriceTerminalController.rakeOutPriceSessionCommandExecutor = null;
        pdasPriceTerminalController.testRequestControllerFactory = testRequestControllerFactory;
        pdasPriceTerminalController.init();
        return pdasPriceTerminalController;
    }




    public void init() {
        this.logger = LogManager.getLogger();

        // The scheduler takes its delay in milliseconds. A login timeout of 30 seconds becomes 30
        // * 1000 = 30000. It is only created here and is started later by sendGetSSOCommand.
        this.timeoutScheduler = scheduler.create(connectionParameters.getLoginTimeoutInSeconds() * 1000, new TimeoutConnectionCallback());

        receiveNewMessageListener = new ReceiveNewMessageListener();
        // The listener stays subscribed from construction until stop or a SESSION_EXPIRED message,
        // so keep-alive messages are processed even before login.
        messageRouter.subscribeNewMessageReceive("KeepAlive", receiveNewMessageListener);
    }

    @Override
    public void stop() {
        // The executors are still null until a token has been received, hence the checks. The
        // timer and the subscription exist as soon as create returns.
        timeoutScheduler.stop();

        if (getTempPriceSessionCommandExecutor != null) {
            getTempPriceSessionCommandExecutor.stop();
        }
        if (getPriceSessionCommandExecutor != null) {
            getPriceSessionCommandExecutor.stop();
        }
        if (alivePriceSessionCommandExecutor != null) {
            alivePriceSessionCommandExecutor.stop();
        }
        if (rakeOutPriceSessionCommandExecutor != null) {
            rakeOutPriceSessionCommandExecutor.stop();
        }
        if (testRequestCommandExecutor != null) {
            testRequestCommandExecutor.stop();
        }
        // Removes the same listener instance that init registered. A SESSION_EXPIRED message may
        // already have removed it.
        messageRouter.unsubscribeNewMessageReceive("KeepAlive", receiveNewMessageListener);
    }

    public void processMessage(IMessage message) {
        // The type is checked for null before equals. The cast below requires every message of
        // type "KeepAlive" to be an IKeepAliveMessage.
        if (message.getType() != null) {
            if (message.getType().equals("KeepAlive")) {
                IKeepAliveMessage keepAliveMessage = (IKeepAliveMessage)message;
                if (keepAliveMessage.getError() != null) {
                    // Only SESSION_EXPIRED is acted on, and only once a login callback exists.
                    // Other errors, and errors that arrive before login, are ignored.
                    if (keepAliveMessage.getError().equals("SESSION_EXPIRED") && pdasPriceTerminalControllerCallback != null) {
                        // The subscription is removed and the timer stopped before reporting. A
                        // repeated expiry message then cannot reach the callback again, and a
                        // pending login timeout cannot add a second error.
                        messageRouter.unsubscribeNewMessageReceive("KeepAlive", receiveNewMessageListener);
                        timeoutScheduler.stop();
                        pdasPriceTerminalControllerCallback.onError("Session expired");
                    }

                }
            }
        }

    }

    /**
     * Routes the router's KeepAlive deliveries to processMessage of the enclosing controller.
     */
    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {
        @Override
        public void onNewMessageReceive(IMessage message) {
            processMessage(message);
        }
    }

    /**
     * Carries the login's trading session and terminals from sendGetSSOCommand to the
     * temporary-session step.
     */
    protected class GetTokenCallback implements IGetTokenCallback {
        protected ISession tradingSession;
        protected ITradingTerminal tradingTerminal;
        protected ITerminal priceTerminal;

        public void setTradingTerminal(ITradingTerminal tradingTerminal) {
            this.tradingTerminal = tradingTerminal;
        }

        public void setTradingSession(ISession tradingSession) {
            this.tradingSession = tradingSession;
        }

        public void setPriceTerminal(ITerminal priceTerminal) {
            this.priceTerminal = priceTerminal;
        }

        @Override
        public void onError(String error) {
            // Stopping the timer first keeps the timeout from reporting a second error after this
            // one.
            timeoutScheduler.stop();
            pdasPriceTerminalControllerCallback.onError(error);
        }

        @Override
        public void onSuccess(String ssoToken) {
            // With the timer stopped here, the executor chain that follows runs without the login
            // timeout.
            timeoutScheduler.stop();
            sendCommandForTemporarySession(tradingSession, loginCurrent, ssoToken, tradingTerminal, priceTerminal);
        }
    }

    protected class TimeoutConnectionCallback implements action {
        @Override
        public void invoke() {
            // Stops the scheduler before reporting, as the token callbacks do. For example, a
            // loginTimeoutInSeconds of 10 makes this fire 10000 ms after startWithDelay.
            timeoutScheduler.stop();
            pdasPriceTerminalControllerCallback.onError("Price terminal connection timeout");
        }
    }


    protected class TestRequestControllerCallback implements  ITestRequestControllerCallback {

        @Override
        public void onError(String error) {
            ;
        }
    }


}
