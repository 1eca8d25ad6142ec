/*
 * Keeps a local cache of instruments and their descriptors, filled from router messages, and
 * serves lookups, subscription requests, refreshes and on-demand loads from it. The static create
 * method wires in the collaborators, builds a subscription manager that shares this manager's
 * three storages, and then registers one listener for five message types. processMessage sorts
 * each incoming message into storage updates, change notifications or a reset on disconnect. A
 * single DataManagerState object is changed in place and broadcast to state listeners. Instrument
 * changes and additions reach change listeners through publisher actions.
 */
package com.pridaria.api.tradingdata.instruments;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentBuilder;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.instrument.InstrumentUpdate;
import com.pridaria.api.entity.instrument.InternalInstrumentDescriptor;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getinstrumentdescriptors.IGetInstrumentDescriptorsMessage;
import com.pridaria.api.entity.messages.getinstruments.impl.GetInstrumentsMessage;
import com.pridaria.api.entity.messages.instruments.ICreateInstrumentChangeNotificationMessage;
import com.pridaria.api.entity.messages.updatemessages.IInstrumentUpdateMessage;
import com.pridaria.api.entity.session.TradingSessionProvider;
import com.pridaria.api.entity.tradingdata.DataManagerState;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.instruments.IGetInstrumentsCallback;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentChangeListener;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;
import com.pridaria.api.interfaces.tradingdata.offers.IManageOffersProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.eventlogger.EventManager;
import com.pridaria.api.service.eventlogger.ExecutionTimeEventBuilder;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisherAction;
import com.pridaria.api.tradingdata.instruments.loader.IInstrumentLoader;
import com.pridaria.api.tradingdata.instruments.loader.IInstrumentLoaderCallback;
import com.pridaria.api.tradingdata.instruments.loader.InstrumentLoader;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.IClientCrossSymbolsProvider;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.IInstrumentsSubscriptionManager;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.QueuedInstrumentsSubscriptionManager;
import com.pridaria.api.tradingdata.publisher.DataManagerStatePublisher;
import com.pridaria.api.tradingdata.publisher.IDataManagerStatePublisher;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.CollectionUtils;
import com.pridaria.api.utils.IDxFeedNamesProvider;
import com.pridaria.api.utils.StringUtil;
import com.pridaria.api.utils.mapvalue.StringValueObject;

/**
 * Main class for work with instruments
 * 
 * @see IInstrumentsManager
 * 
 */
public class InstrumentsManager
		implements IInstrumentsManager {

	/**
	 * Instrument cache. create passes this same object to the subscription manager, and
	 * processMessage clears it on a Disconnected message.
	 */
	protected InstrumentsStorage storage;
	/**
	 * Descriptor cache, also shared with the subscription manager. Each GetInstrumentDescriptors
	 * message replaces its whole contents.
	 */
	protected InstrumentDescriptorsStorage descriptorsStorage;
	/**
	 * Symbols whose subscription-status updates processUpd applies. This object is also handed to
	 * the subscription manager, and processUpd removes a symbol once its status update takes
	 * effect.
	 */
	protected InstrumentUpdatesStorage instrumentUpdatesStorage;
	/**
	 * One mutable instance for the manager's whole life. notifyStateChange changes it and
	 * publishes it, so listeners and getState callers all see the same object.
	 */
	protected DataManagerState state;
	protected IDataManagerStatePublisher stateChangePublisher;
	protected ICommonPublisher instrumentChangePublisher;
	protected ICommandFactory commandFactory;
	protected IMessageRouter messageRouter;
	protected IMessageExecutor messageExecutor;
	protected ISessionProvider sessionProvider;
	protected IMessageFactory messageFactory;
	protected IRequestNumberGenerator requestNumberGenerator;
	protected IConnectionStatusManager connectionStatusManager;
	protected IInstrumentsSubscriptionManager instrumentsSubscriptionManager;
	protected IInstrumentLoader instrumentLoader;
	protected ILogger logger;
	/**
	 * A single instance that receives all five message types registered in
	 * subscribeOnRequiredMessages.
	 */
	protected ReceiveNewMessageListener receiveNewMessageListener;

	/**
	 * Builds only the local storages, publishers and listener. The router, executor, loader and
	 * subscription manager stay null until create assigns them, so requests and message handling
	 * need an instance built through create.
	 */
	public InstrumentsManager() {
		storage = new InstrumentsStorage();
		descriptorsStorage = new InstrumentDescriptorsStorage();
		instrumentUpdatesStorage = new InstrumentUpdatesStorage();
		state = new DataManagerState();
		stateChangePublisher = new DataManagerStatePublisher();
		instrumentChangePublisher = new CommonPublisher();
		setReceiveNewMessageListener();
		logger = LogManager.getLogger();
	}

	/**
	 * The instance is built first so that its storages exist before they are passed to the
	 * subscription manager. Message subscription runs last, after the loader and subscription
	 * manager are set, because a Disconnected message calls stop on both of them.
	 */
	public static InstrumentsManager create(ICommandFactory commandFactory, IMessageRouter messageRouter,
									 IMessageExecutor messageExecutor, ISessionStorage sessionStorage,
									 IMessageFactory messageFactory, IRequestNumberGenerator requestNumberGenerator,
									 IConnectionStatusManager connectionStatusManager,
									 IInstrumentDescriptorsSeparator separator, IDxFeedNamesProvider dxFeedNamesProvider,
									 IClientCrossSymbolsProvider clientCrossSymbolsProvider, IManageOffersProvider manageOffersProvider) {
		InstrumentsManager instance = new InstrumentsManager();
		instance.commandFactory = commandFactory;
		instance.messageRouter = messageRouter;
		instance.messageExecutor = messageExecutor;
		// Wraps the session storage. refresh asks it for the current session each time it sends a
		// request.
		instance.sessionProvider = TradingSessionProvider.create(sessionStorage);
		instance.messageFactory = messageFactory;
		instance.requestNumberGenerator = requestNumberGenerator;
		instance.connectionStatusManager = connectionStatusManager;
		// The subscription manager receives this manager's descriptor, instrument and update
		// storages, so changes it makes are visible to the lookups here.
		instance.instrumentsSubscriptionManager = QueuedInstrumentsSubscriptionManager.create(commandFactory,
				messageRouter, messageExecutor, sessionStorage, messageFactory, requestNumberGenerator,
				instance.descriptorsStorage, instance.storage, separator, manageOffersProvider,
				instance.instrumentUpdatesStorage);
		// A null provider is simply not passed on. The cast holds because the field was just
		// assigned a QueuedInstrumentsSubscriptionManager.
		if (clientCrossSymbolsProvider != null) {
			QueuedInstrumentsSubscriptionManager subscriptionManager = (QueuedInstrumentsSubscriptionManager) instance.instrumentsSubscriptionManager;
			subscriptionManager.setClientCrossSymbolsProvider(clientCrossSymbolsProvider);
		}
		instance.instrumentLoader = InstrumentLoader.create(commandFactory, messageRouter, messageExecutor, sessionStorage,
				messageFactory, requestNumberGenerator);
		instance.subscribeOnRequiredMessages();
		return instance;
	}

	/**
	 * Set provider of client cross-symbols
	 * 
	 * @param provider
	 */
	public void setClientCrossSymbolsProvider(IClientCrossSymbolsProvider provider) {
		// Relies on the subscription manager being the queued implementation that create installs.
		QueuedInstrumentsSubscriptionManager subscriptionManager = (QueuedInstrumentsSubscriptionManager) instrumentsSubscriptionManager;
		subscriptionManager.setClientCrossSymbolsProvider(provider);
	}

	/**
	 * {@inheritDoc}
	 */
	public void subscribeInstrumentChange(IInstrumentChangeListener listener) {
		// Like the other argument checks here, a null listener is logged and rejected with an
		// exception of code 2 rather than ignored.
		if (listener == null) {
			logger.error("InstrumentsManager.subscribeInstrumentChange(): listener is not set");
			throw exception.create(2, "listener is not set");
		}
		instrumentChangePublisher.subscribe(listener);

	}

	/**
	 * {@inheritDoc}
	 */
	public void unsubscribeInstrumentChange(IInstrumentChangeListener listener) {
		if (listener == null) {
			logger.error("InstrumentsManager.unsubscribeInstrumentChange(): listener is not set");
			throw exception.create(2, "listener is not set");
		}
		instrumentChangePublisher.unsubscribe(listener);

	}

	/**
	 * {@inheritDoc}
	 */
	public Instrument[] getAllInstruments() {
		// Returns whatever the storage holds at the moment, which is empty after a Disconnected
		// message until instruments are added again.
		logger.info("InstrumentsManager. Get all instruments");
		return storage.getAllInstruments();
	}

	/**
	 * {@inheritDoc}
	 */
	public InstrumentDescriptor[] getAllInstrumentDescriptors() {
		logger.info("InstrumentsManager. Get all instrument descriptors");
		return descriptorsStorage.getAllInstrumentDescriptors();
	}

	/**
	 * {@inheritDoc}
	 */
	public Instrument getInstrumentBySymbol(String symbol) {
		// Both null and zero-length symbols are rejected. Other string arguments are checked the
		// same way.
		if ((symbol == null) || (stdlib.len(symbol) == 0)) {
			logger.error("InstrumentsManager.getInstrumentBySymbol(): symbol is not set");
			throw exception.create(2, "symbol is not set");
		}
		logger.debug("InstrumentsManager. Get instrument by symbol: " + symbol);
		return storage.getInstrumentBySymbol(symbol);
	}

	/**
	 * {@inheritDoc}
	 */
	public Instrument getInstrumentByOfferId(String offerId) {
		if ((offerId == null) || (stdlib.len(offerId) == 0)) {
			logger.error("InstrumentsManager.getInstrumentByOfferId(): offerId is not set");
			throw exception.create(2, "offerId is not set");
		}
		logger.debug("InstrumentsManager. Get instrument by offerId: " + offerId);
		// Returns the storage result, which is null for an offer id that is not cached, as
		// processCreateChangeNotification checks.
		return storage.getInstrumentByOfferId(offerId);
	}

	/**
	 * {@inheritDoc}
	 */
	public void subscribeStateChange(IDataManagerStateChangeListener listener) {
		if (listener == null) {
			logger.error("InstrumentsManager.subscribeStateChange(): listener is not set");
			throw exception.create(2, "listener is not set");
		}
		stateChangePublisher.subscribe(listener);

	}

	/**
	 * {@inheritDoc}
	 */
	public void unsubscribeStateChange(IDataManagerStateChangeListener listener) {
		if (listener == null) {
			logger.error("InstrumentsManager.unsubscribeStateChange(): listener is not set");
			throw exception.create(2, "listener is not set");
		}
		stateChangePublisher.unsubscribe(listener);

	}

	/**
	 * {@inheritDoc}
	 */
	public InstrumentDescriptor getInstrumentDescriptorByOfferId(String offerId) {
		if ((offerId == null) || (stdlib.len(offerId) == 0)) {
			logger.error("InstrumentsManager.getInstrumentDescriptorByOfferId(): offerId is not set");
			throw exception.create(2, "offerId is not set");
		}
		return descriptorsStorage.getInstrumentDescriptorByOfferId(offerId);
	}

	/**
	 * {@inheritDoc}
	 */
	public InstrumentDescriptor getInstrumentDescriptorBySymbol(String symbol) {
		if ((symbol == null) || (stdlib.len(symbol) == 0)) {
			logger.error("InstrumentsManager.getInstrumentDescriptorBySymbol(): symbol is not set");
			throw exception.create(2, "symbol is not set");
		}
		return descriptorsStorage.getInstrumentDescriptorBySymbol(symbol);
	}
	
	/**
	 * Get instrument descriptor by DXFeed symbol
	 * @param dxfeedSymbol DXFeed symbol of the instrument
	 * @return {@link InstrumentDescriptor}
	 */
	public InstrumentDescriptor getInstrumentDescriptorByDxfeedSymbol(String dxfeedSymbol) {
		if ((dxfeedSymbol == null) || (stdlib.len(dxfeedSymbol) == 0)) {
			logger.error("InstrumentsManager.getInstrumentDescriptorByDxfeedSymbol(): symbol is not set");
			throw exception.create(2, "symbol is not set");
		}
		// The DXFeed lookup is answered entirely from the descriptor storage, so it only knows
		// symbols from the last descriptors message.
		return descriptorsStorage.getInstrumentDescriptorByDxfeedSymbol(dxfeedSymbol);
	}
	
	/**
	 * Get DXFeed symbol by instrument symbol
	 * @param symbol internal instrument name
	 * @return DXFeed symbol of the instrument
	 */
	public String getDxfeedSymbolBySymbol(String symbol) {
		if ((symbol == null) || (stdlib.len(symbol) == 0)) {
			logger.error("InstrumentsManager.getDxfeedSymbolBySymbol(): symbol is not set");
			throw exception.create(2, "symbol is not set");
		}
		// The reverse mapping also comes from descriptors, not from loaded instruments.
		return descriptorsStorage.getDxfeedSymbolBySymbol(symbol);
	}

	
	/**
	 * methodName is used only to build the log text. An empty symbols array passes and is
	 * forwarded as is.
	 */
	protected void checkSubscrParameters(String methodName, String[] symbols,
			ISubscribeInstrumentsCallback callback) {
		if (symbols == null) {
			logger.error("InstrumentsManager." + methodName + "(): " + "symbols is not set");
			throw exception.create(2, "symbols is not set");
		}
		if (callback == null) {
			logger.error("InstrumentsManager." + methodName + "(): " + "callback is not set");
			throw exception.create(2, "callback is not set");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void subscribeInstruments(String[] symbols, ISubscribeInstrumentsCallback callback) {
		checkSubscrParameters("subscribeInstruments", symbols, callback);
		// The connection is checked before any work. On failure the caller's own callback is
		// called at once with the symbols unchanged, so no timing event is recorded and no offer
		// ids are turned into symbols.
		if (!connectionStatusManager.getConnectionStatus().isConnected()) {
			logger.warning("InstrumentsManager. Subscribe instruments: Session not connected");
			callback.onError("Session not connected.", symbols);
			return;
		}
		logger.info("InstrumentsManager.subscribeInstruments(" + StringUtil.arrayToString(symbols) + ")");
		// The false flag is the only difference from subscribeInstrumentsAndStoreOnServer, which
		// passes true for the same request.
		instrumentsSubscriptionManager.subscribeInstruments(symbols,
				createLocalSubscribeInstrumentsCallback("SubscribeInstruments", callback), false);
	}

	/**
	 * Check instruments and involve loading of the cross-rates when needed
	 * 
	 * @param symbols
	 * @param callback
	 */
	public void checkAndLoadCrossCources(String[] symbols, ISubscribeInstrumentsCallback callback) {
		checkSubscrParameters("checkAndLoadCrossCources", symbols, callback);
		if (!connectionStatusManager.getConnectionStatus().isConnected()) {
			logger.warning("InstrumentsManager. checkAndLoadCrossCources: Session not connected");
			callback.onError("Session not connected.", symbols);
			return;
		}
		logger.info("InstrumentsManager.checkAndLoadCrossCources(" + StringUtil.arrayToString(symbols) + ")");
		// Uses the same connection gate and callback wrapping as subscription, but the
		// subscription manager takes no storage flag here.
		instrumentsSubscriptionManager.checkAndLoadCrossCources(symbols,
				createLocalSubscribeInstrumentsCallback("CheckAndLoadCrossCources", callback));
	}

	/**
	 * {@inheritDoc}
	 */
	public void unsubscribeInstruments(String[] symbols, ISubscribeInstrumentsCallback callback) {
		checkSubscrParameters("unsubscribeInstruments", symbols, callback);
		if (!connectionStatusManager.getConnectionStatus().isConnected()) {
			logger.warning("InstrumentsManager. Unsubscribe instruments: Session not connected");
			callback.onError("Session not connected.", symbols);
			return;
		}
		logger.info("InstrumentsManager.unsubscribeInstruments(" + StringUtil.arrayToString(symbols) + ")");
		instrumentsSubscriptionManager.unsubscribeInstruments(symbols,
				createLocalSubscribeInstrumentsCallback("UnsubscribeInstruments", callback), false);
	}

	/**
	 * {@inheritDoc}
	 */
	public void subscribeInstrumentsAndStoreOnServer(String[] symbols, ISubscribeInstrumentsCallback callback) {
		checkSubscrParameters("subscribeInstrumentsAndStoreOnServer", symbols, callback);
		if (!connectionStatusManager.getConnectionStatus().isConnected()) {
			logger.warning("InstrumentsManager. Subscribe instruments: Session not connected");
			callback.onError("Session not connected.", symbols);
			return;
		}
		logger.info("InstrumentsManager.subscribeInstrumentsAndStoreOnServer(" + StringUtil.arrayToString(symbols)
				+ ")");
		// Passes true as the third argument, so the subscription manager is told to keep the
		// change on the server.
		instrumentsSubscriptionManager.subscribeInstruments(symbols,
				createLocalSubscribeInstrumentsCallback("SubscribeInstrumentsAndStoreOnServer", callback), true);
	}

	/**
	 * {@inheritDoc}
	 */
	public void unsubscribeInstrumentsAndStoreOnServer(String[] symbols, ISubscribeInstrumentsCallback callback) {
		checkSubscrParameters("unsubscribeInstrumentsAndStoreOnServer", symbols, callback);
		if (!connectionStatusManager.getConnectionStatus().isConnected()) {
			logger.warning("InstrumentsManager. Unsubscribe instruments: Session not connected");
			callback.onError("Session not connected.", symbols);
			return;
		}
		// Same path as unsubscribeInstruments with the flag set to true, but no request line is
		// logged.
		instrumentsSubscriptionManager.unsubscribeInstruments(symbols,
				createLocalSubscribeInstrumentsCallback("UnsubscribeInstrumentsAndStoreOnServer", callback), true);
	}

	/**
	 * Each request gets its own wrapper, and the wrapper's timer starts at creation. The recorded
	 * time therefore runs from the request until the subscription manager reports back.
	 */
	protected ISubscribeInstrumentsCallback createLocalSubscribeInstrumentsCallback(String eventName,
			ISubscribeInstrumentsCallback callback) {
		return LocalSubscribeInstrumentsCallback_create(eventName, callback, this);
	}

	/**
	 * Check if the price stream has subscribed instruments
	 * 
	 * @param streamId
	 * @return true if price stream with the specified Id has at least one
	 *         subscribed instrument
	 */
	public boolean isPriceStreamHasSubscribedInstruments(String streamId) {
		if ((streamId == null) || (stdlib.len(streamId) == 0)) {
			logger.error("InstrumentsManager.isPriceStreamHasSubscribedInstruments(): streamId is not set");
			throw exception.create(2, "streamId is not set");
		}
		// The answer comes from descriptor data, so it reflects subscription state as the
		// descriptors record it.
		return descriptorsStorage.isPriceStreamHasSubscribedInstruments(streamId);
	}

	/**
	 * {@inheritDoc}
	 */
	public Instrument[] getSubscribedInstruments() {
		return storage.getSubscribedInstruments();
	}

	/**
	 * {@inheritDoc}
	 */
	public IDataManagerState getState() {
		// Returns the live state object, not a snapshot, so later notifyStateChange calls are seen
		// through it.
		return state;
	}

	/**
	 * {@inheritDoc}
	 */
	public void refresh() {
		// Asks the server again for every instrument whose descriptor is marked subscribed. For
		// example, descriptors A (status "T"), B (null) and C (status "V") yield offer ids [A, C];
		// the state goes to 1 and a GetAllInstruments command with the next request number is
		// sent. The reply is handled as a GetInstruments message in processMessage. If no
		// descriptor qualifies, the state goes straight to 2 and nothing is sent.
		logger.info("InstrumentsManager. Load all instruments from server");
		// A refresh while the state reports loading is dropped, not queued.
		if (getState().isLoading()) {
			logger.warning("InstrumentsManager. Manager not loaded yet");
			return;
		}
		if (!connectionStatusManager.getConnectionStatus().isConnected()) {
			logger.warning("InstrumentsManager. Session not connected");
			return;
		}
		// The list holds StringValueObject wrappers and is unwrapped into a String array below.
		list subscribedOfferIds = new list();
		InstrumentDescriptor[] descriptors = getAllInstrumentDescriptors();
		for (int index = 0; index <= descriptors.length - 1; index++) {
			InstrumentDescriptor descriptor = descriptors[index];
			// The null checks come before equals, so a descriptor without a status is skipped
			// instead of failing.
			if (((descriptor.getSubscriptionStatus() != null) && descriptor.getSubscriptionStatus().equals("T"))
					|| ((descriptor.getSubscriptionStatus() != null) && descriptor.getSubscriptionStatus().equals("V"))) {
				subscribedOfferIds.add(StringValueObject.create(descriptor.getOfferId()));
			} 
		}
		if (subscribedOfferIds.length() > 0) {
			String[] offerIds = new String[subscribedOfferIds.length()];
			for (int index = 0; index <= subscribedOfferIds.length() - 1; index++) {
				offerIds[index] = ((StringValueObject) subscribedOfferIds.get(index)).get();
			}
			// The state is published before the command executes, so listeners hear of the change
			// before the request is sent.
			notifyStateChange(1);
			commandFactory.createGetAllInstrumentsCommand(offerIds, messageExecutor,
					sessionProvider.getSession(), messageFactory,
					requestNumberGenerator.getNextRequestNumber()).execute();
		} else {
			logger.warning("InstrumentsManager. No instruments descriptors found for refresh");
			notifyStateChange(2);
		}
	}

	/**
	 * Load instruments with information in case of getting instruments by
	 * offerId and this instruments are not loaded to the storage yet
	 * 
	 * @param offerIds
	 * @param callback
	 */
	public void getOrLoadInstrumentsByOfferIds(String[] offerIds, IGetInstrumentsCallback callback) {
		// Serves offer ids from the cache and loads only those that are missing from the cache but
		// known as descriptors. For example, with [10, 11, 12], where 10 is cached, 11 exists only
		// as a descriptor and 12 is unknown, only [11] is loaded; on success the callback gets the
		// storage result for all three. Unknown ids cause no error. When nothing needs loading,
		// the callback is called synchronously.
		if (offerIds == null) {
			logger.error("InstrumentsManager.getOrLoadInstrumentsByOfferIds(): offerIds is not set");
			throw exception.create(2, "offerIds is not set");
		}
		if (callback == null) {
			logger.error("InstrumentsManager.getOrLoadInstrumentsByOfferIds(): callback is not set");
			throw exception.create(2, "callback is not set");
		}
		list notLoadedOfferIds = new list();
		for (int index = 0; index <= offerIds.length - 1; index++) {
			Instrument instrument = storage.getInstrumentByOfferId(offerIds[index]);
			if (instrument == null) {
				InstrumentDescriptor descriptor = descriptorsStorage.getInstrumentDescriptorByOfferId(offerIds[index]);
				if (descriptor != null) {
					notLoadedOfferIds.add(StringValueObject.create(offerIds[index]));
				}
			}
		}
		if (notLoadedOfferIds.length() > 0) {
			// The loader callback keeps the full original array, not just the missing ids, so the
			// final answer covers everything the caller asked for.
			IInstrumentLoaderCallback loaderCallback = InstrumentLoaderCallback_create(storage, offerIds, callback);
			instrumentLoader.loadInstrument(CollectionUtils.stringListToArray(notLoadedOfferIds), loaderCallback);
		} else {
			callback.onSuccess(storage.getInstrumentsByOfferIds(offerIds));
		}
	}

	/**
	 * The action delivers onChange. The publisher gives it each subscribed listener through
	 * setListener before execute runs.
	 */
	protected void notifyInstrumentChanged(Instrument instrument) {
		instrumentChangePublisher.notifyAction(InstrumentChangedAction_create(instrument));
	}
	
	/**
	 * Same delivery as notifyInstrumentChanged, but it calls onAdd.
	 */
	protected void notifyInstrumentAdded(Instrument instrument) {
		instrumentChangePublisher.notifyAction(InstrumentAddedAction_create(instrument));
	}

	/**
	 * Changes the shared state object in place, then publishes that same object.
	 */
	protected void notifyStateChange(int newState) {
		logger.debug("InstrumentsManager. State status changed: " + String.valueOf(newState));
		state.setState(newState);
		stateChangePublisher.notifyStateChange(state);
	}

	protected void setReceiveNewMessageListener() {
		receiveNewMessageListener = ReceiveNewMessageListener_create(this);
	}

	/**
	 * These five type names are the only messages processMessage acts on. Any other type reaching
	 * it is only logged.
	 */
	protected void subscribeOnRequiredMessages() {
		messageRouter.subscribeNewMessageReceive("GetInstruments", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("Disconnected", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("InstrumentUpdateMessage", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("GetInstrumentDescriptors", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("CreateInstrumentChangeNotification", receiveNewMessageListener);
	}

	/**
	 * Dispatches by message type. Each branch guards against a null type before calling equals,
	 * and the cast in each branch matches the type name checked.
	 */
	protected void processMessage(IMessage message) {
		logger.debug("InstrumentsManager. Receive message: " + message.getType());
		if ((message.getType() != null) && message.getType().equals("GetInstruments")) {
			GetInstrumentsMessage msg = (GetInstrumentsMessage) message;
			InstrumentUpdate[] instruments = msg.getInstruments();
			// An update for a cached offer id is merged into the cached instrument and then passed
			// to processUpd. An unknown one is added to storage without any onAdd notification.
			for (int i = 0; i <= instruments.length - 1; i++) {
				InstrumentUpdate instrUpdate = instruments[i];
				Instrument instr = storage.getInstrumentByOfferId(instrUpdate.getInstrument().getOfferId());
				if (instr != null) {
					((InstrumentUpdate) instrUpdate).mergeToInstrument(instr);
					processUpd((InstrumentUpdate) instrUpdate);
				} else {
					storage.addInstrument(instruments[i].getInstrument());
				}
			}
			// Only the loading state is moved to 2 here. A GetInstruments reply that arrives in
			// any other state leaves the state unchanged.
			if (getState().isLoading()) {
				notifyStateChange(2);
			}
		} else if ((message.getType() != null) && message.getType().equals("GetInstrumentDescriptors")) {
			IGetInstrumentDescriptorsMessage msg = (IGetInstrumentDescriptorsMessage) message;
			InternalInstrumentDescriptor[] descriptors = msg.getInstrumentDescriptors();
			// Clearing first makes the message a full replacement, so descriptors the server no
			// longer lists disappear.
			descriptorsStorage.clear();
			for (int index = 0; index <= descriptors.length - 1; index++) {
				descriptorsStorage.addInstrumentDescriptor(descriptors[index]);
			}
		} else if ((message.getType() != null) && message.getType().equals("InstrumentUpdateMessage")) {
			IInstrumentUpdateMessage msg = (IInstrumentUpdateMessage) message;
			// The message supplies both the command code and the update, and updateInstrument
			// chooses the path.
			updateInstrument(msg.getUpdateCommand(), msg.getInstrument());
		} else if ((message.getType() != null) && message.getType().equals("CreateInstrumentChangeNotification")) {
			processCreateChangeNotification(((ICreateInstrumentChangeNotificationMessage) message).getOfferId());
		} else if ((message.getType() != null) && message.getType().equals("Disconnected")) {
			// Only instruments are cleared; descriptors remain until the next descriptors message.
			// The subscription manager and loader are stopped before state 0 is published.
			storage.clear();
			instrumentsSubscriptionManager.stop();
			instrumentLoader.stop();
			notifyStateChange(0);
		}
	}

	/**
	 * Code 1 goes through processUpd and its loaded-state check. Code 0 stores the instrument and
	 * sends onAdd without checking the state. Any other code is ignored.
	 */
	protected void updateInstrument(int updateCommand, InstrumentUpdate instrument) {
		if (updateCommand == 1) {
			processUpd(instrument);
		} else if (updateCommand == 0) {
			storage.addInstrument(instrument.getInstrument());
			notifyInstrumentAdded(instrument.getInstrument());
		}
	}

	/**
	 * Sends a change notification without altering any data. It does nothing while the state is
	 * not loaded or when the offer id is not cached.
	 */
	protected void processCreateChangeNotification(String offerId) {
		if (!getState().isLoaded()) {
			return;
		}
		Instrument instrument = storage.getInstrumentByOfferId(offerId);
		if (instrument == null) {
			return;
		}
		notifyInstrumentChanged(instrument);
	}

	/**
	 * Applies a server update to a cached instrument and notifies change listeners at most once.
	 * The main properties are always processed. The subscription status is processed only for
	 * symbols in the updates storage, and the descriptor is updated first. The symbol is removed
	 * only when the status step reports a change, so it stays pending across updates that change
	 * nothing.
	 */
	protected void processUpd(InstrumentUpdate instrumentUpdate) {
		if (!getState().isLoaded()) {
			return;
		}
		Instrument instrument = storage
				.getInstrumentByOfferId(instrumentUpdate.getInstrument().getOfferId());
		
		if (instrument == null) {
			return;
		}
		
		// The symbol is read before the main-property update runs, so the descriptor and
		// pending-symbol lookups use the symbol the instrument had when the update arrived.
		String instrSymbol = instrument.getSymbol();
		// Cached instruments must be InstrumentBuilder instances, because the updaters change them
		// through this cast.
		InstrumentBuilder builder = (InstrumentBuilder) instrument;

		boolean wasChanged = InstrumentsUpdater.processMainPropertiesUpdate(instrumentUpdate,
				builder);
		boolean descriptorWasUpdated = false;
		if (checkOurInitiatedUpdates(instrSymbol)) {
			// Update InstrumentDescriptor before processing the subscription status
			InstrumentDescriptor instrumentDescriptor = descriptorsStorage
					.getInstrumentDescriptorBySymbol(instrSymbol);
			InstrumentDescriptorUpdater.processUpdate(instrumentUpdate, instrumentDescriptor);
			
			descriptorWasUpdated = InstrumentsUpdater.processSubscriptionStatus(instrumentUpdate,
					builder);
			if (descriptorWasUpdated) {
				removeFromOurInitiatedUpdates(instrSymbol);
			}
		}
		// Either kind of change triggers the single notification, which carries the updated cached
		// object.
		wasChanged = wasChanged || descriptorWasUpdated;
		if (wasChanged) {
			notifyInstrumentChanged(builder);
		}
	}

	/**
	 * Check if update for specified instrument has been initiated by our
	 * application
	 * 
	 * @param instrumentSymbol
	 * @return true if specified instrument is among InstrumentUpdates storage
	 */
	protected boolean checkOurInitiatedUpdates(String instrumentSymbol) {
		return instrumentUpdatesStorage.hasSymbol(instrumentSymbol);
	}

	/**
	 * Remove specified instrument from InstrumentUpdatesStorage
	 * 
	 * @param instrumentSymbol
	 *            Instrument symbol name
	 */
	protected void removeFromOurInitiatedUpdates(String instrumentSymbol) {
		instrumentUpdatesStorage.removeSymbol(instrumentSymbol);
	}

	/**
	 * Reads the storage only when the loader reports success, so the result is whatever the
	 * storage holds for those ids at that moment.
	 */
	protected class InstrumentLoaderCallback
			implements IInstrumentLoaderCallback {

		protected InstrumentsStorage storage;
		protected String[] offerIds;
		protected IGetInstrumentsCallback callback;

		public void onSuccess() {
			callback.onSuccess(storage.getInstrumentsByOfferIds(offerIds));
		}

		public void onError(String errorMessage) {
			// Passes the loader's message through unchanged. The caller gets no partial results.
			callback.onError(errorMessage);
		}
	}

	/**
	 * Copies the arguments into the inner instance. The storage argument is the manager's own
	 * storage.
	 */
	protected InstrumentLoaderCallback InstrumentLoaderCallback_create(InstrumentsStorage storage2,
																String[] offerIds2, IGetInstrumentsCallback callback2) {
		InstrumentLoaderCallback r = new InstrumentLoaderCallback();
		r.offerIds = offerIds2;
		r.callback = callback2;
		r.storage = storage2;
		return r;
	}

	/**
	 * Wraps a caller's subscription callback to record request timing and to report failed symbols
	 * in a readable form.
	 */
	protected class LocalSubscribeInstrumentsCallback
			implements ISubscribeInstrumentsCallback {

		protected InstrumentsManager manager;
		protected ISubscribeInstrumentsCallback callback;
		protected ExecutionTimeEventBuilder event;

		/**
		 * Stops the timer and logs the performance event before forwarding, so the event is logged
		 * even if the caller's callback throws.
		 */
		public void onSuccess() {
			event.stop();
			EventManager.getLogger().performance(event.build());
			callback.onSuccess();
		}

		/**
		 * Entries that parse as integers are treated as offer ids and replaced by their descriptor
		 * symbols; other entries pass unchanged. For example, ["ABC", "22", "99"], where 22 maps
		 * to "DEF" and 99 is unknown, reaches the caller as ["ABC", "DEF"]. Unknown offer ids are
		 * dropped.
		 */
		public void onError(String errorMessage, String[] symbols) {
			list list = new list();
			for (int i = 0; i <= symbols.length - 1; i++) {
				String symbol = symbols[i];

				if (StringUtil.isIntNumber(symbol)) {
					InstrumentDescriptor instrument = manager.getInstrumentDescriptorByOfferId(symbol);
					if (instrument != null) {
						list.add(StringValueObject.create(instrument.getSymbol()));
					}
				} else {
					list.add(StringValueObject.create(symbol));
				}
			}
			// The event is closed with the error only after the translation, so the caller still
			// receives the error if a lookup above fails.
			event.stopWithError(errorMessage);
			callback.onError(errorMessage, CollectionUtils.stringListToArray(list));
		}
	}

	protected LocalSubscribeInstrumentsCallback LocalSubscribeInstrumentsCallback_create(String eventName,
																						 ISubscribeInstrumentsCallback callback2, InstrumentsManager manager2) {
		LocalSubscribeInstrumentsCallback r = new LocalSubscribeInstrumentsCallback();
		r.manager = manager2;
		r.callback = callback2;
		// The timer starts here, at the moment the wrapper is built.
		r.event = ExecutionTimeEventBuilder.create(eventName);
		r.event.start();
		return r;
	}

	/**
	 * Passes every routed message to the owning manager, so all handling runs on the router's
	 * calling thread.
	 */
	protected class ReceiveNewMessageListener
			implements IReceiveNewMessageListener {

		protected InstrumentsManager owner;

		public void onNewMessageReceive(IMessage message) {
			owner.processMessage(message);
		}
	}

	protected ReceiveNewMessageListener ReceiveNewMessageListener_create(InstrumentsManager owner2) {
		ReceiveNewMessageListener r = new ReceiveNewMessageListener();
		r.owner = owner2;
		return r;
	}

	/**
	 * Holds one listener at a time. The publisher must call setListener before execute, or execute
	 * has no listener to call.
	 */
	protected class InstrumentChangedAction
			implements ICommonPublisherAction {

		protected Instrument instrument;
		protected IInstrumentChangeListener listener;

		public void setListener(Object listener) {
			this.listener = (IInstrumentChangeListener) listener;
		}

		public void execute() {
			listener.onChange(instrument);
		}
	}
	
	/**
	 * Same contract as InstrumentChangedAction, but it calls onAdd.
	 */
	protected class InstrumentAddedAction
		implements ICommonPublisherAction {

		protected Instrument instrument;
		protected IInstrumentChangeListener listener;

		public void setListener(Object listener) {
			this.listener = (IInstrumentChangeListener) listener;
		}

		public void execute() {
			listener.onAdd(instrument);
		}
	}

	/**
	 * The listener is left unset here and is supplied later by the publisher.
	 */
	protected ICommonPublisherAction InstrumentChangedAction_create(Instrument instrument2) {
		InstrumentChangedAction r = new InstrumentChangedAction();
		r.instrument = instrument2;
		return r;
	}
	
	protected ICommonPublisherAction InstrumentAddedAction_create(Instrument instrument2) {
		InstrumentAddedAction r = new InstrumentAddedAction();
		r.instrument = instrument2;
		return r;
	}
}
