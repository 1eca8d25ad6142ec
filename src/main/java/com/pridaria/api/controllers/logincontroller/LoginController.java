/*
 * Runs a staged login against a trading back end and drives a connection status manager with the
 * outcome. First the credentials are checked. A command then fetches the trading terminals, and
 * the caller picks one when several come back. Next a temporary session is requested, using either
 * a password hash or an SSO token, and exchanged for a trading session, which is stored. A final
 * command logs into the price terminals and publishes Connected with status 2. One timeout
 * scheduler is started before each request and stopped by each listener. Reconnecting messages
 * from the router trigger a logout and then a delayed retry from the temporary-session step.
 */
package com.pridaria.api.controllers.logincontroller;

import com.pridaria.api.commands.CommandEnvironment;
import com.pridaria.api.commands.CommandEnvironmentBuilder;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.commands.session.getterminals.receiver.HostsReceiver;
import com.pridaria.api.commands.session.getterminals.receiver.IHostsReceiver;
import com.pridaria.api.commands.session.loginmultimdt.ILoginInMultiPriceTerminalsCallback;
import com.pridaria.api.controllers.alivecontroller.IAliveControllerFactory;
import com.pridaria.api.controllers.controllersbreaker.IControllersBreaker;
import com.pridaria.api.controllers.rakeoutcontroller.IRakeOutControllerFactory;
import com.pridaria.api.controllers.ssotokencontroller.ISsoTokenController;
import com.pridaria.api.controllers.testrequestcontroller.ITestRequestControllerFactory;
import com.pridaria.api.entity.login.LoginError;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.connected.impl.ConnectedMessageBuilder;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.disconnected.impl.DisconnectedMessageBuilder;
import com.pridaria.api.entity.messages.getpersistentsession.IGetPersistentSessionMessage;
import com.pridaria.api.entity.messages.gettemporarysession.IGetTemporarySessionMessage;
import com.pridaria.api.entity.messages.gettradingterminalsmessage.IGetTradingTerminalsMessage;
import com.pridaria.api.entity.messages.reconnecting.impl.ReconnectingMessageBuilder;
import com.pridaria.api.entity.messages.tradingsessionreceived.impl.TradingSessionReceivedMessageBuilder;
import com.pridaria.api.entity.session.Session;
import com.pridaria.api.entity.session.TradingSessionProvider;
import com.pridaria.api.interfaces.connectionparameters.IConnectionParameters;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.login.ILoginCallback;
import com.pridaria.api.interfaces.login.ITradingTerminalSelector;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.buffer;
import com.pridaria.api.luaxstdlib.cryptography;
import com.pridaria.api.luaxstdlib.httpCommunicator;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.eventlogger.EventManager;
import com.pridaria.api.service.eventlogger.ExecutionTimeEventBuilder;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.logout.LogoutExecutor;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.saltgenerators.PasswordSaltGenerator;

public class LoginController implements ILoginController {
	/**
	 * Texts passed to the login callback and the status manager; each is paired with a fixed error
	 * code (7, 3 and 8) where it is used.
	 */
	public static final String INCORRECT_CONNECTION_ERROR = "Incorrect connection";
	public static final String INCORRECT_CREDENTIALS_ERROR = "Incorrect user name or password";
	public static final String CONNECTION_TIMEOUT_ERROR = "Connection timeout";

	/**
	 * Handles the two router message types that create subscribes it to. Reconnecting either ends
	 * the session or tears down the current attempt and schedules a retry; Disconnected stops
	 * every pending command.
	 */
	protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {

		/**
		 * Types are compared by string, so a message whose getType() is null falls through both
		 * branches and is ignored.
		 */
		@Override
		public void onNewMessageReceive(IMessage source) {
			if (source.getType() != null && source.getType().equals("Reconnecting")) {
				// Only password logins set allowReconnecting; after an SSO login, a Reconnecting
				// message ends in a Disconnected message and status 0, keeping the message of the
				// error already held by the status manager.
				if (!allowReconnecting) {
					messageRouter.publishNewMessage(new IMessage[]{new DisconnectedMessageBuilder().build()});
					connectionStatusManager.changeConnectionStatusWithError(0, connectionStatusManager.getConnectionStatus().getError().getMessage());
					return;
				}
				// Pending work is cancelled and the timeout is stopped before logging out, so the
				// old attempt cannot fire a timeout error or finish into the multi-terminal login
				// while the retry is scheduled.
				messageExecutor.cancel();
				timeoutScheduler.stop();
				if (loginMultiPriceTerminalsCommand != null) {
					loginMultiPriceTerminalsCommand.stop();
					loginMultiPriceTerminalsCommand = null;
				}
				// The counter is reset only when a trading session is received. With a
				// reconnections number of 3, attempts 1 to 3 log out and schedule a retry, and
				// attempt 4 reports that the attempts are over.
				totalReconnectAttempts++;
				// The logout's finish action only starts the reconnection scheduler, so the retry
				// begins after the logout completes plus the reconnection delay.
				if (totalReconnectAttempts <= connectionParameters.getReconnectionsNumber())
					LogoutExecutor.create(commandFactory, TradingSessionProvider.create(sessionStorage), messageFactory, messageExecutor, requestNumberGenerator, controllersBreaker).execute(new LogoutFinishActionBeforeReconnect());
				else
					connectionStatusManager.changeConnectionStatusWithError(0, "Reconnection attempts number is over");
			} else if(source.getType() != null && source.getType().equals("Disconnected")) {
				// A Disconnected message stops every pending login command and both schedulers.
				stop();
			}
		}
	
	}
	
	/**
	 * Created with the field so init can hand the same callback to every timeout scheduler it
	 * builds.
	 */
	protected TimeoutConnectionCallback timeoutCallback = new TimeoutConnectionCallback();	
	/**
	 * Recreated by init at the start of each login; restarted before every request and stopped in
	 * every listener callback.
	 */
	protected scheduler timeoutScheduler;
	protected scheduler reconnectionScheduler;
	protected IConnectionParameters connectionParameters;
	/**
	 * Validates the arguments of both login methods; its result supplies the error code and text
	 * on failure.
	 */
	protected LoginParametersChecker loginParametersChecker = new LoginParametersChecker();
	/**
	 * Passed to the login callback when several terminals arrive, so the caller's choice re-enters
	 * this controller.
	 */
	protected TradingTerminalSelector tradingTerminalSelector = new TradingTerminalSelector();
	protected ICommandFactory commandFactory;
	protected IMessageFactory messageFactory;
	protected IRequestNumberGenerator requestNumberGenerator;
	protected ISessionStorage sessionStorage = null;
	protected IControllersBreaker controllersBreaker = null;
	protected ISessionProvider tradingSessionProvider = null;
	protected TerminalCommandStatusListener terminalCommandStatusListener;
	protected IConnectionStatusManager connectionStatusManager;
	/**
	 * Kept as the builder type so the chosen terminal can be set before each command environment
	 * is built.
	 */
	protected CommandEnvironmentBuilder commandEnvironment = null;
	protected IMessageExecutor messageExecutor;
	protected IMessageRouter messageRouter;
	protected IReceiveNewMessageListener receiveNewMessageListener;
	protected TradingSessionCommandListener tradingSessionCommandListener;
	protected ISsoTokenController ssoTokenController = null;
	/**
	 * Set only after a trading session is received; non-null while the price-terminal login runs.
	 */
	protected ICommandWithStop loginMultiPriceTerminalsCommand = null;
	protected ICommandWithStop getTradingSessionCommand = null;
	protected ICommandWithStop getTemporarySessionCommand = null;
	protected ICommandWithStop tradingTerminalsCommand = null;	
	protected TemporarySessionCommandListener temporarySessionCommandListener;
	protected httpCommunicator communicator;
	protected IAliveControllerFactory aliveControllerFactory = null;
	protected IRakeOutControllerFactory rakeOutControllerFactory = null;
	protected ExecutionTimeEventBuilder getTradingSessionExecutionTimeEvent = null;
	/**
	 * Counts Reconnecting messages since the last received trading session; compared with the
	 * configured reconnections number.
	 */
	protected int totalReconnectAttempts = 0;
	/**
	 * Remembered so a reconnect can go straight to the temporary-session step without fetching
	 * terminals again.
	 */
	protected ITradingTerminal tradingTerminalCurrent;
	/**
	 * Its length picks the path: non-empty selects the password-hash request, and empty selects
	 * the SSO token request.
	 */
	protected String passwordCurrent = "";
	protected String ssoTokenCurrent = "";
	protected ILoginCallback loginCallback;
	protected ILogger logger = LogManager.getLogger();
	protected IInstrumentsProvider instrumentsProvider;
	protected IDXFeedConnectionFactory dxfeedConnectionFactory;
	protected boolean dxFeedEnabled = false;
	protected ISystemSettingsProvider systemSettingsProvider;
	protected String loginCurrent;
	/**
	 * True only after a password login passes its check; false after an SSO login, and false
	 * before any login.
	 */
	protected boolean allowReconnecting = false;
	/**
	 * Timer for the whole login, started in each login method and reported only when the
	 * price-terminal login succeeds.
	 */
	protected ExecutionTimeEventBuilder fullLoginExecutionTimeEvent = ExecutionTimeEventBuilder
			.create("FullLoginTime");
	protected ITestRequestControllerFactory testRequestControllerFactory;

	/**
	 * The only place the controller is fully wired, so it is the way to obtain a usable instance.
	 * The environment must be a CommandEnvironmentBuilder at runtime or the cast throws
	 * ClassCastException.
	 */
	public static ILoginController create(CommandEnvironment commandEnvironment, ICommandFactory commandFactory, httpCommunicator communicator,
			IConnectionStatusManager connectionStatusManager, ISessionStorage sessionStorage, ISsoTokenController ssoTokenController, IAliveControllerFactory aliveControllerFactory, IRakeOutControllerFactory rakeOutControllerFactory, 
			IInstrumentsProvider instrumentsProvider, IDXFeedConnectionFactory dxfeedConnectionFactory,
			ISystemSettingsProvider systemSettingsProvider, IControllersBreaker controllersBreaker, ITestRequestControllerFactory testRequestControllerFactory) {
		LoginController loginController = new LoginController();
		loginController.setConnectionParameters(commandEnvironment.getConnectionParameters());
		loginController.setConnectionStatusManager(connectionStatusManager);
		loginController.setHttpCommunicator(communicator);
		loginController.commandFactory = commandFactory;
		loginController.messageFactory = commandEnvironment.getMessageFactory();
		loginController.requestNumberGenerator = commandEnvironment.getRequestNumberGenerator();
		loginController.messageExecutor = commandEnvironment.getMessageExecutor();
		loginController.messageRouter = commandEnvironment.getMessageRouter();
		loginController.sessionStorage = sessionStorage;
		loginController.commandEnvironment = (CommandEnvironmentBuilder) commandEnvironment;
		// The listener must exist before the two subscriptions below, which pass the field.
		loginController.createReceiveNewMessageListener();
		loginController.tradingSessionProvider = TradingSessionProvider.create(sessionStorage);
		loginController.ssoTokenController = ssoTokenController;
		loginController.aliveControllerFactory = aliveControllerFactory;
		loginController.rakeOutControllerFactory = rakeOutControllerFactory;
		loginController.instrumentsProvider = instrumentsProvider;
		loginController.dxfeedConnectionFactory = dxfeedConnectionFactory;
		loginController.systemSettingsProvider = systemSettingsProvider;
		loginController.controllersBreaker = controllersBreaker;
		loginController.testRequestControllerFactory = testRequestControllerFactory;
	
		commandEnvironment.getMessageRouter().subscribeNewMessageReceive("Reconnecting",
				 loginController.receiveNewMessageListener);
		commandEnvironment.getMessageRouter().subscribeNewMessageReceive("Disconnected",
				 loginController.receiveNewMessageListener);
		// init runs last because it reads the connection parameters set above.
		loginController.init();
		
		return loginController;
	}
	
	/**
	 * Converts the configured seconds to milliseconds; a login timeout of 30 seconds gives 30000.
	 */
	protected void init() {
		timeoutScheduler = scheduler.create(connectionParameters.getLoginTimeoutInSeconds() * 1000, timeoutCallback);
		reconnectionScheduler = scheduler.create(connectionParameters.getReconnectionDelayInSeconds() * 1000, new ReconnectionCallback());
	}
	
	public void setEnabledDxFeed(boolean enabled) {
		dxFeedEnabled = enabled;
	}
	
	protected void setConnectionParameters(IConnectionParameters connectionParameters) {
		this.connectionParameters = connectionParameters;
	}
	
	protected void setConnectionStatusManager(IConnectionStatusManager connectionStatusManager) {
		this.connectionStatusManager = connectionStatusManager;
	}

	public void setHttpCommunicator(httpCommunicator communicator) {
		this.communicator = communicator;
	}

	/**
	 * The callback is stored before the check result is used, so later timeouts and listener
	 * errors always have a target, even after a failed check.
	 */
	@Override
	public void login(String userName, String password, String url, String connection,
			ILoginCallback loginCallback) {
		logger.info("start login by username/password. user: '" + userName + "' url: '" + url + "' connection: '" + connection + "'");
		fullLoginExecutionTimeEvent.start();
		
		LoginParametersCheckResult checkResult = loginParametersChecker.check(userName, password, url, connection,
				loginCallback, false);
		this.loginCallback = loginCallback;
		// A passed check enables reconnecting and stores the credentials that the later steps and
		// any reconnect reuse.
		if (checkResult.isCheckPassed()) {
			allowReconnecting = true;
			loginCurrent = userName;
			passwordCurrent = password;
			sendCommandForTerminals(url, connection, loginCallback);
		} else {
			logger.warning("credentials not valid. code: " + String.valueOf(checkResult.getCode()) + " error: " + checkResult.getError());
			loginCallback.onLoginError(LoginError.create(checkResult.getCode(), checkResult.getError()));
			connectionStatusManager.changeConnectionStatus(0);
		}
	}
	
	/**
	 * Clears the password so every later step, reconnects included, takes the SSO token path.
	 */
	@Override
	public void loginBySsoToken(String userName, String token, String url, String connection,
			ILoginCallback loginCallback) {
		logger.info("start login by username/sso. user: '" + userName + "' url: '" + url + "' connection: '" + connection + "'");
		fullLoginExecutionTimeEvent.setName("FullSSOLoginTime");
		fullLoginExecutionTimeEvent.start();
		
		LoginParametersCheckResult checkResult = loginParametersChecker.check(userName, token, url, connection,
				loginCallback, true);
		this.loginCallback = loginCallback;
		if (checkResult.isCheckPassed()) {
			allowReconnecting = false;
			loginCurrent = userName;
			passwordCurrent = "";
			ssoTokenCurrent = token;
			sendCommandForTerminals(url, connection, loginCallback);
		} else {
			logger.warning("credentials not valid. code: " + String.valueOf(checkResult.getCode()) + " error: " + checkResult.getError());
			loginCallback.onLoginError(LoginError.create(checkResult.getCode(), checkResult.getError()));
			connectionStatusManager.changeConnectionStatus(0);
		}
	}
	
	/**
	 * Starts a login attempt: a new timeout window opens, and the terminal list request is fetched
	 * through a hosts receiver built on the HTTP communicator.
	 */
	protected void sendCommandForTerminals(String url, String connection, ILoginCallback loginCallback) {
		logger.debug("request trading terminals");
		// The schedulers are made again, so each login uses the timeout and delay set last.
		init();
		timeoutScheduler.startWithDelay();
		IHostsReceiver hostsReceiver = HostsReceiver.create(communicator,
				connectionParameters.getApplicationName());
		tradingTerminalsCommand = commandFactory.createGetTradingTerminalsCommand(loginCurrent, url, connection, hostsReceiver);
		terminalCommandStatusListener = new TerminalCommandStatusListener();
		tradingTerminalsCommand.subscribeStatusChange(terminalCommandStatusListener);
		tradingTerminalsCommand.execute();
	}
	
	/**
	 * Builds the hash that proves the password to the chosen terminal and starts the terminal
	 * login timer. That timer is stopped and reported when the trading session request succeeds or
	 * fails.
	 */
	protected void sendCommandForTemporarySession(ITradingTerminal tradingTerminal) {
		logger.debug("request temporary trading session");
		getTradingSessionExecutionTimeEvent =  ExecutionTimeEventBuilder.create("TradingTerminalLoginTime");
		getTradingSessionExecutionTimeEvent.start();
		timeoutScheduler.startWithDelay();
		PasswordSaltGenerator passwordSaltGenerator = new PasswordSaltGenerator();
		String tempHash;
		// A salt that is null or has length 0 falls through to the unsalted branch.
		if (tradingTerminal.getSalt() != null && stdlib.len(tradingTerminal.getSalt()) > 0) {
			tempHash = passwordSaltGenerator.generate(passwordCurrent, tradingTerminal.getSalt());
		} else {
			// no salt from the terminal: SHA-1 of the password encoded in code page 437
			buffer temp = buffer.create(buffer.getEncodedStringLength(passwordCurrent, 437));
			// The buffer is sized by the encoded length, so writing from offset 0 fills it exactly
			// before hashing.
			temp.setEncodedString(0, passwordCurrent, 437);
			tempHash = cryptography.SHA1(temp).toHexString();
		}
		// The terminal is set before build, so the command runs against that terminal.
		commandEnvironment.setTradingTerminal(tradingTerminal);
		getTemporarySessionCommand = commandFactory.createGetTemporarySessionCommand(commandEnvironment.build(),tempHash, loginCurrent);
		temporarySessionCommandListener = new TemporarySessionCommandListener();
		temporarySessionCommandListener.setTerminal(tradingTerminal);
		getTemporarySessionCommand.subscribeStatusChange(temporarySessionCommandListener);
		getTemporarySessionCommand.execute();
	}

	/**
	 * Same step as the password path, but it sends the stored SSO token instead of a hash and
	 * starts no terminal login timer.
	 */
	protected void sendCommandForTemporarySessionBySsoToken(ITradingTerminal tradingTerminal) {
		logger.debug("request temporary trading session");
		timeoutScheduler.startWithDelay();
		commandEnvironment.setTradingTerminal(tradingTerminal);
		getTemporarySessionCommand = commandFactory.createGetTemporarySessionBySsoTokenCommand(commandEnvironment.build(), ssoTokenCurrent, loginCurrent);
		temporarySessionCommandListener = new TemporarySessionCommandListener();
		temporarySessionCommandListener.setTerminal(tradingTerminal);
		getTemporarySessionCommand.subscribeStatusChange(temporarySessionCommandListener);
		getTemporarySessionCommand.execute();
	}

	/**
	 * Exchanges the temporary session for a trading session on the same terminal; its listener
	 * stores the session and starts the price-terminal login.
	 */
	protected void sendCommandForTradingSession(ITradingTerminal tradingTerminal, String userName, String temporarySession) {
		logger.debug("request trading session");
		timeoutScheduler.startWithDelay();
		commandEnvironment.setTradingTerminal(tradingTerminal);
		getTradingSessionCommand = commandFactory.createGetTradingSessionCommand(commandEnvironment.build(), userName, temporarySession, 300, 120);
		tradingSessionCommandListener = new TradingSessionCommandListener();
		tradingSessionCommandListener.setTerminal(tradingTerminal);
		getTradingSessionCommand.subscribeStatusChange(tradingSessionCommandListener);
		getTradingSessionCommand.execute();
	}

	/**
	 * Safe to call in any state: every command field is checked for null and cleared after
	 * stopping, so repeated calls do nothing further.
	 */
	@Override
	public void stop() {
		logger.debug("stop login controller");
		reconnectionScheduler.stop();
		timeoutScheduler.stop();
		// Unsubscribing before stopping keeps this controller's listeners from handling status
		// changes raised while the command stops.
		if (tradingTerminalsCommand != null) {
			tradingTerminalsCommand.unsubscribeStatusChange(terminalCommandStatusListener);
			tradingTerminalsCommand.stop();
			tradingTerminalsCommand = null;
		}
		if (getTemporarySessionCommand != null) {
			getTemporarySessionCommand.unsubscribeStatusChange(temporarySessionCommandListener);
			getTemporarySessionCommand.stop();
			getTemporarySessionCommand = null;
		}

		if (getTradingSessionCommand != null) {
			getTradingSessionCommand.unsubscribeStatusChange(tradingSessionCommandListener);
			getTradingSessionCommand.stop();
			getTradingSessionCommand = null;
		}
		if (loginMultiPriceTerminalsCommand != null) {
			loginMultiPriceTerminalsCommand.stop();
			loginMultiPriceTerminalsCommand = null;
		}
	}

	/**
	 * Maps server error text to a login error. The exact trimmed credentials text gives 3, text
	 * containing ORA-20174 gives 4, text containing Timeout gives 8, and anything else gives 5
	 * with the text kept; null gives 5 with an empty message.
	 */
	protected LoginError parseError(String error) {
		if (error != null) {
			// Matches only the whole trimmed text; the same words inside a longer message fall
			// through to the later checks.
			if (stdlib.trim(error) != null && stdlib.trim(error).equals("Login failed. Incorrect user name or password"))
				return LoginError.create(3, INCORRECT_CREDENTIALS_ERROR);
			if (stdlib.indexOf(error, "ORA-20174", false) >= 0)
				return LoginError.create(4, "You have been locked out of your account. Please contact us to regain access");
			// Example: "Request Timeout" becomes code 8 with the message left unchanged.
			if (stdlib.indexOf(error, "Timeout", false) >= 0)
				return LoginError.create(8, error);
			return LoginError.create(5, error);
		}
		return LoginError.create(5, "");
	}
	
	/**
	 * Code 5, the catch-all from parseError, is logged as an error; every other code is logged as
	 * a warning.
	 */
	protected void logParsedError(String prefix, LoginError error) {
		String commonText = prefix +
				" code: " + String.valueOf(error.getCode()) +
				" error: " + error.getMessage();
		if (error.getCode() == 5) {
			logger.error(commonText);
		} else {
			logger.warning(commonText);
		}
		
	}
	
	/**
	 * Kept as a separate method so create can build the listener before subscribing it.
	 */
	protected void createReceiveNewMessageListener() {
		receiveNewMessageListener = new ReceiveNewMessageListener();
	}

	/**
	 * Receives the terminal the user picks when several were offered. A null choice ends the login
	 * with code 1 and status 0.
	 */
	protected class TradingTerminalSelector implements ITradingTerminalSelector {

		@Override
		public void selectTerminal(ITradingTerminal terminal) {
			// The timeout is stopped again in case one was started while the user was choosing.
			timeoutScheduler.stop();
			if (terminal == null) {
				if (loginCallback != null) {
					logger.warning("a trading terminal is not selected");
					loginCallback.onLoginError(LoginError.create(1,
								"A trading terminal is not selected."));
				}
				connectionStatusManager.changeConnectionStatus(0);
			} else {
				logger.debug("a trading terminal is selected");
				tradingTerminalCurrent = terminal;
				// An empty password means an SSO login, so the token request is sent instead of
				// the hashed one.
				if (stdlib.len(passwordCurrent) > 0) {
					sendCommandForTemporarySession(terminal);
				}
				else {
					sendCommandForTemporarySessionBySsoToken(terminal);
				}
			}
		}

	}

	/**
	 * Handles the result of the terminal list request: zero terminals is treated as bad
	 * credentials, one is used at once, and several are offered to the caller.
	 */
	protected class TerminalCommandStatusListener implements ICommandStatusListener {
		@Override
		public void onSuccess(IMessage message) {
			timeoutScheduler.stop();
			tradingTerminalsCommand.unsubscribeStatusChange(terminalCommandStatusListener);
			// Any success message of another type ends the login with code 5 and status 0.
			if (message != null && message.getType() != null
					&& message.getType().equals("GetTradingTerminals")) {
				ITradingTerminal[] terminals = ((IGetTradingTerminalsMessage) message).getTradingTerminals();
				logger.debug("terminals received. count: " + String.valueOf(terminals.length));
				// An empty list is reported as incorrect credentials with code 3.
				if (terminals.length == 0) {
					logger.warning("no trading terminal found");
					loginCallback.onLoginError(LoginError.create(3,
							"Incorrect user name or password"));
					connectionStatusManager.changeConnectionStatus(0);
				} else {
					// With several terminals the flow waits for the selector, with no timeout
					// running. If no callback is set, nothing further happens.
					if (terminals.length > 1) {
						if (loginCallback != null) {
							logger.debug("request terminal from user");
							loginCallback.onTradingTerminalRequest(tradingTerminalSelector, terminals);
						}
					} else {
						logger.debug("1 terminal received. use it");
						// Stored for reconnects before the temporary session is requested.
						tradingTerminalCurrent = terminals[0];
						if (stdlib.len(passwordCurrent) > 0) {
							sendCommandForTemporarySession(terminals[0]);
						}
						else {
							sendCommandForTemporarySessionBySsoToken(terminals[0]);
						}					}
				}
			} else {
				loginCallback.onLoginError(LoginError.create(5,
						"The message in 'Terminal CommandStatusListener' is invalid or has an unexpected type"));
				connectionStatusManager.changeConnectionStatus(0);
			}
		}

		/**
		 * Maps the two known error texts directly to codes 3 and 7, and parses any other text.
		 * Status 0 is set afterwards in every case.
		 */
		@Override
		public void onError(String error) {
			timeoutScheduler.stop();
			tradingTerminalsCommand.unsubscribeStatusChange(terminalCommandStatusListener);
			if (error != null && error.equals("INCORRECT_CREDENTIALS"))
			{
				logger.warning("request terminals failed. code: " + String.valueOf(3) + " error: " + INCORRECT_CREDENTIALS_ERROR);
				loginCallback.onLoginError(LoginError.create(3, INCORRECT_CREDENTIALS_ERROR));
			}
			else if (error != null && error.equals("INCORRECT_CONNECTION"))
			{
				logger.warning("request terminals failed. code: " + String.valueOf(7) + " error: " + INCORRECT_CONNECTION_ERROR);
				loginCallback.onLoginError(LoginError.create(7, INCORRECT_CONNECTION_ERROR));
			}
			else {
				LoginError parsedError = parseError(error);
				logParsedError("request terminals failed.", parsedError);
				loginCallback.onLoginError(parsedError);
			}
			if (connectionStatusManager != null) {
				connectionStatusManager.changeConnectionStatus(0);
			}
		}

		/**
		 * A cancelled terminal request sets status 0 without calling the login callback.
		 */
		@Override
		public void onCancel() {
			tradingTerminalsCommand.unsubscribeStatusChange(terminalCommandStatusListener);
			connectionStatusManager.changeConnectionStatus(0);
			timeoutScheduler.stop();
		}

	}

	/**
	 * Fires when a request outlives the login timeout. Stopping everything first keeps in-flight
	 * listeners from reporting after the timeout error.
	 */
	protected class TimeoutConnectionCallback implements action {
		@Override
		public void invoke() {
			LoginController.this.stop();
			logger.error("login failed.  code: " + String.valueOf(8) + " error: " + CONNECTION_TIMEOUT_ERROR);
			loginCallback.onLoginError(LoginError.create(8, CONNECTION_TIMEOUT_ERROR));
			if (connectionStatusManager != null) {
				connectionStatusManager.changeConnectionStatusWithError(0, CONNECTION_TIMEOUT_ERROR);
			}
		}
	}
	
	/**
	 * Handles the trading session reply. On success it stores the session, publishes
	 * TradingSessionReceived and starts the price-terminal login command, which reports back
	 * through LoginInMultiPriceTerminalsCallback.
	 */
	protected class TradingSessionCommandListener implements ICommandStatusListener {
		protected ITradingTerminal tradingTerminal;
	
		public void setTerminal(ITradingTerminal terminal) {
			tradingTerminal = terminal;
		}

		/**
		 * Only a GetTradingSession message is handled here; a null session in it is reported as
		 * code 5 with the message's own error text.
		 */
		@Override
		public void onSuccess(IMessage message) {
			timeoutScheduler.stop();
			getTradingSessionCommand.unsubscribeStatusChange(tradingSessionCommandListener);
			if (message != null && message.getType() != null && message.getType().equals("GetTradingSession")) {
				IGetPersistentSessionMessage persistentSessionMessage = (IGetPersistentSessionMessage) message;
				String session = persistentSessionMessage.getPersistentSession();
				if (session != null) {
					// A received session counts as a completed reconnect, so the attempt counter
					// starts again from zero.
					totalReconnectAttempts = 0;
					logger.debug("trading session received");
					sessionStorage.setTradingSession(Session.create(session, persistentSessionMessage.getUserId(),
							tradingTerminal, persistentSessionMessage.getOptions()));
					messageRouter.publishNewMessage(new IMessage[]{new TradingSessionReceivedMessageBuilder().build()});
					// The stored terminal is set on the environment again because other steps may
					// have changed it since the request was built.
					commandEnvironment.setTradingTerminal(tradingTerminal);
					if (getTradingSessionExecutionTimeEvent != null) {
						getTradingSessionExecutionTimeEvent.stop();
						EventManager.getLogger().performance(getTradingSessionExecutionTimeEvent.build());
					}
					loginMultiPriceTerminalsCommand = commandFactory.createLoginInMultiPriceTerminalsCommand(commandFactory, commandEnvironment.build(), sessionStorage, ssoTokenController,
							connectionStatusManager, loginCurrent, ssoTokenCurrent, aliveControllerFactory, rakeOutControllerFactory, 
							instrumentsProvider, dxfeedConnectionFactory, new LoginInMultiPriceTerminalsCallback(), systemSettingsProvider, tradingTerminal, testRequestControllerFactory);					
					loginMultiPriceTerminalsCommand.execute();
				} else {
					logger.warning("request trading session failed. code: " + String.valueOf(5) + " error: " + persistentSessionMessage.getError());
					loginCallback.onLoginError(LoginError.create(5, persistentSessionMessage.getError()));
					connectionStatusManager.changeConnectionStatus(0);
				}
			}
		}

		/**
		 * The reconnecting flag is read before anything else. While reconnecting, the error is
		 * turned into a Reconnecting message that ReceiveNewMessageListener handles, instead of
		 * being reported to the caller.
		 */
		@Override
		public void onError(String error) {
			timeoutScheduler.stop();
			boolean withReconnecting = connectionStatusManager.getConnectionStatus().isReconnecting();
			getTradingSessionCommand.unsubscribeStatusChange(tradingSessionCommandListener);
			if (getTradingSessionExecutionTimeEvent != null) {
				getTradingSessionExecutionTimeEvent.stop();
				EventManager.getLogger().performance(getTradingSessionExecutionTimeEvent.build());
			}
			if (withReconnecting) {
				messageRouter.publishNewMessage(new IMessage[]{new ReconnectingMessageBuilder().build()});
			} else {
				LoginError parsedError = parseError(error);
				logParsedError("request trading session failed.", parsedError);
				loginCallback.onLoginError(parsedError);
				connectionStatusManager.changeConnectionStatus(0);
			}
		}

		/**
		 * A cancelled request sets status 0 without calling the login callback.
		 */
		@Override
		public void onCancel() {
			timeoutScheduler.stop();
			getTradingSessionCommand.unsubscribeStatusChange(tradingSessionCommandListener);
			connectionStatusManager.changeConnectionStatus(0);
		}
	}

	/**
	 * Handles the temporary session reply; a valid GetTemporarySession message moves straight on
	 * to the trading session request with the same terminal.
	 */
	protected class TemporarySessionCommandListener implements ICommandStatusListener {
		protected ITradingTerminal tradingTerminal;
	
		public void setTerminal(ITradingTerminal terminal) {
			tradingTerminal = terminal;
		}

		/**
		 * The listener's own terminal is used rather than tradingTerminalCurrent, so the trading
		 * session goes to the terminal this request was sent to.
		 */
		@Override
		public void onSuccess(IMessage message) {
			timeoutScheduler.stop();
			getTemporarySessionCommand.unsubscribeStatusChange(temporarySessionCommandListener);
			if (message != null && message.getType() != null
					&& message.getType().equals("GetTemporarySession"))
			{
				String tempSessionid =  ((IGetTemporarySessionMessage) message).getTemporarySession();
				logger.debug("temporary trading session received");
				sendCommandForTradingSession(tradingTerminal, loginCurrent, tempSessionid);
			} else {
				loginCallback.onLoginError(LoginError.create(5,
						"The message in 'Terminal CommandStatusListener' is invalid or has an unexpected type"));
				connectionStatusManager.changeConnectionStatus(0);
			}
		}

		/**
		 * Same reconnect rule as the trading session listener: while reconnecting, the error
		 * becomes a Reconnecting message, and otherwise it is parsed and reported.
		 */
		@Override
		public void onError(String error) {
			timeoutScheduler.stop();
			boolean withReconnecting = connectionStatusManager.getConnectionStatus().isReconnecting();
			getTemporarySessionCommand.unsubscribeStatusChange(temporarySessionCommandListener);
			if (withReconnecting) {
				messageRouter.publishNewMessage(new IMessage[]{new ReconnectingMessageBuilder().build()});
			} else {
				LoginError parsedError = parseError(error);
				logParsedError("request temporary trading session failed.", parsedError);
				loginCallback.onLoginError(parsedError);
				connectionStatusManager.changeConnectionStatus(0);
			}
		}

		@Override
		public void onCancel() {
			timeoutScheduler.stop();
			getTemporarySessionCommand.unsubscribeStatusChange(temporarySessionCommandListener);
			connectionStatusManager.changeConnectionStatus(0);
		}
	}
	
	/**
	 * Final step of the login. Success publishes Connected and sets status 2; failure logs out
	 * first and reports the error only after the logout finishes.
	 */
	protected class LoginInMultiPriceTerminalsCallback implements ILoginInMultiPriceTerminalsCallback {

		/**
		 * The parsed error is stored in the finish action, because the logout completes later and
		 * the action must report it then.
		 */
		@Override
		public void onError(String error) {
			LogoutFinishActionAfterError finishAction = new LogoutFinishActionAfterError();
			LoginError parsedError = parseError(error);
			finishAction.setParsedError(parsedError);
			logParsedError("price terminal auth failed.", parsedError);
			LogoutExecutor.create(commandFactory, TradingSessionProvider.create(sessionStorage), messageFactory, messageExecutor, requestNumberGenerator, controllersBreaker).execute(finishAction);
		}

		/**
		 * This is the only place the full login timer is stopped and reported.
		 */
		@Override
		public void onSuccess() {
			fullLoginExecutionTimeEvent.stop();
			EventManager.getLogger().performance(fullLoginExecutionTimeEvent.build());
			messageRouter.publishNewMessage(new IMessage[]{new ConnectedMessageBuilder().build()});
			connectionStatusManager.changeConnectionStatus(2);
		}
	
	}
	
	/**
	 * Runs after the logout that follows a failed price-terminal login. It publishes Disconnected,
	 * reports the stored error and sets status 0.
	 */
	protected class LogoutFinishActionAfterError implements action {
		protected LoginError parsedError;
		
		public void setParsedError(LoginError error) {
			parsedError = error;
		}
		
		@Override
		public void invoke() {
			messageRouter.publishNewMessage(new IMessage[]{new DisconnectedMessageBuilder().build()});
			loginCallback.onLoginError(parsedError);
			connectionStatusManager.changeConnectionStatus(0);
		}		
	}
	
	/**
	 * Runs after the logout caused by a Reconnecting message and starts the delayed retry.
	 */
	protected class LogoutFinishActionBeforeReconnect implements action {
		
		@Override
		public void invoke() {
			reconnectionScheduler.startWithDelay();
		}		
	}
	
	/**
	 * Retries from the temporary-session step with the remembered terminal, choosing the password
	 * or SSO path by whether a password is stored.
	 */
	protected class ReconnectionCallback implements action {

		@Override
		public void invoke() {
				logger.info("start reconnection");
				// The reconnection scheduler is stopped before sending; each request then starts
				// the timeout scheduler again, so a stalled retry still ends in a timeout error.
				reconnectionScheduler.stop();
				if (stdlib.len(passwordCurrent) > 0) {
					sendCommandForTemporarySession(tradingTerminalCurrent);
				}
				else {
					sendCommandForTemporarySessionBySsoToken(tradingTerminalCurrent);
				}
		}
	
	}
}
