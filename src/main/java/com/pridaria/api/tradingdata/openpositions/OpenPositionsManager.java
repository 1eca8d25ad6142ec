/*
 * Keeps an in-memory store of open positions. It loads the store from the server one request per
 * account and keeps it current from pushed update messages. It publishes state changes and
 * position insert, change, delete and refresh events to subscribers. A refresh clears the store,
 * counts one request per account and starts a timeout; each GetOpenPositions reply fills the store
 * and lowers the count. When the count reaches zero and both the leverage-profile and instrument
 * managers have reported loaded, the held instruments are subscribed and their offers checked, and
 * only then does the refresh complete. The readiness flags, the request counter and the timeout
 * scheduler are shared between the manager and its inner listener classes.
 */
package com.pridaria.api.tradingdata.openpositions;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getopenpositions.impl.GetOpenPositionsMessage;
import com.pridaria.api.entity.messages.updatemessages.IOpenPositionUpdateMessage;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.openpositions.OpenPositionBuilder;
import com.pridaria.api.entity.openpositions.OpenPositionCalculatedFields;
import com.pridaria.api.entity.openpositions.OpenPositionInfo;
import com.pridaria.api.entity.openpositions.OpenPositionInfoBuilder;
import com.pridaria.api.entity.openpositions.OpenPositionUpdate;
import com.pridaria.api.entity.openpositions.RawOpenPosition;
import com.pridaria.api.entity.tradingdata.DataManagerState;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.IGetInstrumentsCallback;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.ILeverageProfilesManager;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersLoader;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionChangeListener;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsManagerWithInternalMethods;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisher;
import com.pridaria.api.tradingdata.calculators.openposition.IOpenPositionCalculator;
import com.pridaria.api.tradingdata.calculators.openposition.OpenPositionCalculatedMarginFields;
import com.pridaria.api.tradingdata.instruments.IInstrumentDescriptorsSeparator;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.IInstrumentsSubscriptionProvider;
import com.pridaria.api.tradingdata.openpositions.actions.OpenPositionManagerOnChangedAction;
import com.pridaria.api.tradingdata.openpositions.actions.OpenPositionManagerOnDeleteAction;
import com.pridaria.api.tradingdata.openpositions.actions.OpenPositionManagerOnInsertAction;
import com.pridaria.api.tradingdata.openpositions.actions.OpenPositionManagerOnRefreshAction;
import com.pridaria.api.tradingdata.publisher.DataManagerStatePublisher;
import com.pridaria.api.tradingdata.publisher.IDataManagerStatePublisher;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.CollectionUtils;
import com.pridaria.api.utils.DxFeedOffersEnsurer;
import com.pridaria.api.utils.StateStatusUtils;

/**
 * Reads are served from whatever the store holds at the moment of the call, so during a refresh
 * they can see an empty or partly filled store.
 */
public class OpenPositionsManager implements IOpenPositionsManagerWithInternalMethods {

	/**
	 * Default for timeoutInterval, which refresh passes to scheduler.create as the delay before
	 * TimeoutAction runs; the constructor copies it, so timeoutInterval can be changed per
	 * instance by subclasses or package code.
	 */
	public static final int TIMEOUT_INTERVAL = 30000;

	protected IMessageRouter messageRouter;
	protected IMessageFactory messageFactory;
	protected IMessageExecutor messageExecutor;
	protected IAccountsManager accountsManager;
	protected ICommandFactory commandFactory;
	protected IOpenPositionCalculator openPositionCalculator;
	protected IInstrumentsProvider instrumentsProvider;
	protected ISessionProvider sessionProvider;
	protected IRequestNumberGenerator requestNumberGenerator;
	protected IConnectionStatusManager connectionStatusManager;
	protected ILeverageProfilesManager leverageProfilesManager;
	protected IInstrumentsSubscriptionProvider instrumentsSubscriptionProvider;

	protected ReceiveNewMessageListener receiveNewMessageListener;
	protected DxFeedOffersEnsurer dxFeedOffersEnsurer;
	protected IGetInstrumentsCallback getInstrumentsCallback;

	/**
	 * Outstanding per-account requests of the current refresh: raised once per command sent and
	 * lowered once per GetOpenPositions message, and the own data counts as loaded only when it
	 * returns to zero. Example: three accounts give 3, and the third reply brings it to 0.
	 */
	protected int requestsNumber = 0;

	/**
	 * Readiness flags that checkLoaded requires all together; the two dependency flags are written
	 * by the state listeners and meLoaded by the reply counter, while TimeoutAction resets only
	 * meLoaded.
	 */
	protected boolean leverageProfilesManagerIsLoaded = false;
	protected boolean instrumentsManagerIsLoaded = false;
	protected boolean meLoaded = false;

	/**
	 * Shared store read by the position getters and written by refresh replies, update messages
	 * and insert callbacks.
	 */
	protected OpenPositionsStorage storage = new OpenPositionsStorage();
	/**
	 * One state object mutated in place by notifyStateChange, returned by getState and handed to
	 * state subscribers, so every holder sees later changes through the same reference.
	 */
	protected DataManagerState state = new DataManagerState();
	protected IDataManagerStatePublisher stateChangePublisher = new DataManagerStatePublisher();
	protected ICommonPublisher openPositionChangePublisher = new CommonPublisher();

	/**
	 * Single reusable action given to dxFeedOffersEnsurer.check so that the end of offer loading
	 * finishes the refresh through completeRefresh.
	 */
	protected CompleteRefreshAction completeRefreshAction = new CompleteRefreshAction();

	protected ILogger logger;

	protected int timeoutInterval;
	/**
	 * Timeout of the current refresh, null when none is running; stopTimeout stops it and clears
	 * the reference.
	 */
	protected scheduler timeOutScheduler;

	/**
	 * Only builds the message listener and logger; the collaborators stay null until create
	 * assigns them, and refresh, processMessage and the dependency listeners dereference them.
	 */
	public OpenPositionsManager() {
		this.setReceiveNewMessageListener();

		logger = LogManager.getLogger();

		timeoutInterval = TIMEOUT_INTERVAL;
		timeOutScheduler = null;
	}
		
	/**
	 * All collaborators are assigned before the router and dependency subscriptions are made, so
	 * any callback delivered after subscribing finds them set; dxFeedOffersEnsurer is built last
	 * from the instruments provider, separator and offers loader.
	 */
	public static OpenPositionsManager create(ICommandFactory commandFactory, IMessageRouter messageRouter,
			IMessageExecutor messageExecutor, ISessionProvider sessionProvider, IMessageFactory messageFactory,
			IRequestNumberGenerator requestNumberGenerator, IConnectionStatusManager connectionStatusManager,
			IAccountsManager accountsManager, ILeverageProfilesManager leverageProfilesManager, 
			IOpenPositionCalculator openPositionCalculator, IInstrumentsProvider instrumentsProvider,
			IInstrumentsSubscriptionProvider instrumentsSubscriptionProvider, IInternalOffersLoader offersLoader,
			IInstrumentDescriptorsSeparator separator) {
		OpenPositionsManager manager = new OpenPositionsManager();
		manager.commandFactory = commandFactory;
		manager.messageRouter = messageRouter;
		manager.messageExecutor = messageExecutor;
		manager.sessionProvider = sessionProvider;
		manager.messageFactory = messageFactory;
		manager.requestNumberGenerator = requestNumberGenerator;
		manager.connectionStatusManager = connectionStatusManager;
		manager.accountsManager = accountsManager;
		manager.leverageProfilesManager = leverageProfilesManager;
		manager.openPositionCalculator = openPositionCalculator;
		manager.instrumentsProvider = instrumentsProvider;
		manager.instrumentsSubscriptionProvider = instrumentsSubscriptionProvider;

		manager.subscribeOnRequiredMessages();
		manager.subscribeOnDependencies();

		manager.dxFeedOffersEnsurer = DxFeedOffersEnsurer.create(instrumentsProvider, separator, offersLoader);

		return manager;
	}

	@Override
	public void subscribeOpenPositionChange(IOpenPositionChangeListener listener) {
		openPositionChangePublisher.subscribe(listener);
	}

	@Override
	public void unsubscribeOpenPositionChange(IOpenPositionChangeListener listener) {
		openPositionChangePublisher.unsubscribe(listener);
	}

	@Override
	public void subscribeStateChange(IDataManagerStateChangeListener listener) {
		stateChangePublisher.subscribe(listener);
	}

	@Override
	public void unsubscribeStateChange(IDataManagerStateChangeListener listener) {
		stateChangePublisher.unsubscribe(listener);
	}

	@Override
	public IDataManagerState getState() {
		return state;
	}

	@Override
	public OpenPosition getOpenPosition(String tradeId) {
		logger.info("OpenPositionsManager. Get open position by id: " + tradeId);

		OpenPosition openPosition = storage.getOpenPositionByTradeId(tradeId);
		if (openPosition == null) {
			return null;
		}

		// Without a calculator both calculated sets stay null and the mapper combines the stored
		// position with nulls.
		OpenPositionCalculatedFields calculatedPublicFields = null;
		OpenPositionCalculatedMarginFields calculatedMarginFields = null;

		if (openPositionCalculator != null) {
			calculatedPublicFields = openPositionCalculator.calculatePublicFields(openPosition);
			calculatedMarginFields = openPositionCalculator.calculateMarginFields(openPosition);
		}

		return OpenPositionsMapper.combineToOpenPosition(openPosition, calculatedPublicFields, calculatedMarginFields);
	}

	@Override
	public OpenPosition[] getOpenPositionsSnapshot() {
		logger.info("OpenPositionsManager. Get open positions snapshot");

		return calculatePositions(storage.getAllOpenPositions());
	}

	/**
	 * Computes margin fields for the whole array in one call and public fields per position,
	 * pairing margin result i with position i, so calculateMarginFieldsForAll must return an array
	 * aligned with its input. An empty input gives an empty result.
	 */
	protected OpenPosition[] calculatePositions(OpenPosition[] openPositions) {
		OpenPosition[] result = new OpenPosition[openPositions.length];

		OpenPositionCalculatedFields calculatedPublicFields = null;
		OpenPositionCalculatedMarginFields calculatedMarginFields = null;

		OpenPositionCalculatedMarginFields[] calculatedMarginFieldsArr = null;

		if (openPositionCalculator != null) {
			calculatedMarginFieldsArr = openPositionCalculator.calculateMarginFieldsForAll(openPositions);
		}

		for (int i = 0; i <= openPositions.length - 1; ++i) {
			if (openPositionCalculator != null) {
				calculatedPublicFields = openPositionCalculator.calculatePublicFields(openPositions[i]);
				calculatedMarginFields = calculatedMarginFieldsArr[i];
			}

			result[i] = OpenPositionsMapper.combineToOpenPosition(openPositions[i], calculatedPublicFields, calculatedMarginFields);
		}

		return result;
	}

	@Override
	public int getCount() {
		return storage.getCount();
	}

	@Override
	public String[] getOpenPositionIds() {
		return storage.getOpenPositionIds();
	}

	@Override
	public void refresh() {
		logger.info("OpenPositionsManager. Load all open positions from server");

		// A refresh is not started while the state reports loading.
		if (getState().isLoading()) {
			logger.warning("OpenPositionsManager. Manager not loaded yet");
			return;
		}

		// Without a connection the store is left untouched and no state change is published.
		if (!connectionStatusManager.getConnectionStatus().isConnected()) {
			logger.warning("OpenPositionsManager. Session not connected");
			return;
		}

		// The store is emptied before state 1 is published, so subscribers see an empty store from
		// then until replies arrive.
		storage.clear();

		notifyStateChange(1);

		AccountInfo[] accountsInfo = accountsManager.getAccountsInfo();

		// Only the counter and the own flag are reset here; dependency flags keep their values, so
		// once both dependencies have loaded, a refresh only waits for its own replies.
		requestsNumber = 0;
		meLoaded = false;

		for (int i = 0; i <= accountsInfo.length - 1; ++i) {
			// the timeout is started once, before the first account request
			if (i == 0) {
				TimeoutAction action = new TimeoutAction();
				timeOutScheduler = scheduler.create(timeoutInterval, action);
				timeOutScheduler.startWithDelay();
			}

			String accountId = accountsInfo[i].getId();

			// The count is raised before execute, so a reply delivered during execute is already
			// included in it.
			++requestsNumber;

			ICommandWithStop command = commandFactory.createGetOpenPositionsByAcctCommand(accountId, messageExecutor,
					sessionProvider.getSession(), messageFactory, requestNumberGenerator);

			command.subscribeStatusChange(new GetCommandStatusListener());
			command.execute();
		}

		// With no accounts, no request is sent and no timeout is started, so the refresh completes
		// here, skipping the dependency check and offer loading.
		if (requestsNumber == 0 && getState().isLoading()) {
			meLoaded = true;
			notifyStateChange(2);
			notifyOnRefresh();
		}
	}

	@Override
	public RawOpenPosition getRawOpenPosition(String tradeId) {
		logger.info("OpenPositionsManager. Get raw open position by id: " + tradeId);

		OpenPosition openPosition = storage.getOpenPositionByTradeId(tradeId);
		if (openPosition == null) {
			return null;
		}

		return OpenPositionsMapper.copyRawOpenPosition(openPosition);
	}

	@Override
	public RawOpenPosition[] getRawOpenPositionsSnapshot() {
		logger.info("OpenPositionsManager. Get raw open positions snapshot");

		OpenPosition[] openPositions = storage.getAllOpenPositions();

		RawOpenPosition[] result = new RawOpenPosition[openPositions.length];

		for (int i = 0; i <= openPositions.length - 1; ++i) {
			result[i] = OpenPositionsMapper.copyRawOpenPosition(openPositions[i]);
		}

		return result;
	}

	@Override
	public OpenPosition[] getInternalCalculatedOpenPositionByAccountId(
			String accountId) {
		logger.info("OpenPositionsManager. Get open positions by accout id: " + accountId);

		return calculatePositions(storage.getOpenPositionByAccountId(accountId));
	}

	@Override
	public RawOpenPosition[] getInternalRawOpenPositionByAccountId(
			String accountId) {
		logger.info("OpenPositionsManager. Get raw open positions by accout id: " + accountId);

		OpenPosition[] openPositions = storage.getOpenPositionByAccountId(accountId);

		RawOpenPosition[] result = new RawOpenPosition[openPositions.length];

		for (int i = 0; i <= openPositions.length - 1; ++i) {
			result[i] = OpenPositionsMapper.copyRawOpenPosition(openPositions[i]);
		}

		return result;
	}

	@Override
	public OpenPosition[] getInternalOpenPositionsSnapshot() {
		// Unlike the by-account and by-id internal getters, each element here goes through
		// copyOpenPosition.
		OpenPosition[] openPositions =  storage.getAllOpenPositions();
		OpenPosition[] result = new OpenPosition[openPositions.length];

		for (int i = 0; i <= openPositions.length - 1; ++i) {
			result[i] = OpenPositionsMapper.copyOpenPosition(openPositions[i]);
		}

		return result;
	}

	@Override
	public OpenPosition[] getInternalOpenPositionByAccountId(String accountId) {
		// Returns the storage result as it comes, with no copy step and no calculated fields.
		return storage.getOpenPositionByAccountId(accountId);
	}

	@Override
	public OpenPosition getInternalOpenPosition(String tradeId) {
		return storage.getOpenPositionByTradeId(tradeId);
	}

	@Override
	public OpenPosition[] getInternalOpenPositionByAccountIdAndOffer(
			String accountId, String offerId) {
		return storage.getInternalOpenPositionByAccountIdAndOffer(accountId, offerId);
	}

	/**
	 * Each dependency listener sets its readiness flag from the reported state and retries
	 * checkLoaded when it is loaded.
	 */
	protected void subscribeOnDependencies() {
		leverageProfilesManager.subscribeStateChange(new LeverageProfilesManagerStateChangeListener());

		instrumentsSubscriptionProvider.subscribeManagerStateChange(new InstrumentsManagerStateChangeListener());
	}

	/**
	 * Sets the shared state object and then publishes it to state subscribers.
	 */
	public void notifyStateChange(int newState) {
		logger.debug("OpenPositionsManager. State status changed: " + String.valueOf(newState));

		state.setState(newState);
		stateChangePublisher.notifyStateChange(state);
	}
	
	public void notifyStateChangeWithError(int newState, String message){
		// Error transitions go through StateStatusUtils with this manager's state, publisher and
		// logger, so they reach the same state subscribers as notifyStateChange.
		StateStatusUtils.notifyStateChangeWithError(state, stateChangePublisher, newState, message, logger, "OpenPositionsManager");
	}
	
	protected void setReceiveNewMessageListener() {
		receiveNewMessageListener = new ReceiveNewMessageListener();
	}

	protected void subscribeOnRequiredMessages() {
		// One listener receives all three message types; processMessage then dispatches on the
		// type string.
		messageRouter.subscribeNewMessageReceive("GetOpenPositions", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("OpenPositionUpdateMessage", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("Disconnected", receiveNewMessageListener);
	}

	protected void processMessage(IMessage message) {
		logger.debug("OpenPositionsManager. Receive message: " + message.getType());

		// The counter is lowered once per message, so it reaches zero only if each requested
		// account answers with exactly one GetOpenPositions message.
		if (message.getType() != null && message.getType().equals("GetOpenPositions")) {
			GetOpenPositionsMessage getOpenPositionsMessage = (GetOpenPositionsMessage)message;
			OpenPositionUpdate[] openPositions = getOpenPositionsMessage.getOpenPositions();

			--requestsNumber;

			for (int i = 0; i <= openPositions.length - 1; ++i) {
				storage.addOpenPosition(openPositions[i].getOpenPosition());
			}

			// The reply that brings the counter to zero while the state is not loaded sets
			// meLoaded; checkLoaded still waits for both dependencies.
			if (!getState().isLoaded() && requestsNumber == 0) {
				meLoaded = true;
				checkLoaded();
			}
		}

		if (message.getType() != null && message.getType().equals("OpenPositionUpdateMessage")) {
			// Updates that arrive before the load completes are dropped, not queued.
			if (!getState().isLoaded()) {
				return;
			}

			IOpenPositionUpdateMessage openPositionUpdateMessage = (IOpenPositionUpdateMessage)message;
			updateOpenPosition(openPositionUpdateMessage.getUpdateCommand(), openPositionUpdateMessage.getPosition());
		}

		// A disconnect stops the timeout, empties the store, publishes state 0 and clears all
		// three readiness flags, so the next load must again wait for both dependencies to report
		// loaded.
		if (message.getType() != null && message.getType().equals("Disconnected")) {
			stopTimeout();
			storage.clear();
			notifyStateChange(0);
			leverageProfilesManagerIsLoaded = false;
			instrumentsManagerIsLoaded = false;
			meLoaded = false;
		}		
	}
	
	protected void stopTimeout() {
		// The reference is cleared after stopping, so later calls do nothing until refresh creates
		// a new scheduler.
		if (timeOutScheduler != null) {
			timeOutScheduler.stop();
			timeOutScheduler = null;
		}
	}

	/**
	 * Maps each stored position's offer to its instrument symbol, skipping offers with no
	 * descriptor and keeping one entry per symbol. Example: positions on offers a, a and b whose
	 * instruments have symbols X, X and Y give X and Y once each.
	 */
	protected String[] getAllSymbols() {
		OpenPosition[] openPositions = storage.getAllOpenPositions();

		list result = new list();

		for (int i = 0; i <= openPositions.length - 1; ++i) {
			InstrumentDescriptor descriptor = instrumentsProvider.getInstrumentDescriptorByOfferId(openPositions[i].getOfferId());

			if (descriptor != null) {
				if (!CollectionUtils.containsStringInList(result, descriptor.getSymbol())) {
					CollectionUtils.addStringToList(result, descriptor.getSymbol());
				}
			}
		}

		return CollectionUtils.stringListToArray(result);
	}

	protected void updateOpenPosition(int updateCommand, OpenPositionUpdate openPositionUpdate) {		
		String openPositionId = openPositionUpdate.getOpenPosition().getTradeID();

		// The info object carries only id, account and offer, and it is what subscribers receive
		// for each kind of update.
		OpenPositionInfoBuilder builder = new OpenPositionInfoBuilder();
		builder.setId(openPositionId);
		builder.setAccountId(openPositionUpdate.getOpenPosition().getAccountId());
		builder.setOfferId(openPositionUpdate.getOpenPosition().getOfferId());
		OpenPositionInfo info = builder.build();

		// update command: 0 - insert, 1 - update, 2 - delete
		if (updateCommand == 1) {
			// An update mutates the stored instance in place through the OpenPositionBuilder cast,
			// so stored positions must be OpenPositionBuilder instances; an update for an unknown
			// id is only logged and publishes no event.
			OpenPosition openPosition = storage.getOpenPositionByTradeId(openPositionId);			
			if (openPosition != null) {
				OpenPositionsUpdater.makeUpdate((OpenPositionBuilder)openPosition, openPositionUpdate);
				notifyOnChanged(info);	
			} else {
				logger.info("OpenPositionsManager. Update open position with id: " + openPositionId + " - position doesn't exist");
			}			
		}

		// An insert is not stored here; processInsertCommand stores it only after instrument
		// subscription and the offer check finish.
		if (updateCommand == 0) {
			processInsertCommand(info, openPositionUpdate.getOpenPosition());
		}

		// The delete event is published whether or not the id was in the store.
		if (updateCommand == 2) {
			storage.removeOpenPosition(openPositionId);
			notifyOnDelete(info);
		}
	}

	/**
	 * Instruments whose subscription status is null or "T" go through checkAndLoadCrossCources and
	 * any other status through subscribeInstruments, the same split as splitToSubscriptionType.
	 * When the offer has no instrument descriptor, the position is never stored and no insert
	 * event is published.
	 */
	protected void processInsertCommand(OpenPositionInfo openPositionInfo, OpenPosition openPosition) {
		InstrumentDescriptor instrument = instrumentsProvider.getInstrumentDescriptorByOfferId(openPositionInfo.getOfferId());
		if (instrument != null) {
			SubscribeInstrumentsCallback subscribeCallback = new SubscribeInstrumentsCallback();
			subscribeCallback.setOpenPositionInfo(openPositionInfo);
			subscribeCallback.setOpenPosition(openPosition);

			String symbol = instrument.getSymbol();
			subscribeCallback.setSymbol(symbol);

			if (instrument.getSubscriptionStatus() != null && !instrument.getSubscriptionStatus().equals("T")) { 
				instrumentsSubscriptionProvider.subscribeInstruments(new String[] {symbol}, subscribeCallback);
			} else {
				instrumentsSubscriptionProvider.checkAndLoadCrossCources(new String[] {symbol}, subscribeCallback);
			}
		}
	}

	/**
	 * Each notify method wraps the position info in its own action type and passes it to the
	 * change publisher; notifyOnRefresh carries no position info.
	 */
	public void notifyOnChanged(OpenPositionInfo openPositionInfo) {
		openPositionChangePublisher.notifyAction(OpenPositionManagerOnChangedAction.create(openPositionInfo));
	}

	public void notifyOnInsert(OpenPositionInfo openPositionInfo) {
		openPositionChangePublisher.notifyAction(OpenPositionManagerOnInsertAction.create(openPositionInfo));
	}

	public void notifyOnDelete(OpenPositionInfo openPositionInfo) {
		openPositionChangePublisher.notifyAction(OpenPositionManagerOnDeleteAction.create(openPositionInfo));
	}

	public void notifyOnRefresh() {
		openPositionChangePublisher.notifyAction(OpenPositionManagerOnRefreshAction.create());
	}

	protected void checkLoaded() {
		// Called from the reply counter and both dependency listeners, so whichever of the three
		// becomes ready last starts loading; the isLoaded check stops it once the state reports
		// loaded.
		if (leverageProfilesManagerIsLoaded && instrumentsManagerIsLoaded && meLoaded && !getState().isLoaded()) {
			loadInstrumentsAndOffersIfRequired();
		}
	}

	/**
	 * Example: symbols X with status null, Y with "T" and Z with any other status give cross X and
	 * Y and ordinary Z. Symbols whose descriptor lookup returns null are left out of both lists.
	 */
	protected SplitedBySubscriptionType splitToSubscriptionType() {
		SplitedBySubscriptionType result = new SplitedBySubscriptionType();

		list ordinarySubList = new list();
		list crossSubList = new list();

		String[] instrumentsSymbols = getAllSymbols();

		for (int i = 0; i <= instrumentsSymbols.length - 1; ++i) {
			InstrumentDescriptor descriptor = instrumentsProvider.getInstrumentDescriptorBySymbol(instrumentsSymbols[i]);
			if (descriptor == null) {
				continue;
			}

			if (descriptor.getSubscriptionStatus() == null || descriptor.getSubscriptionStatus().equals("T")) {
				if (!CollectionUtils.containsStringInList(crossSubList, instrumentsSymbols[i])) {
					CollectionUtils.addStringToList(crossSubList, instrumentsSymbols[i]);	
				}				
			} else {
				if (!CollectionUtils.containsStringInList(ordinarySubList, instrumentsSymbols[i])) {
					CollectionUtils.addStringToList(ordinarySubList, instrumentsSymbols[i]);	
				}				
			}
		}

		result.InstrumentsForOrdinarySubscription = CollectionUtils.stringListToArray(ordinarySubList);
		result.InstrumentsForCrossSubscription = CollectionUtils.stringListToArray(crossSubList);

		return result;
	}

	protected void loadInstrumentsAndOffersIfRequired() {
		// Both subscriptions are started with no-op callbacks and not waited on; only the offer
		// check decides when the refresh completes, through completeRefreshAction.
		SplitedBySubscriptionType splitedBySubscriptionType = splitToSubscriptionType();

		if (splitedBySubscriptionType.InstrumentsForOrdinarySubscription.length > 0) {
			instrumentsSubscriptionProvider.subscribeInstruments(splitedBySubscriptionType.InstrumentsForOrdinarySubscription, new DummySubscribeInstrumentsCallback());
		}

		if (splitedBySubscriptionType.InstrumentsForCrossSubscription.length > 0) {
			instrumentsSubscriptionProvider.checkAndLoadCrossCources(splitedBySubscriptionType.InstrumentsForCrossSubscription, new DummySubscribeInstrumentsCallback());
		}

		String[] offerIds = getOfferIds();
		dxFeedOffersEnsurer.check(offerIds, completeRefreshAction);
	}

	/**
	 * Unlike getAllSymbols, offer ids are not de-duplicated: positions on offers a, a and b give
	 * three entries.
	 */
	protected String[] getOfferIds() {
		OpenPosition[] openPositions = storage.getAllOpenPositions();

		list offerIds = new list();

		for (int i = 0; i <= openPositions.length - 1; ++i) {
			CollectionUtils.addStringToList(offerIds, openPositions[i].getOfferId());
		}

		return CollectionUtils.stringListToArray(offerIds);
	}

	/**
	 * Reached only through completeRefreshAction after the offer check; the zero-account path in
	 * refresh publishes the same state and event without calling this method.
	 */
	protected void completeRefresh() {
		stopTimeout();
		notifyStateChange(2);
		notifyOnRefresh();
	}

	/**
	 * Runs when the timeout elapses and builds a message naming each missing part; with only
	 * instruments loaded, the message ends "loaded: Leverages manager Open positions not loaded".
	 * It then resets meLoaded and publishes state 0 with that message, leaving the store and the
	 * dependency flags as they are.
	 */
	protected class TimeoutAction implements action {

		@Override
		public void invoke() {
			stopTimeout();
			String errorMessage = "OpenPositionsManager Timeout error : Dependent managers are not all loaded:";

			if (!leverageProfilesManagerIsLoaded) {
				errorMessage += " Leverages manager";
			}

			if (!instrumentsManagerIsLoaded) {
				errorMessage += " Instruments manager";
			}

			if (!meLoaded) {
				errorMessage += " Open positions not loaded";
			}

			meLoaded = false;
			notifyStateChangeWithError(0, errorMessage);
		}
	}

	protected class CompleteRefreshAction implements action {

		@Override
		public void invoke() {
			completeRefresh();
		}

	}

	/**
	 * Result holder filled by splitToSubscriptionType, which sets both arrays.
	 */
	protected class SplitedBySubscriptionType {

		public String[] InstrumentsForOrdinarySubscription;
		public String[] InstrumentsForCrossSubscription;

	}

	/**
	 * Forwards every routed message to processMessage.
	 */
	protected class ReceiveNewMessageListener implements
			IReceiveNewMessageListener {

		@Override
		public void onNewMessageReceive(IMessage message) {
			processMessage(message);
		}
	}

	/**
	 * Tracks the instrument subscription provider's state; a not-loaded state clears the flag, and
	 * a loaded one retries checkLoaded.
	 */
	protected class InstrumentsManagerStateChangeListener implements
			IDataManagerStateChangeListener {

		@Override
		public void onStateChange(IDataManagerState state) {
			instrumentsManagerIsLoaded = state.isLoaded();
			if (instrumentsManagerIsLoaded) {
				checkLoaded();
			}
		}
	}

	/**
	 * Same pattern for the leverage profiles manager.
	 */
	protected class LeverageProfilesManagerStateChangeListener implements
			IDataManagerStateChangeListener {

		@Override
		public void onStateChange(IDataManagerState state) {
			leverageProfilesManagerIsLoaded = state.isLoaded();
			if (leverageProfilesManagerIsLoaded) {
				checkLoaded();
			}
		}
	}

	/**
	 * Watches each per-account command; onSuccess does nothing because the positions are taken
	 * from GetOpenPositions messages in processMessage.
	 */
	protected class GetCommandStatusListener implements ICommandStatusListener {

		@Override
		public void onSuccess(IMessage message) {
		}

		/**
		 * A single failed or cancelled account aborts the whole refresh: state 0 is published
		 * first, and then the counter, flags and store are reset.
		 */
		@Override
		public void onError(String reason) {
			notifyStateChange(0);
			clear();
		}

		@Override
		public void onCancel() {
			notifyStateChange(0);
			clear();
		}

		/**
		 * Clearing the dependency flags means checkLoaded cannot pass until both dependencies
		 * report loaded again through their listeners.
		 */
		protected void clear() {
			stopTimeout();
			requestsNumber = 0;
			leverageProfilesManagerIsLoaded = false;
			instrumentsManagerIsLoaded = false;
			meLoaded = false;
			storage.clear();
		}
	}

	/**
	 * Carries one inserted position through instrument subscription and the offer check; all three
	 * setters must be called before the subscription is requested, as processInsertCommand does.
	 */
	protected class SubscribeInstrumentsCallback implements ISubscribeInstrumentsCallback {

		protected OpenPosition openPosition;
		protected OpenPositionInfo openPositionInfo = null;
		protected String symbol = null;

		public SubscribeInstrumentsCallback() {

		}

		/**
		 * Stores the position and publishes the insert only when the offer check invokes
		 * FinishCallback.
		 */
		protected void finish() {
			storage.addOpenPosition(openPosition);
			notifyOnInsert(openPositionInfo);
		}

		public void instrumentSubscribed() {
			dxFeedOffersEnsurer.check(new String[] { openPositionInfo.getOfferId() }, new FinishCallback());
		}

		@Override
		public void onSuccess() {
			instrumentSubscribed();
		}

		/**
		 * A subscription error is only logged, and the insert still goes on to the offer check, so
		 * the position is stored either way.
		 */
		@Override
		public void onError(String reason, String[] notSubscribed) {
			String errorMessage = "OpenPositionsManager. Silence subscribe on '" + symbol + ".' error: " + reason;
			logger.error(errorMessage);
			instrumentSubscribed();
		}

		public void setOpenPosition(OpenPosition openPosition) {
			this.openPosition = openPosition;
		}

		public void setOpenPositionInfo(OpenPositionInfo openPositionInfo) {
			this.openPositionInfo = openPositionInfo;
		}

		public void setSymbol(String symbol) {
			this.symbol = symbol;
		}

		protected class FinishCallback implements action {

			@Override
			public void invoke() {
				finish();
			}

		}

	}

	/**
	 * No-op callback for the bulk subscriptions made while loading, whose outcome does not affect
	 * when the refresh completes.
	 */
	protected class DummySubscribeInstrumentsCallback implements ISubscribeInstrumentsCallback {

		@Override
		public void onSuccess() {

		}

		@Override
		public void onError(String reason, String[] notSubscribed) {

		}
	}

}
