/*
 * Keeps a local store of offers, fills it from server responses and streamed updates, and
 * publishes state changes and per-offer add and change events to listeners. create wires the
 * collaborators and registers one listener with the message router for four message types. Every
 * routed message reaches processMessage, which sends GetOffers responses to processGetOffers,
 * offer updates to updateOffer, MDT reconnects to a partial resubscribe, and disconnects to
 * clearing the store. refresh and processRefreshSpecifiedMdt request offers through
 * GetAllOffersProcessor and subscribe to streams; both outcomes report to an
 * OffersRefreshController, whose callback then moves the shared state. Public reads return copies
 * whose bid, ask, high, low and pip cost come from the offers calculator.
 */
package com.pridaria.api.tradingdata.offers;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.entity.errors.FXConnectLiteErrorBuilder;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getoffers.IGetOffersMessage;
import com.pridaria.api.entity.messages.mdtconnected.IMdtConnectedMessage;
import com.pridaria.api.entity.messages.updatemessages.IOfferUpdateMessage;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.offer.OfferBuilder;
import com.pridaria.api.entity.offer.OfferInfo;
import com.pridaria.api.entity.offer.OfferInfoBuilder;
import com.pridaria.api.entity.offer.OfferUpdate;
import com.pridaria.api.entity.offer.RawOffer;
import com.pridaria.api.entity.offer.calculated.OffersBidAskCalculated;
import com.pridaria.api.entity.offer.calculated.OffersHighLowCalculated;
import com.pridaria.api.entity.tradingdata.DataManagerState;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IOfferChangeListener;
import com.pridaria.api.interfaces.tradingdata.offers.IOffersManager;
import com.pridaria.api.interfaces.tradingdata.offers.IRawOffersSnapshotCallback;
import com.pridaria.api.luaxstdlib.action;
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
import com.pridaria.api.tradingdata.calculators.offers.IOffersCalculator;
import com.pridaria.api.tradingdata.instruments.IInstrumentDescriptorsSeparator;
import com.pridaria.api.tradingdata.publisher.DataManagerStatePublisher;
import com.pridaria.api.tradingdata.publisher.IDataManagerStatePublisher;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.CollectionUtils;
import com.pridaria.api.utils.StringUtil;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class OffersManager implements IOffersManager {
	/**
	 * Holds the stored offers. updateOffer changes these objects in place by casting them to
	 * OfferBuilder, so anything holding a stored instance sees every patch.
	 */
	protected OffersStorage storage;
	protected GetAllOffersProcessor getAllOffersProcessor;
	protected IOffersCalculator offersCalculator;
	protected IInstrumentDescriptorsSeparator instrumentDescriptorsSeparator;
	protected IInstrumentsProvider instrumentsProvider;
	protected IOfferSubscriber offerSubscriber;
	protected OfferSubscriberCallback offerSubscriberCallback;
	protected OffersRefreshControllerCallback offersRefreshControllerCallback;
	protected IOffersRefreshController offersRefreshController;
	protected IConnectionStatusManager connectionStatusManager;
	protected IRequestNumberGenerator requestNumberGenerator;
	protected ICommandFactory commandFactory;
	protected IMessageRouter messageRouter;
	protected ReceiveNewMessageListener receiveNewMessageListener;
	protected IMessageExecutor messageExecutor;
	protected ISessionProvider sessionProvider;
	protected IMessageFactory messageFactory;
	protected ILogger logger;
	/**
	 * A single instance shared with OffersRefreshControllerCallback and returned by getState, so a
	 * change made through either path is visible through both.
	 */
	protected DataManagerState state;
	protected IDataManagerStatePublisher stateChangePublisher;
	protected ICommonPublisher offersChangePublisher;
	/**
	 * Each getRawOffersSnapshot call replaces this timer; SnapshotGetAllOffersCallback.invoke
	 * stops and logs whichever instance is current when the response arrives.
	 */
	protected ExecutionTimeEventBuilder eventSnapshot;

	/**
	 * Turns a processor result into a RawOffer array for an IRawOffersSnapshotCallback.
	 * setCallback must be called before the processor can invoke it, because both paths call the
	 * stored callback.
	 */
	protected class SnapshotGetAllOffersCallback implements IGetAllOffersProcessorCallback {
		protected IRawOffersSnapshotCallback callback;

		public void setCallback(IRawOffersSnapshotCallback callback) {
			this.callback = callback;
		}

		public void invoke(OfferUpdate[] offers) {
			// The array matches the response length, and each entry is a fresh copy made by
			// copyOffer, so the caller gets the values as received, without the calculator
			// adjustments applied by getAllOffers.
			RawOffer[] snapshot = new RawOffer[offers.length];

			for (int i = 0; i <= offers.length - 1; i++) {
				snapshot[i] = copyOffer(offers[i].getOffer()).build();
			}

			// The timer is stopped and logged only on success; onError neither stops nor logs the
			// event.
			eventSnapshot.stop();
			EventManager.getLogger().performance(eventSnapshot.build());

			callback.onSuccess(snapshot);
		}

		public void onError(String error) {
			FXConnectLiteErrorBuilder err = new FXConnectLiteErrorBuilder();
			err.setMessage(error);
			callback.onError(err.build());
		}
	}

	/**
	 * Used by ensureOffersLoaded: it announces each returned offer to offer listeners as added,
	 * then runs the caller's action.
	 */
	protected class PartialGetAllOffersCallback implements IGetAllOffersProcessorCallback {
		protected action callback;

		public void setCallback(action callback) {
			this.callback = callback;
		}

		public void invoke(OfferUpdate[] offers) {
			for (int i = 0; i <= offers.length - 1; i++) {
				notifyOfferAdded(offers[i].getOffer().getOfferId());
			}
			callback.invoke();
		}

		/**
		 * On error the caller's action still runs but no offer is announced, so the caller must
		 * check the store to learn which ids arrived.
		 */
		public void onError(String error) {
			callback.invoke();
		}
	}

	/**
	 * Used by refresh and the MDT resubscribe. Success and error both call setRefreshed, so the
	 * refresh controller gets the same signal either way and the error text is dropped.
	 */
	protected class GetAllOffersCallback implements IGetAllOffersProcessorCallback {
		public void invoke(OfferUpdate[] offers) {
			offersRefreshController.setRefreshed();
		}

		public void onError(String error) {
			offersRefreshController.setRefreshed();
		}
	}

	/**
	 * Forwards each routed message to owner.processMessage; owner is set by
	 * ReceiveNewMessageListener_create.
	 */
	protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {
		protected OffersManager owner;

		public void onNewMessageReceive(IMessage message) {
			owner.processMessage(message);
		}
	}

	/**
	 * Its fields stay null until OffersRefreshControllerCallback_create fills them with the
	 * manager's own state, publisher and logger.
	 */
	protected class OffersRefreshControllerCallback implements IOffersRefreshControllerCallback {
		protected DataManagerState state;
		protected IDataManagerStatePublisher statePublisher;
		protected ILogger logger;

		public OffersRefreshControllerCallback() {
			state = null;
			statePublisher = null;
		}

		/**
		 * Publishes code 2 only while the shared state reports loading; in any other state a
		 * success is ignored and no listener is notified.
		 */
		public void onSuccess() {
			if (state.isLoading()) {
				notifyStateChange(2);
			}
		}

		/**
		 * An error always sets code 0 with the error attached, whatever the current state.
		 */
		public void onError(String error) {
			notifyStateChangeWithError(0, error);
		}

		/**
		 * Mirrors the manager's notifyStateChange but works through the references injected into
		 * this callback.
		 */
		protected void notifyStateChange(int code) {
			logger.debug("OffersManager. State status changed: " + String.valueOf(code));

			state.setState(code);
			statePublisher.notifyStateChange(state);
		}

		public void notifyStateChangeWithError(int code, String error) {
			logger.error("OffersManager. State status changed: " + String.valueOf(code) + " with error " + error);

			FXConnectLiteErrorBuilder e = new FXConnectLiteErrorBuilder();
			e.setMessage(error);
			state.setStateWithError(code, e);
			statePublisher.notifyStateChange(state);
		}
	}

	/**
	 * Relays the stream subscription outcome to the refresh controller: success becomes
	 * setOffersSubscribed, and the error text goes to setError.
	 */
	protected class OfferSubscriberCallback implements IOfferSubscriberCallback {
		protected IOffersRefreshController offersRefreshController;

		public OfferSubscriberCallback() {
			offersRefreshController = null;
		}

		public void onSuccess() {
			offersRefreshController.setOffersSubscribed();
		}

		public void onError(String error) {
			offersRefreshController.setError(error);
		}
	}

	/**
	 * Carries one OfferInfo. execute calls onChange on whatever listener setListener last stored;
	 * setListener casts, so an object that is not an IOfferChangeListener raises
	 * ClassCastException.
	 */
	protected class OfferChangedAction implements ICommonPublisherAction {
		protected IOfferChangeListener listener;
		protected OfferInfo offerInfo;

		public void setListener(Object listener) {
			this.listener = (IOfferChangeListener) listener;
		}

		public void execute() {
			listener.onChange(offerInfo);
		}
	}

	/**
	 * Same shape as OfferChangedAction, but execute calls onAdd instead of onChange.
	 */
	protected class OfferAddedAction implements ICommonPublisherAction {
		protected IOfferChangeListener listener;
		protected OfferInfo offerInfo;

		public void setListener(Object listener) {
			this.listener = (IOfferChangeListener) listener;
		}

		public void execute() {
			listener.onAdd(offerInfo);
		}
	}

	/**
	 * The order matters. state and stateChangePublisher must exist before the refresh callback
	 * captures them, logger before it is passed in, and the refresh controller before the
	 * subscriber callback. Router, executor and the other collaborators stay null here, so
	 * instances should come from create.
	 */
	public OffersManager() {
		storage = new OffersStorage();
		state = new DataManagerState();
		offersChangePublisher = new CommonPublisher();
		stateChangePublisher = new DataManagerStatePublisher();
		setReceiveNewMessageListener();
		logger = LogManager.getLogger();
		offersRefreshControllerCallback = OffersRefreshControllerCallback_create(state, stateChangePublisher, logger);
		offersRefreshController = OffersRefreshController.create(offersRefreshControllerCallback);
		offerSubscriberCallback = OfferSubscriberCallback_create(offersRefreshController);
		offerSubscriber = null;
	}

	public static OffersManager create(ICommandFactory commandFactory, IMessageRouter messageRouter,
			IMessageExecutor messageExecutor, ISessionProvider sessionProvider, IMessageFactory messageFactory,
			IRequestNumberGenerator requestNumberGenerator, IConnectionStatusManager connectionStatusManager,
			IOffersCalculator offersCalculator, IInstrumentsProvider instrumentsProvider, IOfferSubscriber offerSubscriber,
			IInstrumentDescriptorsSeparator instrumentDescriptorsSeparator) {
		OffersManager o = new OffersManager();
		o.commandFactory = commandFactory;
		o.messageRouter = messageRouter;
		o.messageExecutor = messageExecutor;
		o.sessionProvider = sessionProvider;
		o.messageFactory = messageFactory;
		o.connectionStatusManager = connectionStatusManager;
		o.requestNumberGenerator = requestNumberGenerator;
		o.offersCalculator = offersCalculator;
		// Needs the messageRouter assigned above and the listener built in the constructor.
		o.subscribeOnRequiredMessages();
		o.instrumentsProvider = instrumentsProvider;
		o.offerSubscriber = offerSubscriber;
		o.instrumentDescriptorsSeparator = instrumentDescriptorsSeparator;
		// The processor is built from the same transport collaborators and holds the request
		// tracking that processGetOffers consults through preProcessResponse and processResponse.
		o.getAllOffersProcessor = GetAllOffersProcessor.create(commandFactory, messageExecutor, sessionProvider, messageFactory,
				requestNumberGenerator);
		
		return o;
	}

	/**
	 * A null listener is logged and rejected with exception code 2; the other subscribe and
	 * unsubscribe methods follow the same pattern.
	 */
	public void subscribeOfferChange(IOfferChangeListener listener) {
		if (listener == null) {
			logger.error("OffersManager.subscribeOfferChange(): listener is not set");
			throw exception.create(2, "listener is not set");
		}

		offersChangePublisher.subscribe(listener);
	}

	public void unsubscribeOfferChange(IOfferChangeListener listener) {
		if (listener == null) {
			logger.error("OffersManager.unsubscribeOfferChange(): listener is not set");
			throw exception.create(2, "listener is not set");
		}

		offersChangePublisher.unsubscribe(listener);
	}

	/**
	 * Each stored offer goes through getPublicOfferWithCalculatedFields, so the result is built
	 * from fresh builders rather than the stored instances. An empty store gives an empty array.
	 */
	public Offer[] getAllOffers() {
		logger.info("OffersManager. Get all offers");
		Offer[] storedOffers = storage.getAllOffers();
		Offer[] ret = new Offer[storedOffers.length];

		for (int num = 0; num <= storedOffers.length - 1; num++) {
			ret[num] = getPublicOfferWithCalculatedFields(storedOffers[num]);
		}
		return ret;
	}

	/**
	 * A null or empty id throws; an id that is not stored returns null rather than throwing.
	 */
	public Offer getOfferById(String offerId) {
		Offer ret = null;
		Offer offer = null;
		if (offerId == null || stdlib.len(offerId) == 0) {
			logger.error("OffersManager.getOfferById(): offerId is not set");
			throw exception.create(2, "offerId is not set");
		}

		logger.debug("OffersManager. Get offer by id: " + offerId);

		offer = storage.getOfferById(offerId);

		if (offer != null) {
			ret = getPublicOfferWithCalculatedFields(offer);
		}
		else {
			ret = null;
		}
		return ret;
	}

	/**
	 * Returns the stored instance itself, with raw values and no calculated fields; updateOffer
	 * changes it in place later.
	 */
	public Offer getInternalOfferById(String offerId) {
		Offer ret = null;
		if (offerId == null || stdlib.len(offerId) == 0) {
			logger.error("OffersManager.getInternalOfferById(): offerId is not set");
			throw exception.create(2, "offerId is not set");
		}

		ret = storage.getOfferById(offerId);
		return ret;
	}

	/**
	 * The timer starts before the request is sent. The result reaches the caller as copies through
	 * SnapshotGetAllOffersCallback, and this is the only caller here that passes false as the
	 * processor's last argument.
	 */
	public void getRawOffersSnapshot(String[] offerIds, IRawOffersSnapshotCallback callback) {
		eventSnapshot = ExecutionTimeEventBuilder.create("RawOffersSnapshot");
		eventSnapshot.start();

		SnapshotGetAllOffersCallback innerCallback = new SnapshotGetAllOffersCallback();
		innerCallback.setCallback(callback);

		getAllOffersProcessor.execute(offerIds, innerCallback, false);
	}

	public int getCount() {
		int ret = 0;
		ret = storage.getCount();
		return ret;
	}

	public String[] getOfferIds() {
		String[] ret = null;
		ret = storage.getOfferIds();
		return ret;
	}

	public void subscribeStateChange(IDataManagerStateChangeListener listener) {
		if (listener == null) {
			logger.error("OffersManager.subscribeStateChange(): listener is not set");
			throw exception.create(2, "listener is not set");
		}

		stateChangePublisher.subscribe(listener);
	}

	public void unsubscribeStateChange(IDataManagerStateChangeListener listener) {
		if (listener == null) {
			logger.error("OffersManager.unsubscribeStateChange(): listener is not set");
			throw exception.create(2, "listener is not set");
		}

		stateChangePublisher.unsubscribe(listener);
	}

	/**
	 * Returns the live shared state object, so later state changes are visible through the
	 * returned reference.
	 */
	public IDataManagerState getState() {
		IDataManagerState ret = null;
		ret = state;
		return ret;
	}

	public void refresh() {
		InstrumentDescriptor[] pdasInstruments = null;

		logger.info("OffersManager. Load all offers from server");

		// A call made while loading returns with no effect, so it neither restarts the requests
		// nor publishes anything.
		if (getState().isLoading()) {
			logger.warning("OffersManager. Manager not loaded yet");
			return;
		}

		// When not connected, the method returns before any state change, so listeners hear
		// nothing.
		if (!connectionStatusManager.getConnectionStatus().isConnected()) {
			logger.warning("OffersManager. Session not connected");

			return;
		}

		list ids = new list();
		InstrumentDescriptor[] instruments = instrumentsProvider.getAllInstrumentDescriptors();

		pdasInstruments = instrumentDescriptorsSeparator.getPdasDescriptors(instruments);
		for (int num = 0; num <= pdasInstruments.length - 1; num++) {
			InstrumentDescriptor instrument = pdasInstruments[num];

			// && binds tighter than ||, so this reads as (status non-null and "T") or (status
			// non-null and "V"); a null status is excluded.
			if (instrument.getSubscriptionStatus() != null && instrument.getSubscriptionStatus().equals("T") || instrument.getSubscriptionStatus() != null
					&& instrument.getSubscriptionStatus().equals("V")) {
				ids.add(StringValueObject.create(instrument.getOfferId()));
			}
		}

		String[] offerIds = new String[ids.length()];

		for (int i = 0; i <= ids.length() - 1; i++) {
			offerIds[i] = ((StringValueObject) (ids.get(i))).get();
		}

		// Code 1 is published before any request. With no matching instrument, listeners receive
		// code 1 followed immediately by code 2.
		notifyStateChange(1);

		if (offerIds.length > 0) {
			// The controller is reset before either request starts; the offers request and the
			// stream subscription then both report to it.
			offersRefreshController.reset();
			getAllOffersProcessor.execute(offerIds, new GetAllOffersCallback(), true);

			// The subscription gets every instrument descriptor, not only the separated PDAS ones
			// or those with status "T" or "V".
			offerSubscriber.subscribe(instrumentsProvider.getAllInstrumentDescriptors(), offerSubscriberCallback);
		}
		else {
			notifyStateChange(2);
		}
	}

	/**
	 * Only ids missing from the store are requested. For ["A","B"] with A stored, only ["B"] is
	 * fetched, B is announced as added, and then the callback runs. If every id is already stored,
	 * the callback runs at once, with no request and no events. Neither state nor connection is
	 * checked.
	 */
	public void ensureOffersLoaded(String[] offerIds, action callback) {
		list filteredOfferIdsList = null;
		String[] filteredOfferIds = null;
		PartialGetAllOffersCallback getAllOffersCallback = null;

		if (offerIds == null) {
			logger.error("OffersManager.ensureOffersLoaded(): offerIds is not set");
			throw exception.create(2, "offerIds is not set");
		}
		
		if (callback == null) {
			logger.error("OffersManager.ensureOffersLoaded(): callback is not set");
			throw exception.create(2, "callback is not set");
		}

		filteredOfferIdsList = new list();

		for (int num = 0; num <= offerIds.length - 1; num++) {
			String offerId = offerIds[num];
			Offer offer = storage.getOfferById(offerId);

			if (offer == null) {
				filteredOfferIdsList.add(StringValueObject.create(offerId));
			}
		}

		if (filteredOfferIdsList.length() > 0) {
			filteredOfferIds = CollectionUtils.stringListToArray(filteredOfferIdsList);
			getAllOffersCallback = new PartialGetAllOffersCallback();
			getAllOffersCallback.setCallback(callback);
			getAllOffersProcessor.execute(filteredOfferIds, getAllOffersCallback, true);
		}
		else {
			callback.invoke();
		}
	}

	/**
	 * Removes the offer from the store only; no listener is told.
	 */
	public void removeOfferById(String offerId) {
		if (offerId == null || stdlib.len(offerId) == 0) {
			logger.error("OffersManager.removeOfferById(): offerId is not set");
			throw exception.create(2, "offerId is not set");
		}

		storage.removeOfferById(offerId);
	}

	/**
	 * These type names must match the strings tested in processMessage, or the message is routed
	 * but ignored.
	 */
	protected void subscribeOnRequiredMessages() {
		messageRouter.subscribeNewMessageReceive("GetOffers", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("OfferUpdateMessage", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("Disconnected", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("MdtConnected", receiveNewMessageListener);
	}

	protected void setReceiveNewMessageListener() {
		receiveNewMessageListener = ReceiveNewMessageListener_create(this);
	}

	/**
	 * The shared state is changed before it is published, so listeners receive the same object
	 * that getState returns.
	 */
	protected void notifyStateChange(int code) {
		logger.debug("OffersManager. State status changed: " + String.valueOf(code));

		state.setState(code);
		stateChangePublisher.notifyStateChange(state);
	}

	/**
	 * The published info carries only the offer id, so listeners must read values through
	 * getOfferById.
	 */
	public void notifyOfferChanged(String offerId) {
		OfferInfoBuilder offerChanged = null;

		offerChanged = new OfferInfoBuilder();
		offerChanged.setOfferId(offerId);

		offersChangePublisher.notifyAction(OfferChangedAction_create(offerChanged.build()));
	}

	protected void notifyOfferAdded(String offerId) {
		OfferInfoBuilder offerAdded = null;

		offerAdded = new OfferInfoBuilder();
		offerAdded.setOfferId(offerId);

		offersChangePublisher.notifyAction(OfferAddedAction_create(offerAdded.build()));
	}

	/**
	 * Types not matched below are ignored. Disconnected empties the store and publishes code 0
	 * without sending a per-offer event.
	 */
	protected void processMessage(IMessage message) {
		logger.debug("OffersManager. Receive message: " + message.getType());

		if (message.getType() != null && message.getType().equals("OfferUpdateMessage")) {
			IOfferUpdateMessage msg = (IOfferUpdateMessage) message;

			updateOffer(msg.getUpdateCommand(), msg.getOffer());
		} else if (message.getType() != null && message.getType().equals("GetOffers")) {
			IGetOffersMessage msg = (IGetOffersMessage) message;

			processGetOffers(msg);
		} else if (message.getType() != null && message.getType().equals("MdtConnected")) {
			IMdtConnectedMessage mdtMsg = (IMdtConnectedMessage) message;
			processMdtConnected(mdtMsg.getStreamIds());
		} else if (message.getType() != null && message.getType().equals("Disconnected")) {
			storage.clear();
			notifyStateChange(0);
		}
	}

	/**
	 * Null stream ids are only logged. A resubscribe happens only when state isLoaded; in any
	 * other state the message is ignored.
	 */
	protected void processMdtConnected(String[] streamIds) {
		if (streamIds == null) {
			logger.error("OffersManager. Received message about MDT connected without price stream ids");
		}
		else {
			if (getState().isLoaded()) {
				logger.info("OffersManager. Resubscribe after MDT connection for price streams: " + StringUtil.arrayToString(streamIds));
				processRefreshSpecifiedMdt(streamIds);
			}
		}
	}

	/**
	 * Picks, from all descriptors, instruments with status "T" or "V" whose price stream id is in
	 * streamIds. For streamIds ["s1"] and instruments X(s1,"T"), Y(s2,"V") and Z(s1,null), only X
	 * is chosen. Unlike refresh, no state change is published, and zero matches means nothing
	 * happens.
	 */
	protected void processRefreshSpecifiedMdt(String[] streamIds) {
		list instrumentsByPriceStreamId = new list();
		InstrumentDescriptor[] allInstruments = instrumentsProvider.getAllInstrumentDescriptors();

		for (int num = 0; num <= allInstruments.length - 1; num++) {
			InstrumentDescriptor instrument = allInstruments[num];

			if ((instrument.getSubscriptionStatus() != null && instrument.getSubscriptionStatus().equals("T") || instrument
					.getSubscriptionStatus() != null && instrument.getSubscriptionStatus().equals("V"))
					&& isAcceptableForPriceStream(streamIds, instrument.getPriceStreamId())) {
				instrumentsByPriceStreamId.add(instrument);
			}
		}

		String[] offerIds = new String[instrumentsByPriceStreamId.length()];

		InstrumentDescriptor[] instruments = new InstrumentDescriptor[instrumentsByPriceStreamId.length()];

		for (int i = 0; i <= instrumentsByPriceStreamId.length() - 1; i++) {
			instruments[i] = (InstrumentDescriptor) (instrumentsByPriceStreamId.get(i));

			offerIds[i] = instruments[i].getOfferId();
		}

		if (offerIds.length > 0) {
			offersRefreshController.reset();
			getAllOffersProcessor.execute(offerIds, new GetAllOffersCallback(), true);

			// Only the matched instruments are resubscribed here, unlike refresh.
			offerSubscriber.subscribe(instruments, offerSubscriberCallback);
		}
	}

	/**
	 * Linear scan that stops at the first match. Null entries are skipped, and a null
	 * priceStreamId never matches because equals(null) is false. streamIds must be non-null;
	 * processMdtConnected ensures this.
	 */
	protected boolean isAcceptableForPriceStream(String[] streamIds, String priceStreamId) {
		boolean ret = false;

		for (int num = 0; num <= streamIds.length - 1; num++) {
			String id = streamIds[num];

			if (id != null && id.equals(priceStreamId)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	protected void processGetOffers(IGetOffersMessage msg) {
		OfferUpdate[] updates = msg.getOffers();
		boolean[] wasExisting = null;
		String[] offerIds;

		// When preProcessResponse returns true, the response is dropped before the store is
		// touched.
		if (getAllOffersProcessor.preProcessResponse(msg.getRequestId(), updates)) {
			return;
		}

		wasExisting = new boolean[updates.length];
		offerIds = new String[updates.length];

		// Each offer is replaced by remove-then-add, and whether it already existed is recorded so
		// the event type can differ. A response [A, A] with A absent gives wasExisting [false,
		// true], so A is announced as added and then as changed.
		for (int num = 0; num <= updates.length - 1; num++) {
			Offer offer = updates[num].getOffer();
			Offer existingOffer = storage.getOfferById(offer.getOfferId());

			offerIds[num] = offer.getOfferId();

			if (existingOffer != null) {
				storage.removeOfferById(existingOffer.getOfferId());
				wasExisting[num] = true;
			}
			else {
				wasExisting[num] = false;
			}

			storage.addOffer(offer);
		}

		// When processResponse returns true, the store is already updated but no per-offer event
		// is sent; otherwise events follow the response order.
		if (getAllOffersProcessor.processResponse(msg.getRequestId(), updates)) {
			return;
		}
		else {
			for (int num = 0; num <= offerIds.length - 1; num++) {
				if (wasExisting[num]) {
					notifyOfferChanged(offerIds[num]);
				}
				else {
					notifyOfferAdded(offerIds[num]);
				}
			}
		}
	}

	protected void updateOffer(int updateCommand, OfferUpdate offerChange) {
		// Command 4 (initial) is accepted even before the offers are loaded
		if (!getState().isLoaded()) {
			if (updateCommand != 4) {
				return;
			}
		}

		// Command 1 patches an existing offer and drops unknown ids. Command 0 adds without a
		// lookup and announces an add. Command 4 adds when absent and patches otherwise. Any other
		// command is ignored.
		Offer offer = offerChange.getOffer();

		if (updateCommand == 1) {
			Offer existingOffer = storage.getOfferById(offer.getOfferId());

			if (existingOffer == null) {
				return;
			}

			// The cast depends on the stored Offer being an OfferBuilder. processUpdate then
			// changes the stored object directly, so readers of getInternalOfferById see the new
			// values at once.
			OfferBuilder existingBuilder = (OfferBuilder) existingOffer;

			processUpdate(offer, existingBuilder, offerChange);

			notifyOfferChanged(existingBuilder.getOfferId());
		} else if (updateCommand == 0) {
			storage.addOffer(offer);
			notifyOfferAdded(offer.getOfferId());
		} else if (updateCommand == 4) {
			Offer existingOffer = storage.getOfferById(offer.getOfferId());

			if (existingOffer == null) {
				storage.addOffer(offer);
				notifyOfferAdded(offer.getOfferId());

				return;
			}

			OfferBuilder existingBuilder = (OfferBuilder) existingOffer;
			processUpdate(offer, existingBuilder, offerChange);
			notifyOfferChanged(existingBuilder.getOfferId());
		}
	}

	/**
	 * Copies only the fields flagged in offerChange; the offer id and pip cost are never touched.
	 * If only bid and time are flagged, just those two are overwritten and ask keeps its old
	 * value.
	 */
	protected void processUpdate(Offer newOffer, OfferBuilder oldOffer, OfferUpdate offerChange) {
		if (offerChange.isQuoteIdChanged()) {
			oldOffer.setQuoteId(newOffer.getQuoteId());
		}

		if (offerChange.isBidChanged()) {
			oldOffer.setBid(newOffer.getBid());
		}

		if (offerChange.isAskChanged()) {
			oldOffer.setAsk(newOffer.getAsk());
		}

		if (offerChange.isBidTradableChanged()) {
			oldOffer.setBidTradable(newOffer.getBidTradable());
		}

		if (offerChange.isAskTradableChanged()) {
			oldOffer.setAskTradable(newOffer.getAskTradable());
		}

		if (offerChange.isHighChanged()) {
			oldOffer.setHigh(newOffer.getHigh());
		}

		if (offerChange.isLowChanged()) {
			oldOffer.setLow(newOffer.getLow());
		}

		if (offerChange.isVolumeChanged()) {
			oldOffer.setVolume(newOffer.getVolume());
		}

		if (offerChange.isTimeChanged()) {
			oldOffer.setTime(newOffer.getTime());
		}
	}

	/**
	 * Copies ten fields into a new builder. Pip cost is not copied;
	 * getPublicOfferWithCalculatedFields sets it separately.
	 */
	protected OfferBuilder copyOffer(Offer offer) {
		OfferBuilder ret = new OfferBuilder();
		ret.setOfferId(offer.getOfferId());
		ret.setQuoteId(offer.getQuoteId());
		ret.setBid(offer.getBid());
		ret.setAsk(offer.getAsk());
		ret.setBidTradable(offer.getBidTradable());
		ret.setAskTradable(offer.getAskTradable());
		ret.setHigh(offer.getHigh());
		ret.setLow(offer.getLow());
		ret.setVolume(offer.getVolume());
		ret.setTime(offer.getTime());
		return ret;
	}

	/**
	 * The raw bid, ask, high and low copied from the stored offer are overwritten with the
	 * calculator's results. The calculator receives the stored offer, not the copy.
	 */
	protected Offer getPublicOfferWithCalculatedFields(Offer offer) {
		OfferBuilder publicOffer = copyOffer(offer);
		publicOffer.setPipCost(offersCalculator.calculatePublicFields(offer).getPipCost());
		OffersBidAskCalculated bidAsk = offersCalculator.calculateBidAsk(offer);
		publicOffer.setBid(bidAsk.getBid());
		publicOffer.setAsk(bidAsk.getAsk());
		OffersHighLowCalculated highLow = offersCalculator.calculateHighLow(offer);
		publicOffer.setHigh(highLow.getHigh());
		publicOffer.setLow(highLow.getLow());
		return publicOffer.build();
	}

	/**
	 * Factory helpers like this one fill the inner instances' protected fields directly, since
	 * those classes expose no setters for them.
	 */
	protected ReceiveNewMessageListener ReceiveNewMessageListener_create(OffersManager owner) {
		ReceiveNewMessageListener local = new ReceiveNewMessageListener();
		local.owner = owner;
		return local;
	}

	protected OfferSubscriberCallback OfferSubscriberCallback_create(IOffersRefreshController offersRefreshController) {
		OfferSubscriberCallback local = new OfferSubscriberCallback();
		local.offersRefreshController = offersRefreshController;
		return local;
	}

	protected OffersRefreshControllerCallback OffersRefreshControllerCallback_create(DataManagerState state, IDataManagerStatePublisher statePublisher,
			ILogger logger) {
		OffersRefreshControllerCallback local = new OffersRefreshControllerCallback();
		local.state = state;
		local.statePublisher = statePublisher;
		local.logger = logger;
		return local;
	}

	protected ICommonPublisherAction OfferChangedAction_create(OfferInfo offerInfo) {
		OfferChangedAction local = new OfferChangedAction();
		local.offerInfo = offerInfo;
		return local;
	}

	protected ICommonPublisherAction OfferAddedAction_create(OfferInfo offerInfo) {
		OfferAddedAction local = new OfferAddedAction();
		local.offerInfo = offerInfo;
		return local;
	}
}
