/*
 * Drives login from a JWT as a chain of asynchronous steps, each started from the previous step's
 * callback. The steps are: validate the token's parameters, fetch the trading terminal, load the
 * trading session, load system properties, accounts and instrument descriptors, then log in to the
 * price terminals. currentCommand holds the step in progress so stop() and the timeout can cancel
 * it. A timeout scheduler armed after validation stops on final success, on the failure callbacks,
 * or when it fires. Success publishes a Connected message and sets status 2; callback failures
 * publish Disconnected and set an error status.
 */
package com.pridaria.api.commands.session.loginbyjwt;

import com.pridaria.api.commands.CommandEnvironment;
import com.pridaria.api.commands.CommandEnvironmentBuilder;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.commands.session.getterminalsbycw.IGetTerminalsBySpecifiedCWCallback;
import com.pridaria.api.commands.session.loginmultimdt.ILoginInMultiPriceTerminalsCallback;
import com.pridaria.api.controllers.alivecontroller.IAliveControllerFactory;
import com.pridaria.api.controllers.logincontroller.LoginParametersCheckResult;
import com.pridaria.api.controllers.logincontroller.LoginParametersChecker;
import com.pridaria.api.controllers.rakeoutcontroller.IRakeOutControllerFactory;
import com.pridaria.api.controllers.ssotokencontroller.ISsoTokenController;
import com.pridaria.api.controllers.testrequestcontroller.ITestRequestControllerFactory;
import com.pridaria.api.entity.jwt.JWT;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.connected.impl.ConnectedMessageBuilder;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.disconnected.impl.DisconnectedMessageBuilder;
import com.pridaria.api.entity.messages.getpersistentsession.IGetPersistentSessionMessage;
import com.pridaria.api.entity.messages.tradingsessionreceived.impl.TradingSessionReceivedMessageBuilder;
import com.pridaria.api.entity.session.Session;
import com.pridaria.api.entity.session.TradingSessionProvider;
import com.pridaria.api.interfaces.connectionparameters.IConnectionParameters;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.httpCommunicator;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.JWTParser;

public class LoginByJWTCommand implements ICommandWithStop {

    /**
     * Error text reported to the status manager and the log when the login timeout fires.
     */
    public static final String CONNECTION_TIMEOUT_ERROR = "Connection timeout";

    protected ILogger logger;
    protected CommandEnvironment commandEnvironment;
    protected IMessageRouter messageRouter;
    protected IMessageExecutor messageExecutor;
    protected IRequestNumberGenerator requestNumberGenerator;
    protected IMessageFactory messageFactory;

    protected ITradingTerminal tradingTerminal;
    protected IConnectionParameters connectionParameters;
    /**
     * Created in create() over sessionStorage and read in loadRequiredData, which runs only after
     * the trading session has been stored.
     */
    protected ISessionProvider sessionProvider;

    protected IConnectionStatusManager connectionStatusManager;
    protected ISessionStorage sessionStorage;
    protected ISsoTokenController ssoTokenController;
    protected IAliveControllerFactory aliveControllerFactory;
    protected IRakeOutControllerFactory rakeOutControllerFactory;
    protected ITestRequestControllerFactory testRequestControllerFactory;
    protected IInstrumentsProvider instrumentsProvider;
    protected IDXFeedConnectionFactory dxfeedConnectionFactory;

    protected ISystemSettingsProvider systemSettingsProvider;
    /**
     * Created in init() and armed in execute() only after the parameter check passes; it is null
     * on an instance not made by create().
     */
    protected scheduler timeoutScheduler;
    protected TimeoutConnectionCallback timeoutCallback;

    protected LoginParametersChecker loginParametersChecker;
    /**
     * Raw token text, parsed in execute(); the parsed login and session ids feed the later steps.
     */
    protected String jwtStr;
    protected String tradingSystemUrl;
    protected String connection;

    /**
     * The step now running; it is replaced as each step starts and is stopped by stop() and by the
     * timeout callback.
     */
    protected ICommandWithStop currentCommand;
    protected ICommandFactory commandFactory;

    protected httpCommunicator communicator;

    /**
     * Only the logger, timeout callback and checker are set here; every dependency comes from
     * create(), so an instance built here alone lacks the environment and scheduler.
     */
    public LoginByJWTCommand() {
        super();
        logger = LogManager.getLogger();
        timeoutCallback = new TimeoutConnectionCallback();
        loginParametersChecker = new LoginParametersChecker();
        currentCommand = null;
    }

    /**
     * Copies the environment's router, executor, request number generator, message factory,
     * terminal and connection parameters into fields, and wraps sessionStorage in a
     * TradingSessionProvider. init() then only creates the timeout scheduler without starting it.
     */
    public static ICommandWithStop create(
        CommandEnvironment commandEnvironment,
        ICommandFactory commandFactory,
        httpCommunicator communicator,
        IConnectionStatusManager connectionStatusManager,
        ISessionStorage sessionStorage,
        ISsoTokenController ssoTokenController,
        IAliveControllerFactory aliveControllerFactory,
        IRakeOutControllerFactory rakeOutControllerFactory,
        IInstrumentsProvider instrumentsProvider,
        IDXFeedConnectionFactory dxfeedConnectionFactory,
        ISystemSettingsProvider systemSettingsProvider,
        String jwt,
        String tradingSystemUrl,
        String connection,
        ITestRequestControllerFactory testRequestControllerFactory
        ) {
        LoginByJWTCommand command;

        command = new LoginByJWTCommand();
        command.communicator = communicator;
        command.commandFactory = commandFactory;
        command.commandEnvironment = commandEnvironment;
        command.messageRouter = commandEnvironment.getMessageRouter();
        command.messageExecutor = commandEnvironment.getMessageExecutor();
        command.requestNumberGenerator = commandEnvironment.getRequestNumberGenerator();
        command.messageFactory = commandEnvironment.getMessageFactory();
        command.tradingTerminal = commandEnvironment.getTradingTerminal();
        command.connectionParameters = commandEnvironment.getConnectionParameters();
        command.sessionProvider = TradingSessionProvider.create(sessionStorage);
        command.connectionStatusManager = connectionStatusManager;
        command.sessionStorage = sessionStorage;
        command.ssoTokenController = ssoTokenController;
        command.aliveControllerFactory = aliveControllerFactory;
        command.rakeOutControllerFactory = rakeOutControllerFactory;
        command.testRequestControllerFactory = testRequestControllerFactory;
        command.instrumentsProvider = instrumentsProvider;
        command.dxfeedConnectionFactory = dxfeedConnectionFactory;
        command.systemSettingsProvider = systemSettingsProvider;
        command.jwtStr = jwt;
        command.tradingSystemUrl = tradingSystemUrl;
        command.connection = connection;
        command.init();
        return command;
    }

    protected void init() {
        // The login timeout is given in seconds and multiplied by 1000, so 30 becomes 30000 for
        // the scheduler; nothing is started here.
        timeoutScheduler = scheduler.create(connectionParameters.getLoginTimeoutInSeconds() * 1000, timeoutCallback);
    }

    @Override
    public void stop() {
        // Stops the timeout scheduler and the current step.
        timeoutScheduler.stop();
        // Null before the first step starts or when validation failed, so then only the scheduler
        // needs stopping.
        if (currentCommand != null) {
            currentCommand.stop();
        }
    }

    @Override
    public void subscribeStatusChange(ICommandStatusListener listener) {

    }

    @Override
    public void unsubscribeStatusChange(ICommandStatusListener listener) {

    }

    @Override
    public void execute() {
        JWTParser jwtParser;
        JWT jwt;
        LoginParametersCheckResult result;

        logger.info("LoginByJWTCommand. start login process by jwt");
        logger.debug("LoginByJWTCommand. jwt received");
        jwtParser = new JWTParser();
        // The parsed JWT supplies the login, trading session id and sub id used by the later
        // steps.
        jwt = jwtParser.parse(jwtStr);
        result = loginParametersChecker.checkAttachWithJWT(jwt, tradingSystemUrl, connection);
        if (result.isCheckPassed()) {
            // The timer is armed before the first network step so the whole chain, from terminal
            // lookup to price login, counts toward one timeout.
            timeoutScheduler.startWithDelay();
            getTerminals(jwt, tradingSystemUrl, connection);
        } else {
            logger.warning("LoginByJWTCommand. credentials not valid."
                + " code: " + String.valueOf(result.getCode())
                + " error: " + result.getError());
            // A failed check starts no timer and no step, and publishes no Disconnected message,
            // only the error status.
            connectionStatusManager.changeConnectionStatusWithError(0,
                result.getError());
        }
    }

    protected void getTerminals(JWT jwt, String tradingSystemUrl, String connection) {

        GetTerminalsBySpecifiedCWCallback callback = new GetTerminalsBySpecifiedCWCallback();
        callback.setJwt(jwt);
        // Asks for the terminal matching the JWT's login, URL, connection and trading session sub
        // id; the callback continues with loadSessionDetails.
        currentCommand = commandFactory.createGetTerminalsBySpecifiedCW(
            jwt.getLogin(),
            tradingSystemUrl,
            connection,
            jwt.getTradingSessionSubId(),
            callback);
        currentCommand.execute();
    }

    protected void loadSessionDetails(ITradingTerminal terminal, String tradingSessionId, String login) {
        CommandEnvironmentBuilder builder;
        TradingSessionCommandListener listener;

        // Assumes the environment passed to create() is a CommandEnvironmentBuilder; any other
        // type throws ClassCastException here.
        builder = (CommandEnvironmentBuilder) commandEnvironment;
        // Writes the found terminal into the shared environment, which loginInPriceTerminals later
        // passes on; fields copied in create() keep their old values.
        builder.setTradingTerminal(terminal);
        currentCommand = commandFactory.createGetTradingSessionCommand(
            builder.build(), login, tradingSessionId, 300, 120);
        listener = new TradingSessionCommandListener();
        listener.setTerminal(terminal);
        listener.setLogin(login);
        // The listener is subscribed before execute so a result reported during execute is not
        // lost.
        currentCommand.subscribeStatusChange(listener);
        currentCommand.execute();
    }

    protected void loadRequiredData(String login) {
        ExecutorJWTRequiredCommands result;
        ExecutorJWTRequiredCommandsCallback callback;

        result = ExecutorJWTRequiredCommands.create(messageRouter);
        // These three strings are the response message types the executor waits for; when all
        // three have arrived, its callback moves on to the price-terminal login.
        result.addCommand("SystemProperties",
            commandFactory.createGetSystemPropertiesCommand(messageExecutor, sessionProvider.getSession(),
                messageFactory, requestNumberGenerator));
        result.addCommand("GetAccount",
            commandFactory.createGetAccountsCommand(messageExecutor, sessionProvider.getSession(),
                messageFactory, requestNumberGenerator));
        result.addCommand("GetInstrumentDescriptors",
            commandFactory.createGetInstrumentDescriptorsCommand(messageExecutor, sessionProvider.getSession(),
                messageFactory, requestNumberGenerator));
        callback = new ExecutorJWTRequiredCommandsCallback();
        callback.setLogin(login);
        result.setCallback(callback);
        // Stored as currentCommand so stop() and the timeout stop the three commands and drop
        // their subscriptions.
        currentCommand = result;
        result.execute();
    }

    protected void loginInPriceTerminals(String login) {

        // The terminal comes from the trading session stored in sessionStorage, and success or
        // failure returns through LoginInMultiPriceTerminalsCallback.
        currentCommand = commandFactory.createLoginInMultiPriceTerminalsCommand(
                commandFactory,
                commandEnvironment,
                sessionStorage,
                ssoTokenController,
                connectionStatusManager,
                login,
                null,
                aliveControllerFactory,
                rakeOutControllerFactory,
                instrumentsProvider,
                dxfeedConnectionFactory,
                new LoginInMultiPriceTerminalsCallback(),
                systemSettingsProvider,
                sessionStorage.getTradingSession().getTradingTerminal(),
                testRequestControllerFactory);
        currentCommand.execute();
    }

    protected void sendDisconnectedMessage() {
        // Tells subscribers the login ended; every callback failure path calls this.
        messageRouter.publishNewMessage(new IMessage[] { new DisconnectedMessageBuilder().build() });
    }

    /**
     * Handles the trading-session step: it stores the session and continues, or ends the login on
     * failure.
     */
    protected class TradingSessionCommandListener implements ICommandStatusListener {

        protected String login;
        /**
         * Terminal found in the lookup, put into the new Session on success.
         */
        protected ITradingTerminal tradingTerminal;

        public TradingSessionCommandListener() {
            super();
        }

        public void setTerminal(ITradingTerminal terminal) {
            tradingTerminal = terminal;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        @Override
        public void onSuccess(IMessage message) {
            IGetPersistentSessionMessage resultMessage;
            String persistentSession;

            // Messages that are null, untyped or of another type are ignored, leaving the timer
            // running.
            if (message != null && message.getType() != null
                    && message.getType().equals("GetTradingSession")) {
                // The cast relies on every GetTradingSession message implementing
                // IGetPersistentSessionMessage.
                resultMessage = (IGetPersistentSessionMessage) message;
                persistentSession = resultMessage.getPersistentSession();
                // Only the persistent session decides success; a null one ends the login with the
                // message's error text.
                if (persistentSession != null) {
                    logger.debug("LoginByJWTCommand. status for trading session received.");
                    // Stored before loadRequiredData, since the price login later reads the
                    // terminal from this stored session.
                    sessionStorage.setTradingSession(
                        Session.create(persistentSession,
                            resultMessage.getUserId(), tradingTerminal, resultMessage.getOptions()));
                    messageRouter.publishNewMessage(
                        new IMessage[] { new TradingSessionReceivedMessageBuilder().build() });
                    // The JWT login is carried forward so the price-terminal step can use it.
                    loadRequiredData(login);
                } else {
                    logger.warning("LoginByJWTCommand. request status for trading session failed."
                            + " code: " + String.valueOf(5)
                            + " error: " + resultMessage.getError());
                    // The timer stops before the failure is reported so the timeout callback
                    // cannot report a second failure afterwards.
                    timeoutScheduler.stop();
                    sendDisconnectedMessage();
                    connectionStatusManager.changeConnectionStatusWithError(
                        0, resultMessage.getError());
                }
            }
        }

        /**
         * Cancellation changes nothing: the timer keeps running and reports a timeout if no other
         * step ends the login.
         */
        @Override
        public void onCancel() {
        }

        /**
         * Failure reported by the trading-session command itself; it is handled like a null
         * persistent session but with the command's error text.
         */
        @Override
        public void onError(String error) {
            logger.warning("LoginByJWTCommand. request trading session failed: " + error);
            timeoutScheduler.stop();
            sendDisconnectedMessage();
            connectionStatusManager.changeConnectionStatusWithError(0, error);
        }

    }

    protected class ExecutorJWTRequiredCommandsCallback implements IExecutorJWTRequiredCommandsCallback {

        protected String login;

        public void setLogin(String login) {
            this.login = login;
        }

        /**
         * Called once by the executor, when all three required responses have arrived; the
         * executor has no error callback, so a missing response ends only by timeout.
         */
        @Override
        public void onAllResponsesReceived() {
            logger.debug("LoginByJWTCommand. required data loaded");
            loginInPriceTerminals(login);
        }

    }

    protected class LoginInMultiPriceTerminalsCallback implements ILoginInMultiPriceTerminalsCallback {

        /**
         * The only path that reports success; stopping the timer first keeps it from firing after
         * the connected status is set.
         */
        @Override
        public void onSuccess() {
            logger.debug("LoginByJWTCommand. login in price terminals complete");
            timeoutScheduler.stop();
            messageRouter.publishNewMessage(new IMessage[] { new ConnectedMessageBuilder().build() });
            connectionStatusManager.changeConnectionStatus(2);
        }

        @Override
        public void onError(String error) {
            // A price login failure ends the whole login, even though the trading session is
            // already stored.
            logger.warning("LoginByJWTCommand. price terminal auth failed: " + error);
            timeoutScheduler.stop();
            sendDisconnectedMessage();
            connectionStatusManager.changeConnectionStatusWithError(0, error);
        }

    }

    protected class TimeoutConnectionCallback implements action {

        /**
         * Stops the running step and then the scheduler; unlike the callback failures, it
         * publishes no Disconnected message.
         */
        @Override
        public void invoke() {
            logger.error("LoginByJWTCommand. login failed."
                + " code: " + String.valueOf(8)
                + " error: " + LoginByJWTCommand.CONNECTION_TIMEOUT_ERROR);
            connectionStatusManager.changeConnectionStatusWithError(
                0, LoginByJWTCommand.CONNECTION_TIMEOUT_ERROR);
            // Null only if the timer fires before getTerminals assigns the first step.
            if (currentCommand != null) {
                currentCommand.stop();
            }
            timeoutScheduler.stop();
        }

    }

    protected class GetTerminalsBySpecifiedCWCallback implements IGetTerminalsBySpecifiedCWCallback {

        /**
         * Held so onSuccess can read the login and session id after the lookup.
         */
        protected JWT jwt;

        public void setJwt(JWT jwt) {
            this.jwt = jwt;
        }

        @Override
        public void onSuccess(ITradingTerminal tradingTerminal) {
            logger.debug("LoginByJWTCommand. terminals loaded");
            // Continues with the trading session id and login from the same JWT used for the
            // lookup.
            loadSessionDetails(tradingTerminal, jwt.getTradingSessionId(), jwt.getLogin());
        }
        
        @Override
        public void onError(String error) {
            // Same ending as the other failure paths: the timer is stopped, Disconnected is
            // published and an error status is set.
            timeoutScheduler.stop();
            sendDisconnectedMessage();
            connectionStatusManager.changeConnectionStatusWithError(0, error);
        }

    }
}
