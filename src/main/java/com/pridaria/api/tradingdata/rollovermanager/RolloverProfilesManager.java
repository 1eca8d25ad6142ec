/*
 * Loads rollover profiles from the server into a RolloverProfilesStorage and tracks the loading
 * state; rollover values themselves come from an IRolloversCalculator. Router messages reach
 * processMessage through ReceiveNewMessageListener: Connected starts a load via refresh,
 * Disconnected clears storage and sets state 0, and Reconnecting only clears the connected flag. A
 * load sets state 1, sends one command for all accounts and subscribed offers, and counts down one
 * response per account until state 2. A TimeoutAction reports an error if the scheduler fires
 * before that.
 */
package com.pridaria.api.tradingdata.rollovermanager;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.entity.accounts.Account;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getrolloverprofiles.impl.GetRolloverProfilesMessage;
import com.pridaria.api.entity.rolloverprofiles.RolloverProfile;
import com.pridaria.api.entity.tradingdata.DataManagerState;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.rollovermanager.IRolloverProfilesManager;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.tradingdata.calculators.rollovers.IRolloversCalculator;
import com.pridaria.api.tradingdata.publisher.DataManagerStatePublisher;
import com.pridaria.api.tradingdata.publisher.IDataManagerStatePublisher;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.StateStatusUtils;
import com.pridaria.api.utils.StringUtil;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class RolloverProfilesManager implements IRolloverProfilesManager {	
	/**
	 * Default delay handed to scheduler.create for the load timeout; the constructor copies it
	 * into timeoutInterval.
	 */
	public static final int TIMEOUT_INTERVAL = 30000;

	/**
	 * Provides access to rollovers profiles
	 */
	protected RolloverProfilesStorage storage;

	/**
	 * Calculates rollover values.
	 */
	protected IRolloversCalculator rolloversCalculator;

	/**
	 * Provides access to accounts.
	 */
	protected IAccountsManager accountsManager;

	/**
	 * Provides access to instruments descriptors.
	 */
	protected IInstrumentsProvider instrumentsProvider;

	/**
	 * Used for creation of commands objects.
	 */
	protected ICommandFactory commandFactory;

	/**
	 * Used for subscribing on messages.
	 */
	protected IMessageRouter messageRouter;

	/**
	 * Used for sending of messages.
	 */
	protected IMessageExecutor messageExecutor;

	/**
	 * Used for getting the current session.
	 */
	protected ISessionProvider sessionProvider;

	/**
	 * Used for creating message object instances.
	 */
	protected IMessageFactory messageFactory;

	/**
	 * Used for generating unique request number.
	 */
	protected IRequestNumberGenerator requestNumberGenerator;

	/**
	 * Receives subscribed messages from MessageRouter.
	 */
	protected ReceiveNewMessageListener receiveNewMessageListener;

	/**
	 * Keeps data manager state.
	 */
	protected DataManagerState state;

	/**
	 * Notifies subscribers about state change Event.
	 */
	protected IDataManagerStatePublisher stateChangePublisher;

	/**
	 * Logging system.
	 */
	protected ILogger logger;

	/**
	 * Field is set to true if connected.
	 */
	protected boolean connected;
	/**
	 * Per-account responses still expected in the current load. It is set to the number of
	 * accounts when a load starts and decremented for each GetRolloverProfiles message; the load
	 * completes when it reaches 0.
	 */
	protected int requestsNumber = 0;

	/**
	 * Timeout scheduler.
	 */
	protected scheduler timeOutScheduler;
	
	/**
	 * Ids of accounts whose profiles have not arrived yet in the current load. It is null until
	 * the first load starts, rebuilt empty for each load, and listed in the timeout message.
	 */
	protected string_map requestAccounts;
	
	/**
	 * Instance copy of TIMEOUT_INTERVAL, read when the timeout scheduler is created; a subclass
	 * can change it per instance before a load starts.
	 */
	protected int timeoutInterval;
	
	/**
	 * Binds the listener to its owner explicitly; the listener forwards each message to
	 * owner.processMessage.
	 */
	protected ReceiveNewMessageListener ReceiveNewMessageListener_create(
			RolloverProfilesManager owner){		
		ReceiveNewMessageListener listener = new ReceiveNewMessageListener(); 
		listener.owner = owner;
		return listener;
	}

	/**
	 * The plain constructor does not subscribe to any messages. This factory does, as its last
	 * step, because subscribeOnRequiredMessages needs messageRouter to be assigned first.
	 */
	public static RolloverProfilesManager create(
			IRolloversCalculator rolloversCalculator,
			RolloverProfilesStorage storage,
			IAccountsManager accountsManager,
			IInstrumentsProvider instrumentsProvider,
			ICommandFactory commandFactory,
			IMessageRouter messageRouter,
			IMessageExecutor messageExecutor,
			ISessionProvider sessionProvider, 
	        IMessageFactory messageFactory,
	        IRequestNumberGenerator requestNumberGenerator) { 

		RolloverProfilesManager obj = new RolloverProfilesManager();
		obj.commandFactory = commandFactory;
		obj.messageRouter = messageRouter; 
		obj.messageExecutor = messageExecutor;
		obj.sessionProvider = sessionProvider;
		obj.messageFactory = messageFactory;
		obj.requestNumberGenerator = requestNumberGenerator;
		obj.accountsManager = accountsManager;
		obj.storage = storage;
		obj.rolloversCalculator = rolloversCalculator;
		obj.instrumentsProvider = instrumentsProvider;		
		obj.subscribeOnRequiredMessages();
		return obj;
	}

	/**
	 * Builds the state, publisher and listener up front so that create can subscribe the listener.
	 * connected stays false, so refresh does nothing until a Connected message arrives.
	 */
	public RolloverProfilesManager() {
		super();	
		state = new DataManagerState();		
		stateChangePublisher = new DataManagerStatePublisher();
		setReceiveNewMessageListener();
		logger = LogManager.getLogger();
		timeOutScheduler = null;
		requestAccounts = null;
		timeoutInterval = TIMEOUT_INTERVAL;
	} 

	/**
	 * All four message types go to the same listener and are told apart by type in processMessage.
	 */
	protected void subscribeOnRequiredMessages() {
		messageRouter.subscribeNewMessageReceive("GetRolloverProfiles", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("Connected", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("Disconnected", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("Reconnecting", receiveNewMessageListener);
	}

	protected void setReceiveNewMessageListener() {
		receiveNewMessageListener = ReceiveNewMessageListener_create(this);
	}

	/**
	 * <p>
	 * Returns Buy rollover value for the given instrument according to the
	 * account's Arp
	 * </p>
	 * 
	 * @param instrument
	 *            the instrument which you would like to get rollover value
	 * @param account
	 *            the account which you would like to get rollover value for
	 * @return buy rollover value
	 * @see com.pridaria.api.entity.instrument.Instrument
	 */
	public double getRolloverBuy(Instrument instrument, Account account) {
		
		if (instrument == null) {
			logger.error("RolloverProfilesManager.getRolloverBuy(): instrument is not set");
			throw exception
					.create(2, "instrument is not set");
		}
		if (account == null) {
			logger.error("RolloverProfilesManager.getRolloverBuy(): account is not set");
			throw exception.create(2, "account is not set");
		}
		// The boolean selects the side: true here for buy, false in getRolloverSell. Each null
		// check logs and throws an exception with code 2.
		double rolloverBuy = rolloversCalculator.getRollover(instrument,
				account, true);
		return rolloverBuy;
	}

	/**
	 * <p>
	 * Returns Sell rollover value for the given instrument according to the
	 * account's Arp
	 * </p>
	 * 
	 * @param instrument
	 *            the instrument which you would like to get rollover value
	 * @param account
	 *            the account to get rollover value for
	 * @return sell rollover value
	 * @see com.pridaria.api.entity.instrument.Instrument
	 */
	public double getRolloverSell(Instrument instrument, Account account) {

		if (instrument == null) {
			logger.error("RolloverProfilesManager.getRolloverSell(): instrument is not set");
			throw exception
					.create(2, "instrument is not set");
		}
		if (account == null) {
			logger.error("RolloverProfilesManager.getRolloverSell(): account is not set");
			throw exception.create(2, "account is not set");
		}

		double rolloverSell = rolloversCalculator.getRollover(instrument,
				account, false);
		return rolloverSell;
	}

	public void notifyStateChangeWithError(int state,
			String notificationMessage) {
		// Delegates to StateStatusUtils with the shared state object, the publisher, the logger
		// and the RolloverManager tag; TimeoutAction calls it with state 0.
		StateStatusUtils.notifyStateChangeWithError(this.state,
				stateChangePublisher, state, notificationMessage, logger,
				"RolloverManager");
	}

	protected void notifyStateChange(int newState) {
		logger.debug("RolloverManager. State status changed: "
				+ String.valueOf(newState));
		// The shared state object is changed in place and that same instance is published, so
		// listeners and getState callers all hold one object whose value moves with later changes.
		state.setState(newState);
		stateChangePublisher.notifyStateChange(state);
	}

	public void subscribeStateChange(IDataManagerStateChangeListener listener) {

		if (listener == null) {
			logger.error("RolloverProfilesManager.subscribeStateChange(): listener is not set");
			throw exception.create(2,
					"listener is not set");
		}
		stateChangePublisher.subscribe(listener);
	}

	public void unsubscribeStateChange(IDataManagerStateChangeListener listener) {

		if (listener == null) {
			logger.error("RolloverProfilesManager.unsubscribeStateChange(): listener is not set");
			throw exception.create(2,
					"listener is not set");
		}
		stateChangePublisher.unsubscribe(listener);
	}

	/**
	 * Gets current state of rollovers manager.
	 */
	public IDataManagerState getState() {
		// Returns the live, shared state object rather than a snapshot.
		return state;
	}

	/**
	 * <p>
	 * Refreshes rollovers data from the server. If data manager is already in
	 * refreshing state method returns without any actions. User must wait until
	 * manager finishes loading data.
	 * </p>
	 */
	public void refresh() {
		logger.info("RolloverManager. Load all rollover profiles from server");
		// Besides the loading guard described above, this also returns with only a warning while
		// the connected flag is false.
		sendGetRolloverProfilesCommand();
	}
	
	protected void sendGetRolloverProfilesCommand() {
		if (!connected) {
			logger.warning("RolloverManager. Session not connected");
			return;
		}

		// Blocks overlapping loads: a second load here would reset requestsNumber and
		// requestAccounts while the first load's responses are still arriving.
		if (getState().isLoading()) {
			logger.warning("RolloverManager. Manager is still loading");
			return;
		}
		
		// loading
		notifyStateChange(1);

		AccountInfo[] accounts = accountsManager.getAccountsInfo();

		list instrumentsToRefresh = new list();
		InstrumentDescriptor[] instrDict = instrumentsProvider.getAllInstrumentDescriptors();
		for (int i = 0; i <= instrDict.length - 1; i++) {

			InstrumentDescriptor currentInstrument = instrDict[i];
			// Only offers whose subscription status is T or V are requested; a null or any other
			// status is skipped. For example, descriptors with statuses T, null and V give two
			// offer ids.
			if (currentInstrument.getSubscriptionStatus() != null
					&& currentInstrument.getSubscriptionStatus().equals("T")) {
				instrumentsToRefresh.add(StringValueObject
						.create(currentInstrument.getOfferId()));
			} else if (currentInstrument.getSubscriptionStatus() != null
					&& currentInstrument.getSubscriptionStatus().equals("V")) {
				instrumentsToRefresh.add(StringValueObject
						.create(currentInstrument.getOfferId()));
			}
		}
		
		// Reset before the empty check, so a load that sends nothing keeps no counts from an
		// earlier load.
		requestsNumber = 0;
		requestAccounts = new string_map();
		
		if (instrumentsToRefresh.length() > 0 && accounts.length > 0) {
			
			// The timer is created before the command is sent, so processRolloverProfiles can find
			// and stop it when the last response arrives.
			TimeoutAction timeOutAction = new TimeoutAction();
			timeOutScheduler = scheduler.create(timeoutInterval, timeOutAction);
			timeOutScheduler.startWithDelay();
			
			String[] offerIdList = new String[instrumentsToRefresh.length()];
			for (int i = 0; i <= instrumentsToRefresh.length() - 1; i++) {
				offerIdList[i] = ((StringValueObject) instrumentsToRefresh.get(i))
						.get();
			}
			String[] accountsIdList = new String[accounts.length];
			// One response is expected per account, not per offer: with 3 accounts and 10 offers,
			// requestsNumber is 3 and a single command carries all of them.
			requestsNumber = accounts.length;
			for (int i = 0; i <= accounts.length - 1; i++) {
				String accountId = accounts[i].getId();
				accountsIdList[i] = accountId;
				requestAccounts.set(accountId, StringValueObject.create(accountId));
			}
			
			commandFactory.createGetAccountRolloverProfilesCommand(accountsIdList, offerIdList, messageExecutor, sessionProvider.getSession(), messageFactory, requestNumberGenerator).execute();
		} else {
			// With no offers or no accounts, nothing is sent and no timer runs; the state goes
			// from 1 straight to 2.
			logger.warning("RolloverProfilesManager. No instruments descriptors or/and accounts found for refresh");
			// loaded
			notifyStateChange(2);
		}
		
	}
	
	protected void processRolloverProfiles(GetRolloverProfilesMessage msg) {
		RolloverProfile[] profiles = msg.getRolloverProfiles();
		// Decremented for every message, even one whose account is no longer listed, and the
		// profiles are stored whatever the state.
		requestsNumber--;
		String accountId = msg.getAccountId();
		if(requestAccounts.contains(accountId)) {
			requestAccounts.remove(accountId);
		}
		storage.addRolloverProfiles(profiles);

		// Completion needs the counter at exactly 0 and the state not already loaded. For example,
		// with 3 accounts the third response takes the counter from 1 to 0, stops and drops the
		// timer, and publishes state 2.
		if (! getState().isLoaded() && requestsNumber == 0) {
			if(timeOutScheduler!=null){
				timeOutScheduler.stop();
				timeOutScheduler = null;
			}				
			notifyStateChange(2);
		}
	}
	
	protected void processMessage(IMessage msg) {
		logger.debug("RolloverProfilesManager. Receive message: " + msg.getType());

		if (msg.getType() != null && msg.getType().equals("GetRolloverProfiles")) {
			processRolloverProfiles((GetRolloverProfilesMessage) msg);			
		} else if (msg.getType() != null && msg.getType().equals("Connected")) {
			connected = true;
			// Every Connected message triggers a full reload. Reconnecting only clears connected
			// and leaves stored profiles and the state untouched.
			// A load still running from the previous connection will get no more responses, so
			// it is dropped here to let the reload start.
			if (getState().isLoading()) {
				if (timeOutScheduler != null) {
					timeOutScheduler.stop();
					timeOutScheduler = null;
				}
				state.setState(0);
			}
			refresh();
		} else if (msg.getType() != null && msg.getType().equals("Disconnected")) {
			
			// Stops any pending timeout, forgets every stored profile and publishes state 0, so a
			// later Connected starts from empty storage.
			if(timeOutScheduler != null){
				timeOutScheduler.stop();
				timeOutScheduler = null;
			}
			
			connected = false;
			storage.clear();
			// not loaded
			notifyStateChange(0);
		} else if (msg.getType() != null && msg.getType().equals("Reconnecting")) {
			// A running timeout timer is also left going, so it can still fire while reconnecting.
			connected = false;
		}
	}
	
	/**
	 * owner must be set, as ReceiveNewMessageListener_create does, before the first message
	 * arrives.
	 */
	protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {
		protected RolloverProfilesManager owner;
		
		public void onNewMessageReceive(IMessage message) {
			owner.processMessage(message);
		}
	}
	
	protected class TimeoutAction implements action {
		
		/**
		 * Runs when the scheduler fires after timeoutInterval without having been stopped by a
		 * completed load or a disconnect. For example, if accounts A1 and A2 were requested and
		 * only A1 answered, requestAccounts still holds A2 and the message names A2.
		 */
		public void invoke() {
			// Stopped but left non-null, so later stop calls in this class still reach it.
			timeOutScheduler.stop();
			String notificationMessage;
			if(requestAccounts != null && requestAccounts.keys().length > 0){
				String accounts = StringUtil.arrayToString(requestAccounts.keys());
				notificationMessage = "RolloverProfilesManager timed out on loading profiles for account(s): " + accounts;
			}
			else {
				notificationMessage = "RolloverProfilesManager timed out on loading profiles";
			}
			notifyStateChangeWithError(0,notificationMessage);
		}
	}
}
