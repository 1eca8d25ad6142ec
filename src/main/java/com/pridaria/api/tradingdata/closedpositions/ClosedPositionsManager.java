/*
 * Keeps an in-memory set of closed positions in step with the server and tells subscribers about
 * changes to the load state and to the data. refresh clears the store, sets the state to loading
 * and runs a get-closed-positions command. The reply comes back through the message router as a
 * GetClosedPositions message, which fills the store and then, through the instruments provider,
 * leads to completeRefresh publishing the loaded state. Later ClosedPositionUpdateMessage messages
 * insert or patch single entries, and a Disconnected message or a failed or cancelled command
 * empties the store. Reads return new objects with PL, PLPips and NetPL filled in by the
 * calculator.
 */
package com.pridaria.api.tradingdata.closedpositions;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.entity.closedpositions.ClosedPosition;
import com.pridaria.api.entity.closedpositions.ClosedPositionBuilder;
import com.pridaria.api.entity.closedpositions.ClosedPositionCalculatedFields;
import com.pridaria.api.entity.closedpositions.ClosedPositionInfo;
import com.pridaria.api.entity.closedpositions.ClosedPositionInfoBuilder;
import com.pridaria.api.entity.closedpositions.ClosedPositionUpdate;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getclosedpositions.impl.GetClosedPositionsMessage;
import com.pridaria.api.entity.messages.updatemessages.IClosedPositionUpdateMessage;
import com.pridaria.api.entity.tradingdata.DataManagerState;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.closedpositions.IClosedPositionChangeListener;
import com.pridaria.api.interfaces.tradingdata.closedpositions.IClosedPositionsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.IGetInstrumentsCallback;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisherAction;
import com.pridaria.api.tradingdata.calculators.closedposition.IClosedPositionCalculator;
import com.pridaria.api.tradingdata.publisher.DataManagerStatePublisher;
import com.pridaria.api.tradingdata.publisher.IDataManagerStatePublisher;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.CollectionUtils;

/**
 * Must be built through create, because the no-argument constructor leaves every collaborator null
 * and subscribes to no messages.
 */
public class ClosedPositionsManager implements IClosedPositionsManager {

    protected ICommandFactory commandFactory;
    protected IMessageRouter messageRouter;
    protected IMessageExecutor messageExecutor;
    protected ISessionProvider sessionProvider;
    protected IMessageFactory messageFactory;
    protected IRequestNumberGenerator requestNumberGenerator;
    protected IConnectionStatusManager connectionStatusManager;
    protected IClosedPositionCalculator closedPositionCalculator;
    protected IInstrumentsProvider instrumentsProvider;
    /**
     * One listener instance is registered for all three message types. It is created in the
     * constructor so it already exists when create subscribes it.
     */
    protected ReceiveNewMessageListener receiveNewMessageListener;

    /**
     * Set to true when a snapshot arrives while the state is not loaded, and reset to false by
     * setDisconnected.
     */
    protected boolean meLoaded = false;

    /**
     * Holds the records as received, keyed by trade ID; the P/L values built by
     * combineToClosedPosition are never written back here.
     */
    protected ClosedPositionsStorage storage = new ClosedPositionsStorage();

    /**
     * A single state object is mutated and republished on each change, so state listeners receive
     * the same instance every time.
     */
    protected DataManagerState state = new DataManagerState();
    protected IDataManagerStatePublisher stateChangePublisher = new DataManagerStatePublisher();
    protected ICommonPublisher closedPositionChangePublisher = new CommonPublisher();
    protected GetInstrumentsCallback getInstrumentsCallback;
    protected ILogger logger;

    /**
     * Creates only the message listener, the instruments callback and the logger; the
     * collaborators stay null until create assigns them.
     */
    public ClosedPositionsManager() {
        this.setReceiveNewMessageListener();
        getInstrumentsCallback = GetInstrumentsCallback_create(this);
        logger = LogManager.getLogger();
    }

    /**
     * All collaborators are assigned before subscribeOnRequiredMessages, because that call
     * dereferences messageRouter, and handling a routed message reaches storage, the state and
     * instrumentsProvider.
     */
    public static ClosedPositionsManager create(ICommandFactory commandFactory,
            IMessageRouter messageRouter, IMessageExecutor messageExecutor,
            ISessionProvider sessionProvider, IMessageFactory messageFactory,
            IRequestNumberGenerator requestNumberGenerator, IConnectionStatusManager connectionStatusManager,
            IClosedPositionCalculator closedPositionCalculator, IInstrumentsProvider instrumentsProvider) {
        ClosedPositionsManager result = new ClosedPositionsManager();

        result.commandFactory = commandFactory;
        result.messageRouter = messageRouter;
        result.messageExecutor = messageExecutor;
        result.sessionProvider = sessionProvider;
        result.messageFactory = messageFactory;
        result.requestNumberGenerator = requestNumberGenerator;
        result.connectionStatusManager = connectionStatusManager;
        result.closedPositionCalculator = closedPositionCalculator;
        result.instrumentsProvider = instrumentsProvider;

        result.subscribeOnRequiredMessages();

        return result;
    }

    /**
     * A null listener is logged and rejected with an exception instead of being passed to the
     * publisher; the other three subscribe and unsubscribe methods apply the same rule.
     */
    public void subscribeStateChange(IDataManagerStateChangeListener listener) {
        if (listener == null) {
            logger.error("ClosedPositionsManager.subscribeStateChange(): listener is not set");
            throw exception.create(2, "listener is not set");
        }

        stateChangePublisher.subscribe(listener);
    }

    public void unsubscribeStateChange(IDataManagerStateChangeListener listener) {
        if (listener == null) {
            logger.error("ClosedPositionsManager.unsubscribeStateChange(): listener is not set");
            throw exception.create(2, "listener is not set");
        }

        stateChangePublisher.unsubscribe(listener);
    }

    public void subscribeClosedPositionChange(IClosedPositionChangeListener listener) {
        if (listener == null) {
            logger.error("ClosedPositionsManager.subscribeClosedPositionChange(): listener is not set");
            throw exception.create(2, "listener is not set");
        }

        this.closedPositionChangePublisher.subscribe(listener);
    }

    public void unsubscribeClosedPositionChange(IClosedPositionChangeListener listener) {
        if (listener == null) {
            logger.error("ClosedPositionsManager.unsubscribeClosedPositionChange(): listener is not set");
            throw exception.create(2, "listener is not set");
        }

        this.closedPositionChangePublisher.unsubscribe(listener);
    }

    /**
     * Rejects a null or empty ID and returns null for an unknown one. Otherwise it builds a new
     * object from the stored record plus freshly calculated PL, PLPips and NetPL, reading the
     * stored record only through its getters.
     */
    public ClosedPosition getClosedPosition(String tradeId) {
        if (tradeId == null || stdlib.len(tradeId) == 0) {
            logger.error("ClosedPositionsManager.getClosedPosition(): tradeId is not set");
            throw exception.create(2, "tradeId is not set");
        }

        logger.info("ClosedPositionsManager. Get closed position by id: " + tradeId);

        ClosedPosition result = this.storage.getClosedPositionByTradeId(tradeId);
        if (result == null) {
            logger.info("ClosedPositionsManager. Closed position with id: " + tradeId + " not exist");
            return null;
        }

        ClosedPositionCalculatedFields calculatedFields = closedPositionCalculator.calculate(result);
        result = this.combineToClosedPosition(result, calculatedFields);
        return result;
    }

    /**
     * Runs the calculator for every stored position on each call. The array has one entry per
     * stored trade ID, in the order storage.keys() yields, and is empty when nothing is stored.
     */
    public ClosedPosition[] getClosedPositionsSnapshot() {
        logger.info("ClosedPositionsManager. Get closed positions snapshot");

        ClosedPosition[] closedPositions = this.storage.getAllClosedPositions();
        ClosedPosition[] result = new ClosedPosition[closedPositions.length];
        for (int i = 0; i <= closedPositions.length - 1; i++) {
            ClosedPositionCalculatedFields calculatedFields = this.closedPositionCalculator.calculate(closedPositions[i]);
            ClosedPosition calculatedClosedPosition = this.combineToClosedPosition(closedPositions[i], calculatedFields);

            result[i] = calculatedClosedPosition;
        }

        return result;
    }

    /**
     * Only these three P/L values come from the calculator; every other field comes from
     * copyClosedPosition.
     */
    protected ClosedPosition combineToClosedPosition(ClosedPosition closedPosition,
            ClosedPositionCalculatedFields calculatedFields) {
        ClosedPositionBuilder builder = this.copyClosedPosition(closedPosition);
        builder.setPL(calculatedFields.getPL());
        builder.setPLPips(calculatedFields.getPLPips());
        builder.setNetPL(calculatedFields.getNetPL());

        return builder.build();
    }

    /**
     * Copies every stored field except PL, PLPips and NetPL into a new builder. A field added to
     * ClosedPosition but not here would be missing from every result of getClosedPosition and
     * getClosedPositionsSnapshot.
     */
    protected ClosedPositionBuilder copyClosedPosition(ClosedPosition closedPosition) {
        ClosedPositionBuilder builder = new ClosedPositionBuilder();
        builder.setTradeID(closedPosition.getTradeID());
        builder.setAccountId(closedPosition.getAccountId());
        builder.setAccountName(closedPosition.getAccountName());
        builder.setAccountKind(closedPosition.getAccountKind());
        builder.setOfferId(closedPosition.getOfferId());
        builder.setAmount(closedPosition.getAmount());
        builder.setBuySell(closedPosition.getBuySell());
        builder.setOpenRate(closedPosition.getOpenRate());
        builder.setOpenTime(closedPosition.getOpenTime());
        builder.setOpenQuoteId(closedPosition.getOpenQuoteId());
        builder.setOpenOrderId(closedPosition.getOpenOrderId());
        builder.setOpenOrderReqId(closedPosition.getOpenOrderReqId());
        builder.setOpenOrderRequestTXT(closedPosition.getOpenOrderRequestTXT());
        builder.setCloseRate(closedPosition.getCloseRate());
        builder.setCloseTime(closedPosition.getCloseTime());
        builder.setCloseQuoteId(closedPosition.getCloseQuoteId());
        builder.setCloseOrderId(closedPosition.getCloseOrderId());
        builder.setCloseOrderReqId(closedPosition.getCloseOrderReqId());
        builder.setCloseOrderRequestTXT(closedPosition.getCloseOrderRequestTXT());
        builder.setCloseOrderParties(closedPosition.getCloseOrderParties());
        builder.setCommission(closedPosition.getCommission());
        builder.setRolloverInterest(closedPosition.getRolloverInterest());
        builder.setTradeIdOrigin(closedPosition.getTradeIdOrigin());
        builder.setTradeIdRemain(closedPosition.getTradeIdRemain());
        builder.setValueDate(closedPosition.getValueDate());
        builder.setGrossPL(closedPosition.getGrossPL());
        builder.setDividends(closedPosition.getDividends());
        return builder;
    }

    /**
     * The shared state is mutated before publishing, so a listener that calls getState() during
     * the notification already sees the new status.
     */
    protected void notifyStateChange(int status) {
        logger.debug("ClosedPositionsManager. State status changed: " + status);
        this.state.setState(status);
        this.stateChangePublisher.notifyStateChange(this.state);
    }

    protected void setReceiveNewMessageListener() {
        this.receiveNewMessageListener = ReceiveNewMessageListener_create(this);
    }

    /**
     * These type strings are the same literals processMessage compares against; a change to one
     * must be made in both places.
     */
    protected void subscribeOnRequiredMessages() {
        this.messageRouter.subscribeNewMessageReceive("GetClosedPositions", this.receiveNewMessageListener);
        this.messageRouter.subscribeNewMessageReceive("ClosedPositionUpdateMessage", this.receiveNewMessageListener);
        this.messageRouter.subscribeNewMessageReceive("Disconnected", this.receiveNewMessageListener);
    }

    /**
     * Dispatches on the message type; a message whose type is null or any other string is ignored.
     */
    protected void processMessage(IMessage message) {
        logger.debug("ClosedPositionsManager. Receive message: " + message.getType());

        if (message.getType() != null && message.getType().equals("GetClosedPositions")) {
            GetClosedPositionsMessage closedPositionMessage = (GetClosedPositionsMessage) message;
            ClosedPositionUpdate[] closedPositionUpdates = closedPositionMessage.getClosedPositions();
            // Each entry of the snapshot is stored under its trade ID, so the store that refresh
            // cleared ends up holding the server's list.
            for (int i = 0; i <= closedPositionUpdates.length - 1; i++) {
                this.storage.addClosedPosition(closedPositionUpdates[i].getClosedPosition());
            }

            // Only a snapshot arriving while the state is not loaded starts the instrument load;
            // once loaded, further snapshots just add to storage and publish nothing.
            if (!this.getState().isLoaded()) {
                this.meLoaded = true;
                this.loadInstrumentsIfRequired();
            }
        } else if (message.getType() != null && message.getType().equals("ClosedPositionUpdateMessage")) {
            // Hands the update command and the position to updateClosedPosition, where the command
            // decides between patch and insert.
            IClosedPositionUpdateMessage closedPositionMessage = (IClosedPositionUpdateMessage) message;
            this.updateClosedPosition(closedPositionMessage.getUpdateCommand(), closedPositionMessage.getPosition());
        } else if (message.getType() != null && message.getType().equals("Disconnected")) {
            this.setDisconnected();
        }
    }

    /**
     * Storage is cleared before state 0 is published, so listeners reacting to the change find no
     * stale positions. This is also the failure path for refresh, through
     * GetCommandStatusListener.
     */
    protected void setDisconnected() {
        this.storage.clear();
        // 0: not loaded
        this.notifyStateChange(0);
        this.meLoaded = false;
    }

    /**
     * Collects the offer IDs of all stored positions through CollectionUtils.addStringToList and
     * asks the instruments provider for them, so the loaded state is published only after the
     * provider answers. For example, with three stored positions the provider is called and
     * completeRefresh runs from the callback; with an empty snapshot there are no IDs and
     * completeRefresh runs at once.
     */
    protected void loadInstrumentsIfRequired() {
        ClosedPosition[] closedPositions = this.storage.getAllClosedPositions();

        list offerIds = new list();
        for (int i = 0; i <= closedPositions.length - 1; i++) {
            CollectionUtils.addStringToList(offerIds, closedPositions[i].getOfferId());
        }

        if (offerIds.length() > 0) {
            this.instrumentsProvider.getOrLoadInstrumentsByOfferIds(CollectionUtils.stringListToArray(offerIds), this.getInstrumentsCallback);
        } else {
            this.completeRefresh();
        }
    }

    /**
     * The loaded state is published before onRefresh, so listeners handling onRefresh already see
     * isLoaded() as true.
     */
    protected void completeRefresh() {
        // 2: loaded
        this.notifyStateChange(2);
        this.notifyOnRefresh();
    }

    /**
     * The info object carries only the trade ID, and that is all change listeners receive; to get
     * the data they must call getClosedPosition.
     */
    protected void updateClosedPosition(int updateCommand, ClosedPositionUpdate position) {
        String tradeId = position.getClosedPosition().getTradeID();

        ClosedPositionInfoBuilder builder = new ClosedPositionInfoBuilder();
        builder.setId(tradeId);
        ClosedPositionInfo closedPositionInfo = builder.build();

        // 1: update of an existing position, 0: new position
        if (updateCommand == 1) {
            // An update that arrives before loading completes is dropped, and nothing is published
            // for it.
            if (!this.getState().isLoaded()) {
                return;
            }

            // The stored entry is cast to ClosedPositionBuilder and patched in place, so it is not
            // stored again and later reads see the new values.
            this.makeUpdate((ClosedPositionBuilder) storage.getClosedPositionByTradeId(tradeId), position);
            this.notifyOnChanged(closedPositionInfo);
        } else if (updateCommand == 0) {
            // Inserts are accepted in any state, including while loading, and the entry is stored
            // under its trade ID.
            this.storage.addClosedPosition(position.getClosedPosition());
            this.notifyOnInsert(closedPositionInfo);
        }
    }

    /**
     * Copies only the fields whose changed flag is set. Together the two halves cover every field
     * that copyClosedPosition copies, except the trade ID, which is the storage key.
     */
    protected void makeUpdate(ClosedPositionBuilder temp, ClosedPositionUpdate position) {
        this.makeUpdate1(temp, position);
        this.makeUpdate2(temp, position);
    }

    protected void makeUpdate1(ClosedPositionBuilder temp, ClosedPositionUpdate position) {
        if (position.isAccountIdChanged()) {
            temp.setAccountId(position.getClosedPosition().getAccountId());
        }

        if (position.isAccountNameChanged()) {
            temp.setAccountName(position.getClosedPosition().getAccountName());
        }

        if (position.isAccountKindChanged()) {
            temp.setAccountKind(position.getClosedPosition().getAccountKind());
        }

        if (position.isOfferIdChanged()) {
            temp.setOfferId(position.getClosedPosition().getOfferId());
        }

        if (position.isBuySellChanged()) {
            temp.setBuySell(position.getClosedPosition().getBuySell());
        }

        if (position.isOpenOrderIdChanged()) {
            temp.setOpenOrderId(position.getClosedPosition().getOpenOrderId());
        }

        if (position.isOpenOrderReqIdChanged()) {
            temp.setOpenOrderReqId(position.getClosedPosition().getOpenOrderReqId());
        }

        if (position.isOpenOrderRequestTXTChanged()) {
            temp.setOpenOrderRequestTXT(position.getClosedPosition().getOpenOrderRequestTXT());
        }

        if ((position.isCloseRateChanged())) {
            temp.setCloseRate(position.getClosedPosition().getCloseRate());
        }

        if ((position.isCloseTimeChanged())) {
            temp.setCloseTime(position.getClosedPosition().getCloseTime());
        }

        if ((position.isCloseQuoteIdChanged())) {
            temp.setCloseQuoteId(position.getClosedPosition().getCloseQuoteId());
        }


        if (position.isCloseOrderIdChanged()) {
            temp.setCloseOrderId(position.getClosedPosition().getCloseOrderId());
        }

        if (position.isCloseOrderReqIdChanged()) {
            temp.setCloseOrderReqId(position.getClosedPosition().getCloseOrderReqId());
        }
    }

    protected void makeUpdate2(ClosedPositionBuilder temp, ClosedPositionUpdate position) {
        if (position.isCloseOrderRequestTXTChanged()) {
            temp.setCloseOrderRequestTXT(position.getClosedPosition().getCloseOrderRequestTXT());
        }

        if (position.isCloseOrderPartiesChanged()) {
            temp.setCloseOrderParties(position.getClosedPosition().getCloseOrderParties());
        }

        if (position.isTradeIdRemainChanged()) {
            temp.setTradeIdRemain(position.getClosedPosition().getTradeIdRemain());
        }

        if (position.isGrossPLChanged()) {
            temp.setGrossPL(position.getClosedPosition().getGrossPL());
        }

        if (position.isAmountChanged()) {
            temp.setAmount(position.getClosedPosition().getAmount());
        }

        if (position.isOpenRateChanged()) {
            temp.setOpenRate(position.getClosedPosition().getOpenRate());
        }

        if (position.isOpenTimeChanged()) {
            temp.setOpenTime(position.getClosedPosition().getOpenTime());
        }

        if (position.isOpenQuoteIdChanged()) {
            temp.setOpenQuoteId(position.getClosedPosition().getOpenQuoteId());
        }

        if (position.isCommissionChanged()) {
            temp.setCommission(position.getClosedPosition().getCommission());
        }

        if (position.isRolloverInterestChanged()) {
            temp.setRolloverInterest(position.getClosedPosition().getRolloverInterest());
        }

        if (position.isTradeIdOriginChanged()) {
            temp.setTradeIdOrigin(position.getClosedPosition().getTradeIdOrigin());
        }

        if (position.isValueDateChanged()) {
            temp.setValueDate(position.getClosedPosition().getValueDate());
        }

        if (position.isDividendsChanged()) {
            temp.setDividends(position.getClosedPosition().getDividends());
        }
    }

    /**
     * Wraps the info in an action that calls onChange on each listener; notifyOnInsert and
     * notifyOnRefresh work the same way with their own actions.
     */
    public void notifyOnChanged(ClosedPositionInfo closedPositionInfo) {
        this.closedPositionChangePublisher.notifyAction(this.OnChangedAction_create(closedPositionInfo));
    }

    protected void notifyOnInsert(ClosedPositionInfo closedPositionInfo) {
        this.closedPositionChangePublisher.notifyAction(this.OnInsertAction_create(closedPositionInfo));
    }

    public IDataManagerState getState() {
        return this.state;
    }

    /**
     * Does nothing while a load is in progress or the session is not connected. Otherwise it
     * clears storage, publishes the loading state and starts the command; the data arrives later
     * as a routed GetClosedPositions message, not through the status listener.
     */
    public void refresh() {
        logger.info("ClosedPositionsManager. Load all closed positions from server");

        if (this.getState().isLoading()) {
            logger.warning("ClosedPositionsManager. Manager not loaded yet");
            return;
        }

        if (!this.connectionStatusManager.getConnectionStatus().isConnected()) {
            logger.warning("ClosedPositionsManager. Session not connected");
            return;
        }

        // Because storage is cleared before the command runs, readers see an empty store until the
        // snapshot arrives.
        this.storage.clear();
        // 1: loading
        this.notifyStateChange(1);

        ICommandWithStop command = this.commandFactory.createGetClosedPositionsCommand(this.messageExecutor,
                this.sessionProvider.getSession(), this.messageFactory, this.requestNumberGenerator);
        // The listener is subscribed before execute so that an error or cancel reported while
        // execute runs still reaches it.
        command.subscribeStatusChange(this.GetCommandStatusListener_create(this));
        command.execute();
    }

    protected void notifyOnRefresh() {
        this.closedPositionChangePublisher.notifyAction(this.OnRefreshAction_create());
    }

    protected GetCommandStatusListener GetCommandStatusListener_create(ClosedPositionsManager owner) {
        GetCommandStatusListener result = new GetCommandStatusListener();
        result.owner = owner;
        return result;
    }

    protected ICommonPublisherAction OnChangedAction_create(ClosedPositionInfo closedPositionInfo) {
        OnChangedAction result = new OnChangedAction();
        result.closedPositionInfo = closedPositionInfo;
        return result;
    }

    protected ICommonPublisherAction OnInsertAction_create(ClosedPositionInfo closedPositionInfo) {
        OnInsertAction result = new OnInsertAction();
        result.closedPositionInfo = closedPositionInfo;
        return result;
    }

    protected ICommonPublisherAction OnRefreshAction_create() {
        return new OnRefreshAction();
    }

    protected ReceiveNewMessageListener ReceiveNewMessageListener_create(ClosedPositionsManager owner) {
        ReceiveNewMessageListener result = new ReceiveNewMessageListener();
        result.owner = owner;
        return result;
    }

    protected GetInstrumentsCallback GetInstrumentsCallback_create(ClosedPositionsManager owner) {
        GetInstrumentsCallback result = new GetInstrumentsCallback();
        result.owner = owner;
        return result;
    }

    /**
     * Success does nothing because the data comes in through processMessage. Error and cancel call
     * setDisconnected, which sets state 0, so the isLoading guard in refresh does not block a
     * later refresh.
     */
    protected class GetCommandStatusListener implements ICommandStatusListener {

        protected ClosedPositionsManager owner;

        public GetCommandStatusListener() {
        }

        public void onSuccess(IMessage message) {
        }

        public void onError(String reason) {
            this.owner.setDisconnected();
        }

        public void onCancel() {
            this.owner.setDisconnected();
        }
    }

    /**
     * execute uses the listener passed to setListener, so setListener must be called first, or
     * execute dereferences null. The cast also throws if the listener is not an
     * IClosedPositionChangeListener; OnInsertAction and OnRefreshAction follow the same pattern.
     */
    protected class OnChangedAction implements ICommonPublisherAction {

        protected ClosedPositionInfo closedPositionInfo;
        protected IClosedPositionChangeListener listener;

        public OnChangedAction() {
        }

        public void setListener(Object listener1) {
            this.listener = (IClosedPositionChangeListener) listener1;
        }

        public void execute() {
            this.listener.onChange(closedPositionInfo);
        }
    }

    protected class OnInsertAction implements ICommonPublisherAction {

        protected ClosedPositionInfo closedPositionInfo;
        protected IClosedPositionChangeListener listener;

        public OnInsertAction() {
        }

        public void setListener(Object listener1) {
            this.listener = (IClosedPositionChangeListener) listener1;
        }

        public void execute() {
            this.listener.onAdd(closedPositionInfo);
        }
    }

    protected class OnRefreshAction implements ICommonPublisherAction {

        protected IClosedPositionChangeListener listener;

        public OnRefreshAction() {
        }

        public void setListener(Object listener1) {
            this.listener = (IClosedPositionChangeListener) listener1;
        }

        public void execute() {
            this.listener.onRefresh();
        }
    }

    /**
     * Forwards every message of the three subscribed types to processMessage on the owner set by
     * ReceiveNewMessageListener_create.
     */
    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {

        protected ClosedPositionsManager owner;

        public ReceiveNewMessageListener() {
        }

        public void onNewMessageReceive(IMessage message) {
            this.owner.processMessage(message);
        }
    }

    /**
     * An error is handled like success, so a failed instrument load still leads to the loaded
     * state and onRefresh.
     */
    protected class GetInstrumentsCallback implements IGetInstrumentsCallback {

        protected ClosedPositionsManager owner;

        public GetInstrumentsCallback() {
        }

        public void onSuccess(Instrument[] instruments) {
            this.owner.completeRefresh();
        }

        public void onError(String reason) {
            this.owner.completeRefresh();
        }
    }
}
