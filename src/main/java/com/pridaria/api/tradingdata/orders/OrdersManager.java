/*
 * Keeps a local store of orders for every account, sends order requests to the server, and tells
 * subscribers when orders are added, changed, deleted or rejected. An instance must be built
 * through create, which sets the collaborators and subscribes one listener to the message router.
 * Every routed message then flows through processMessage, which updates storage and fires
 * publisher actions. Each outgoing request starts a timing event keyed by trade id, order id, or
 * offer plus custom id, and checkEvents closes the matching event when the reply notification
 * arrives. refresh sends one get-orders command per account and counts the replies in
 * requestsNumber. The state reaches 2 after the last reply and any instrument loading, or at once
 * when there are no accounts.
 */
package com.pridaria.api.tradingdata.orders;

import com.pridaria.api.commands.ICommand;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.errors.FXConnectLiteErrorBuilder;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.changeorder.IChangeOrderMessage;
import com.pridaria.api.entity.messages.createorder.ICreateOrderMessage;
import com.pridaria.api.entity.messages.getorders.impl.GetOrdersMessage;
import com.pridaria.api.entity.messages.removeorder.IRemoveOrderMessage;
import com.pridaria.api.entity.messages.updatemessages.IOrderUpdateMessage;
import com.pridaria.api.entity.offer.Offer;
import com.pridaria.api.entity.offer.calculated.OffersBidAskCalculated;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.OrderBuilder;
import com.pridaria.api.entity.order.OrderInfo;
import com.pridaria.api.entity.order.OrderInfoBuilder;
import com.pridaria.api.entity.order.OrderUpdate;
import com.pridaria.api.entity.order.calculated.OrderCalculatedFields;
import com.pridaria.api.entity.order.calculated.OrderTrailingStopData;
import com.pridaria.api.entity.order.request.OrderRequestBuilderFactory;
import com.pridaria.api.entity.order.request.changeorder.ChangeOrderRequest;
import com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsRequest;
import com.pridaria.api.entity.order.request.closeallpositions.ClosePositionDescriptor;
import com.pridaria.api.entity.order.request.closemarketorder.CloseMarketOrderRequest;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequest;
import com.pridaria.api.entity.order.request.marketorder.MarketOrderRequest;
import com.pridaria.api.entity.order.request.stoplimit.LimitOrderRequest;
import com.pridaria.api.entity.order.request.stoplimit.StopOrderRequest;
import com.pridaria.api.entity.tradingdata.DataManagerState;
import com.pridaria.api.interfaces.errors.IFXConnectLiteError;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.IGetInstrumentsCallback;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersLoader;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersProvider;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsProvider;
import com.pridaria.api.interfaces.tradingdata.orders.IOrderChangeListener;
import com.pridaria.api.interfaces.tradingdata.orders.IOrdersManager;
import com.pridaria.api.interfaces.tradingdata.orders.IOrdersRequestBuilderFactory;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.string_map;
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
import com.pridaria.api.tradingdata.GetInstrumentsCallbackWithOffersLoading;
import com.pridaria.api.tradingdata.calculators.orders.IOrdersCalculator;
import com.pridaria.api.tradingdata.instruments.IInstrumentDescriptorsSeparator;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.IInstrumentsSubscriptionProvider;
import com.pridaria.api.tradingdata.publisher.DataManagerStatePublisher;
import com.pridaria.api.tradingdata.publisher.IDataManagerStatePublisher;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.CollectionUtils;
import com.pridaria.api.utils.DxFeedOffersEnsurer;

/**
 * Inner classes are non-static and read this instance's fields directly, so requestsNumber,
 * storage and state are shared between the manager and its listeners.
 */
public class OrdersManager implements IOrdersManager {

  /**
   * The collaborators below are assigned only by create; the bare constructor leaves them null.
   */
  protected ICommandFactory commandFactory;
  protected IMessageRouter messageRouter;
  protected IMessageExecutor messageExecutor;
  protected ISessionProvider sessionProvider;
  protected IMessageFactory messageFactory;
  protected IRequestNumberGenerator requestNumberGenerator;
  protected IConnectionStatusManager connectionStatusManager;
  protected IInstrumentsProvider instrumentsProvider;

  /**
   * The single router listener, created in the constructor and registered for six message types by
   * subscribeOnRequiredMessages.
   */
  protected ReceiveNewMessageListener receiveNewMessageListener;
  /**
   * Number of get-orders replies still awaited during a refresh. It goes up once per account sent,
   * down in processGetOrders, and back to zero on a command error or cancel.
   */
  protected int requestsNumber = 0;
  protected IAccountsManager accountsManager = null;
  /**
   * Internal order objects, also handed to ordersValidator. updateOrder and
   * buildPublicOrderAndStoreCalculatedFields change entries in place through OrderBuilder casts.
   */
  protected OrdersStorage storage;
  protected IOpenPositionsProvider openPositionsProvider;
  /**
   * Source of the current offers whose bid and ask feed every market rate and entry type decision.
   */
  protected IInternalOffersProvider offersProvider;
  protected OrdersValidator ordersValidator;
  protected IOrdersCalculator ordersCalculator;
  /**
   * Current load state, set only through notifyStateChange with the values 0, 1 or 2, and
   * published to state listeners.
   */
  protected DataManagerState state;
  protected IDataManagerStatePublisher stateChangePublisher;
  protected ICommonPublisher orderChangePublisher;
  protected IOrdersRequestBuilderFactory requestFactory;
  protected ITimeController timeController;
  protected IInstrumentsSubscriptionProvider instrumentsSubscriptionProvider;
  /**
   * Built in create from the instruments provider, separator and loader. processInsertCommand uses
   * it for new orders whose instrument is not resubscribed.
   */
  protected DxFeedOffersEnsurer dxFeedOffersEnsurer;
  protected IGetInstrumentsCallback getInstrumentsCallback;
  protected IInternalOffersLoader internalOffersLoader;
  protected IInstrumentDescriptorsSeparator instrumentDescriptorsSeparator;
  /**
   * Handed to the instruments callback so that instrument loading can end a refresh by calling
   * completeRefresh.
   */
  protected CompleteRefreshAction completeRefreshAction;
  protected ILogger logger;
  /**
   * Pending timing events for outgoing requests, which checkEvents looks up and removes when the
   * server answer arrives.
   */
  protected OrdersManagerEvents ordersManagerEvents;

  /**
   * Wires the listener back to this manager so that routed messages reach processMessage.
   */
  protected ReceiveNewMessageListener ReceiveNewMessageListener_create(OrdersManager owner) {
    ReceiveNewMessageListener establishedInstance = new ReceiveNewMessageListener();
    establishedInstance.owner = owner;
    return establishedInstance;
  }

  /**
   * Packs one OrderInfo into a publisher action. The action's listener stays unset until
   * setListener is called on it, and the next three factories work the same way.
   */
  protected ICommonPublisherAction OrderChangeAction_create(OrderInfo orderInfo) {
    OrderChangeAction establishedInstance = new OrderChangeAction();
    establishedInstance.orderInfo = orderInfo;
    return establishedInstance;
  }

  protected ICommonPublisherAction OrderAddAction_create(OrderInfo orderInfo) {
    OrderAddAction establishedInstance = new OrderAddAction();
    establishedInstance.orderInfo = orderInfo;
    return establishedInstance;
  }

  protected ICommonPublisherAction OrderDeleteAction_create(OrderInfo orderInfo) {
    OrderDeleteAction establishedInstance = new OrderDeleteAction();
    establishedInstance.orderInfo = orderInfo;
    return establishedInstance;
  }

  protected ICommonPublisherAction OrderErrorAction_create(OrderInfo orderInfo) {
    OrderErrorAction establishedInstance = new OrderErrorAction();
    establishedInstance.orderInfo = orderInfo;
    return establishedInstance;
  }

  
  /**
   * Builds only the internal parts: storage, state, both publishers, the request factory and the
   * router listener. External collaborators stay null until create fills them.
   */
  public OrdersManager() {
	requestsNumber = 0;
	accountsManager = null;
	storage = new OrdersStorage();
	state = new DataManagerState();
	stateChangePublisher = new DataManagerStatePublisher();
	orderChangePublisher = new CommonPublisher();
	requestFactory = new OrderRequestBuilderFactory();
	completeRefreshAction = new CompleteRefreshAction();
    // The listener must exist before create calls subscribeOnRequiredMessages, which registers
    // this same object.
    setReceiveNewMessageListener();
    this.logger = LogManager.getLogger();
    this.ordersManagerEvents = new OrdersManagerEvents();
  }

  
  /**
   * The order matters here. Collaborators are assigned first, then the router subscription is made
   * with the listener from the constructor, then the validator and offers ensurer are built. Those
   * last two take the storage and providers set just above.
   */
  public static OrdersManager create(
      ICommandFactory commandFactory,
      IMessageRouter messageRouter,
      IMessageExecutor messageExecutor,
      ISessionProvider sessionProvider,
      IMessageFactory messageFactory,
      IRequestNumberGenerator requestNumberGenerator,
      IConnectionStatusManager connectionStatusManager,
      IOpenPositionsProvider openPositionsProvider,
      IInternalOffersProvider offersProvider,
      IAccountsManager accountsManager,
      IInstrumentsProvider instrumentsProvider,
      IOrdersCalculator ordersCalculator,
      ITimeController timeController,
      IInstrumentsSubscriptionProvider instrumentsSubscriptionProvider,
      IInternalOffersLoader internalOffersLoader,
      IInstrumentDescriptorsSeparator instrumentDescriptorsSeparator) {
    OrdersManager establishedInstance = new OrdersManager();
    establishedInstance.commandFactory = commandFactory;
    establishedInstance.messageRouter = messageRouter;
    establishedInstance.messageExecutor = messageExecutor;
    establishedInstance.sessionProvider = sessionProvider;
    establishedInstance.messageFactory = messageFactory;
    establishedInstance.requestNumberGenerator = requestNumberGenerator;
    establishedInstance.connectionStatusManager = connectionStatusManager;
    establishedInstance.openPositionsProvider = openPositionsProvider;
    establishedInstance.offersProvider = offersProvider;
    establishedInstance.instrumentsProvider = instrumentsProvider;
    establishedInstance.accountsManager = accountsManager;
    establishedInstance.ordersCalculator = ordersCalculator;
    establishedInstance.timeController = timeController;
    establishedInstance.instrumentsSubscriptionProvider = instrumentsSubscriptionProvider;
    establishedInstance.internalOffersLoader = internalOffersLoader;
    establishedInstance.instrumentDescriptorsSeparator = instrumentDescriptorsSeparator;
    establishedInstance.subscribeOnRequiredMessages();
    establishedInstance.ordersValidator =
        OrdersValidator.create(establishedInstance.storage, openPositionsProvider);
    establishedInstance.dxFeedOffersEnsurer =
        DxFeedOffersEnsurer.create(
            instrumentsProvider, instrumentDescriptorsSeparator, internalOffersLoader);
    return establishedInstance;
  }

  /**
   * Logs and throws code 2 on a null listener; the other three subscribe and unsubscribe methods
   * follow the same rule.
   */
  public void subscribeOrderChange(IOrderChangeListener listener) {
    if (listener == null) {
      logger.error("OrdersManager.subscribeOrderChange(): listener is not set");
      throw exception.create(2, "listener is not set");
    }
    orderChangePublisher.subscribe(listener);
  }

  public void unsubscribeOrderChange(IOrderChangeListener listener) {
    if (listener == null) {
      logger.error("OrdersManager.unsubscribeOrderChange(): listener is not set");
      throw exception.create(2, "listener is not set");
    }
    orderChangePublisher.unsubscribe(listener);
  }

  
  public void subscribeStateChange(IDataManagerStateChangeListener listener) {
    if (listener == null) {
      logger.error("OrdersManager.subscribeStateChange(): listener is not set");
      throw exception.create(2, "listener is not set");
    }
    stateChangePublisher.subscribe(listener);
  }

  
  public void unsubscribeStateChange(IDataManagerStateChangeListener listener) {
    if (listener == null) {
      logger.error("OrdersManager.unsubscribeStateChange(): listener is not set");
      throw exception.create(2, "listener is not set");
    }
    stateChangePublisher.unsubscribe(listener);
  }

  
  /**
   * Reloads all orders. It skips when a load is already in progress or the connection is down.
   * Otherwise it empties storage, sets state 1 and issues one get-orders command per account.
   * Replies arrive later as GetOrders router messages handled by processGetOrders, not through the
   * status listener.
   */
  public void refresh() {
    logger.info("OrdersManager. Load all orders from server");
    if (getState().isLoading()) {
      logger.warning("OrdersManager. Manager not loaded yet");
      return;
    }
    if (!connectionStatusManager.getConnectionStatus().isConnected()) {
      logger.warning("OrdersManager. Session not connected");
      return;
    }
    // Storage is emptied before the state change, so listeners told about state 1 already see an
    // empty store.
    storage.clear();
    notifyStateChange(1);
    AccountInfo[] accountsInfo = accountsManager.getAccountsInfo();
    // The counter restarts here and each loop pass adds one. With three accounts it reaches 3, and
    // processGetOrders ends the load when the third reply brings it back to 0.
    requestsNumber = 0;
    for (int i = 0; i <= accountsInfo.length - 1; i++) {
      String id = accountsInfo[i].getId();
      requestsNumber++;
      ICommandWithStop stop =
          commandFactory.createGetOrdersCommand(
              id, messageExecutor, sessionProvider.getSession(), messageFactory, requestNumberGenerator);
      // A fresh status listener goes with each command. Only its error and cancel paths act: they
      // reset the state to 0 and drop the partial store.
      stop.subscribeStatusChange(new GetOrdersStatusListener());
      stop.execute();
    }
    // With no accounts nothing will reply, so the load ends here with state 2 instead of waiting
    // for processGetOrders.
    if ((requestsNumber == 0) && getState().isLoading()) {
      notifyStateChange(2);
    }
  }

  
  public IDataManagerState getState() {
    return state;
  }

  
  /**
   * Returns a new public copy with calculated fields, or null when the id is not stored. As a side
   * effect, changed trailing stop values are written back to the stored order.
   */
  public Order getOrderById(String orderId) {
    logger.info("OrdersManager. Get order by id: " + orderId);
    return buildPublicOrderAndStoreCalculatedFields(storage.getOrderById(orderId));
  }

  
  public IOrdersRequestBuilderFactory getRequestFactory() {
    return requestFactory;
  }

  
  /**
   * Validation has two stages. Missing required fields make the validator throw, while the rate
   * checks return a message in which only the empty string means valid. The limit pair is checked
   * only when the stop pair passed, so at most one message is reported.
   */
  public void createOpenMarketOrder(MarketOrderRequest request) {
    ordersValidator.checkMarketOrderRequestRequiredFields(request);
    String errorMessage = ordersValidator.checkRateFields(request.getStopRate(), request.getStopPips());
    if ((errorMessage != null) && errorMessage.equals("")) {
      errorMessage = ordersValidator.checkRateFields(request.getLimitRate(), request.getLimitPips());
    }
    if ((errorMessage != null) && errorMessage.equals("")) {
      logger.info("OrdersManager. Create open market order");
      // Rate for the opening side (isClose false) and the point size. Both fall back to 0.0 when
      // the offer or instrument is unknown.
      double marketRate = getMarketRate(request.getBuySell(), false, request.getOfferId());
      double pointSize = getPointSize(request.getOfferId());
      ExecutionTimeEventBuilder executionTimeEventBuilder = ExecutionTimeEventBuilder.create("CreateOpenMarketOrder");
      executionTimeEventBuilder.start();
      // Keyed by offer and custom id because no order id exists yet. processCreateOrder and
      // checkEvents find the event again with the same pair.
      ordersManagerEvents.addByOfferAndCustomId(request.getOfferId(),
          request.getCustomId(),
          executionTimeEventBuilder);
      commandFactory.createSendTrueMarketOrderCommand(request, marketRate, pointSize, messageExecutor, sessionProvider
          .getSession(), messageFactory, requestNumberGenerator, timeController).execute();
    } else {
      logger.warning("OrdersManager. Create open market order with error");
      // The error is published with no ids, so checkEvents has no key to match and no timing event
      // is touched.
      generateError(errorMessage, null, null, null, null);
    }
  }

  
  /**
   * Closes one trade at market. A missing position is reported through the error publisher rather
   * than thrown, while missing required fields throw from the validator.
   */
  public void createCloseMarketOrder(CloseMarketOrderRequest request) {
    logger.info("OrdersManager. Create close market order");
    ordersValidator.checkCloseMarketOrderRequestRequiredFields(request);
    OpenPosition openPosition = getOpenPosition(request.getTradeId());
    if (openPosition == null) {
      generateErrorTradeNotFound(request.getTradeId());
      return;
    }
    // isClose true with the position's own side picks the closing price for that position.
    double marketRate = getMarketRate(openPosition.getBuySell(), true, openPosition.getOfferId());
    double pointSize = getPointSize(openPosition.getOfferId());
    ExecutionTimeEventBuilder executionTimeEventBuilder = ExecutionTimeEventBuilder.create("CreateCloseMarketOrder");
    executionTimeEventBuilder.start();
    // Keyed by trade id, so the later notification carrying this trade id stops the timer.
    ordersManagerEvents.addByTradeId(request.getTradeId(),
        executionTimeEventBuilder);
    commandFactory.createSendCloseMarketOrderCommand(request, openPosition, marketRate, pointSize, messageExecutor,
        sessionProvider.getSession(), messageFactory, requestNumberGenerator, timeController).execute();
  }

  
  /**
   * Closes the positions that match optional symbol and side filters and an exact account match;
   * '*' in side or offerId means no filter. Both this manager and the open positions manager must
   * be loaded, or code 0 is thrown. An unknown symbol, missing offer, bad side or no matching
   * positions is reported through generateError with the request's custom id.
   */
  public void closeAllPositions(CloseAllPositionsRequest request) {
    logger.info("OrdersManager. Create close all positions");
    checkInstrumentsLoaded();
    String side = "*";
    String offerId = "*";
    if (request.isSymbolFilled()) {
      InstrumentDescriptor instrumentDescriptorBySymbol =
          instrumentsProvider.getInstrumentDescriptorBySymbol(request.getSymbol());
      if (instrumentDescriptorBySymbol == null) {
        generateError(
            "Instrument '" + request.getSymbol() + "' not found",
            request.getCustomId(),
            null,
            null,
            null);
        return;
      }
      offerId = instrumentDescriptorBySymbol.getOfferId();
      // A symbol must resolve to both an instrument descriptor and an internal offer before its
      // offer id is used as the filter.
      Offer internalOfferById = offersProvider.getInternalOfferById(offerId);
      if (internalOfferById == null) {
        generateError(
            "Offer for instrument '" + request.getSymbol() + "' not found",
            request.getCustomId(),
            null,
            null,
            null);
        return;
      }
    }
    if (request.isSideFilled()) {
      side = request.getSide();
      // Null, 'B' and 'S' pass this test. Any other value, for example 'X', produces the incorrect
      // side error.
      if (((((side == null) || !side.equals("B")) && (side != null))
              && !side.equals("S"))
          && (side != null)) {
        generateError("Incorrect side '" + side + "'", request.getCustomId(), null, null, null);
        return;
      }
    }
    // Works on a snapshot of open positions. The account filter is always an exact equals, so a
    // null account id matches no position.
    ClosePositionDescriptor[] descriptors =
        createClosePositionDescriptors(
            openPositionsProvider.getInternalOpenPositionsSnapshot(), offerId, request.getAcctId(), side);
    // Null here means neither the sell map nor the buy map received a descriptor.
    if (descriptors == null) {
      generateError(
          createPositionsNotFoundMessage(request), request.getCustomId(), null, null, null);
      return;
    }
    commandFactory.createSendCloseAllPositionsCommand(request, descriptors, messageExecutor, sessionProvider
        .getSession(), messageFactory, requestNumberGenerator, timeController).execute();
  }

  /**
   * Example: symbol 'XYZ' with side 'B' gives "Open positions not found, instrument: 'XYZ', side:
   * 'B'"; with neither filter it gives "Open positions not found".
   */
  protected String createPositionsNotFoundMessage(CloseAllPositionsRequest request) {
    String str = request.isSymbolFilled() ? ("Open positions not found, instrument: '" + request.getSymbol() + "'") : "Open positions not found";
    return request.isSideFilled() ? (str + ", side: '" + request.getSide() + "'") : str;
  }

  /**
   * Both checks throw with code 0. The message names closeAllPositions, its only caller in this
   * class.
   */
  protected void checkInstrumentsLoaded() {
    if (!getState().isLoaded()) {
      logger.error("OrdersManager.closeAllPositions: orders manager is not loaded yet");
      throw exception.create(0, "OrdersManager.closeAllPositions: orders manager is not loaded yet");
    }
    if (openPositionsProvider.getManagerState().isLoaded() == false) {
      logger.error("OrdersManager.closeAllPositions: open positions manager is not loaded yet");
      throw exception.create(0, "OrdersManager.closeAllPositions: open positions manager is not loaded yet");
    }
  }

  /**
   * Returns the parties value of the first position with the same offer and account and a
   * non-empty parties value, or null when none has one. The same value is reused for every
   * descriptor of that offer.
   */
  protected String createClosePositionParties(OpenPosition[] openPositions, String offerId, String accountId) {
    for (int i = 0; i <= openPositions.length - 1; i++) {
      OpenPosition position = openPositions[i];
      if (((position.getOfferId() != null)
              && position.getOfferId().equals(offerId))
          && (((position.getAccountId() != null)
                  && position.getAccountId().equals(accountId))
              && ((position.getParties() != null)
                  && (stdlib.len(position.getParties())) > 0))) {
        return position.getParties();
      }
    }
    return null;
  }

  /**
   * Builds at most one sell descriptor and one buy descriptor per offer. Worked case: offerId 'X',
   * side '*', and three positions for the account in the order buy-X, sell-X, buy-X. The first
   * adds a sell descriptor, the second adds a buy descriptor, and the loop then stops because both
   * maps hold 'X', so the third is never read.
   */
  protected ClosePositionDescriptor[] createClosePositionDescriptors(
      OpenPosition[] openPositions, String offerId, String accountId, String buySell) {
    string_map sellMap = new string_map();
    string_map buyMap = new string_map();
    for (int i = 0; i <= openPositions.length - 1; i++) {
      OpenPosition position = openPositions[i];
      String str = position.getOfferId();
      // A position matches when its offer equals the filter or the filter is '*', and its account
      // equals accountId.
      if ((((str != null) && str.equals(offerId)) || ((offerId != null) && offerId.equals("*")))
          && ((position.getAccountId() != null) && position.getAccountId().equals(accountId))) {
        processPosition(position, openPositions, accountId, buySell, sellMap, buyMap);
        // The early exit applies only to a single-offer request: once both sides exist for that
        // offer nothing more can be added. With '*' the loop must visit every position.
        if (((sellMap.contains(str) && buyMap.contains(str)) && (offerId != null)) && !offerId
            .equals("*")) {
          break;
        }
      }
    }
    return combineDescriptors(sellMap, buyMap);
  }

  /**
   * Computes the closing rate, parties and point size for the position's offer, then fills
   * whichever map still lacks an entry for that offer. The map checks keep only the first
   * descriptor per offer and side.
   */
  protected void processPosition(
      OpenPosition position,
      OpenPosition[] openPositions,
      String accountId,
      String buySell,
      string_map sellMap,
      string_map buyMap) {
    String offerId = position.getOfferId();
    // isClose true: the rate that closing this position would get.
    double marketRate = getMarketRate(position.getBuySell(), true, position.getOfferId());
    String parties = createClosePositionParties(openPositions, offerId, accountId);
    double pointSize = getPointSize(position.getOfferId());
    if (checkSellDescriptorMap(sellMap, offerId, position, buySell)) {
      sellMap.set(
          offerId,
          ClosePositionDescriptor.create(
              "S", marketRate, parties, pointSize, offerId));
    }
    if (checkBuyDescriptorMap(buyMap, offerId, position, buySell)) {
      buyMap.set(
          offerId,
          ClosePositionDescriptor.create(
              "B", marketRate, parties, pointSize, offerId));
    }
  }

  /**
   * A buy position is closed by selling, so only buy positions feed the sell map, and only when
   * the side filter is 'B' or '*'.
   */
  protected boolean checkSellDescriptorMap(
      string_map sellMap, String offerId, OpenPosition position, String buySell) {
    return !sellMap.contains(offerId)
        && (position.getBuySell() != null)
        && position.getBuySell().equals("B")
        && (((buySell != null) && buySell.equals("B"))
            || ((buySell != null) && buySell.equals("*")));
  }

  /**
   * Mirror of checkSellDescriptorMap: sell positions feed the buy map when the side filter is 'S'
   * or '*'.
   */
  protected boolean checkBuyDescriptorMap(
      string_map buyMap, String offerId, OpenPosition position, String buySell) {
    return !buyMap.contains(offerId)
        && (position.getBuySell() != null)
        && position.getBuySell().equals("S")
        && (((buySell != null) && buySell.equals("S"))
            || ((buySell != null) && buySell.equals("*")));
  }

  /**
   * Returns null when both maps are empty. Otherwise it returns all sell descriptors followed by
   * all buy descriptors, in an array sized to the sum of the two map lengths.
   */
  protected ClosePositionDescriptor[] combineDescriptors(string_map sellMap, string_map buyMap) {
    if ((sellMap.length() == 0) && (buyMap.length() == 0)) {
      return null;
    }
    ClosePositionDescriptor[] descriptorArray =
        new ClosePositionDescriptor[sellMap.length() + buyMap.length()];
    String[] array = sellMap.keys();
    int index = 0;
    for (int i = 0; i <= array.length - 1; i++) {
      descriptorArray[index] =
          (ClosePositionDescriptor) sellMap.get(array[i]);
      index++;
    }
    String[] strArray2 = buyMap.keys();
    for (int j = 0; j <= strArray2.length - 1; j++) {
      descriptorArray[index] =
          (ClosePositionDescriptor) buyMap.get(strArray2[j]);
      index++;
    }
    return descriptorArray;
  }

  /**
   * Attaches a stop to an existing trade when tradeId is non-empty, and otherwise to the order
   * named by orderId. Only an empty string from checkStopLimitFields counts as valid.
   */
  public void createStopOrder(StopOrderRequest request) {
    ordersValidator.checkStopOrderRequestRequiredFields(request);
    String error = ordersValidator.checkStopLimitFields(request);
    if (((error != null) && error.equals(""))) {
      ExecutionTimeEventBuilder executionTimeEvent = ExecutionTimeEventBuilder.create("CreateStopOrder");
      executionTimeEvent.start();
      ICommand command;
      // tradeId wins over orderId when both are set. The timing event is keyed the same way, so
      // the matching notification closes it.
      if ((request.getTradeId() != null) && !request.getTradeId().equals("")) {
        logger.info("OrdersManager. Create stop order for a trade");
        ordersManagerEvents.addByTradeId(request.getTradeId(),
            executionTimeEvent);
        command =
            commandFactory.createStopOrderForTradeCommand(
                request, getOpenPosition(request.getTradeId()), messageExecutor, sessionProvider
                    .getSession(), messageFactory, requestNumberGenerator);
      } else {
        logger.info("OrdersManager. Create stop order for a order");
        ordersManagerEvents.addByOrderId(request.getOrderId(), executionTimeEvent);
        command =
            commandFactory.createStopOrderForOrderCommand(
                request, storage.getOrderById(request.getOrderId()), messageExecutor, sessionProvider
                    .getSession(), messageFactory, requestNumberGenerator);
      }
      command.execute();
    } else {
      logger.warning("OrdersManager. Create stop order with error");
      generateError(error, null, null, null, null);
    }
  }

  /**
   * Same flow as createStopOrder, but it builds limit commands for the trade or the stored order.
   */
  public void createLimitOrder(LimitOrderRequest request) {
    ordersValidator.checkLimitOrderRequestRequiredFields(request);
    String error = ordersValidator.checkStopLimitFields(request);
    if (((error != null) && error.equals(""))) {
      ExecutionTimeEventBuilder executionTimeEvent = ExecutionTimeEventBuilder.create("CreateLimitOrder");
      executionTimeEvent.start();
      ICommand command;
      if ((request.getTradeId() != null) && !request.getTradeId().equals("")) {
        logger.info("OrdersManager. Create stop order for a trade");
        ordersManagerEvents.addByTradeId(request.getTradeId(),
            executionTimeEvent);
        command =
            commandFactory.createLimitOrderForTradeCommand(
                request, getOpenPosition(request.getTradeId()), messageExecutor, sessionProvider
                    .getSession(), messageFactory, requestNumberGenerator);
      } else {
        logger.info("OrdersManager. Create stop order for a order");
        ordersManagerEvents.addByOrderId(request.getOrderId(), executionTimeEvent);
        command =
            commandFactory.createLimitOrderForOrderCommand(
                request, storage.getOrderById(request.getOrderId()), messageExecutor, sessionProvider
                    .getSession(), messageFactory, requestNumberGenerator);
      }
      command.execute();
    } else {
      logger.warning("OrdersManager. Create stop order with error");
      generateError(error, null, null, null, null);
    }
  }

  
  /**
   * Sends several entry orders as one linked group, and a null array throws code 2. Every request
   * is validated first, so a throwing check stops before any rate is read or any event is
   * registered.
   */
  public void createOcoOrder(EntryOrderRequest[] entryOrderRequests) {
    if (entryOrderRequests == null) {
      logger.error("createOcoOrder(): entryOrderRequests is nil");
      throw exception.create(2, "entryOrderRequests is nil");
    }
    for (int i = 0; i <= entryOrderRequests.length - 1; i++) {
      ordersValidator.checkEntryOrderRequestRequiredFields(entryOrderRequests[i]);
    }
    String[] strArray = new String[entryOrderRequests.length];
    double[] marketRatesArray = new double[entryOrderRequests.length];
    double[] marketPointSizesArray = new double[entryOrderRequests.length];
    // For each request, the side follows from whether its rate classifies as a stop entry ('SE')
    // against the current bid and ask. The client rate is filled only when a rate range is set,
    // and a timing event is registered by offer and custom id.
    for (int j = 0; j <= entryOrderRequests.length - 1; j++) {
      Offer internalOfferById =
          offersProvider.getInternalOfferById(entryOrderRequests[j].getOfferId());
      OffersBidAskCalculated offersBidAsk = offersProvider.calculateBidAsk(internalOfferById);
      String entryOrderType =
          OrdersUtil.getEntryOrderType(
              entryOrderRequests[j], offersBidAsk.getBid(), offersBidAsk.getAsk());
      if ((entryOrderType != null) && entryOrderType.equals("SE")) {
        strArray[j] =
            OrdersUtil.getStopEntryOrderSide(entryOrderRequests[j].getBuySell());
      } else {
        strArray[j] =
            OrdersUtil.getLimitEntryOrderSide(entryOrderRequests[j].getBuySell());
      }
      marketRatesArray[j] =
          getClientRate(
              entryOrderRequests[j].getBuySell(),
              false,
              entryOrderRequests[j].getOfferId(),
              entryOrderRequests[j].getRateRange());
      marketPointSizesArray[j] = getPointSize(entryOrderRequests[j].getOfferId());
      ExecutionTimeEventBuilder executionTimeEventBuilder = ExecutionTimeEventBuilder.create("CreateEntryOrder");
      executionTimeEventBuilder.start();
      ordersManagerEvents.addByOfferAndCustomId(entryOrderRequests[j].getOfferId(),
          entryOrderRequests[j].getCustomId(),
          executionTimeEventBuilder);
    }
    // The side, rate and point size arrays are parallel to entryOrderRequests by index.
    commandFactory.createSendOcoOrderCommand(
        entryOrderRequests, strArray, marketRatesArray, marketPointSizesArray, messageExecutor, sessionProvider
            .getSession(), messageFactory, requestNumberGenerator, timeController).execute();
  }

  
  /**
   * Chooses a stop or limit entry by comparing the requested rate with the current bid and ask
   * through OrdersUtil.getEntryOrderType. Any result other than 'SE', including null, takes the
   * limit path.
   */
  public void createEntryOrder(EntryOrderRequest entryOrderRequest) {
    ordersValidator.checkEntryOrderRequestRequiredFields(entryOrderRequest);
    // The stop pair is checked first, and the limit pair only when that check returned the empty
    // string.
    String error =
        ordersValidator.checkRateFields(entryOrderRequest.getStopRate(), entryOrderRequest.getStopPips());
    if ((error != null) && error.equals("")) {
      error =
          ordersValidator.checkRateFields(entryOrderRequest.getLimitRate(), entryOrderRequest.getLimitPips());
    }
    if (((error != null) && error.equals(""))) {
      Offer internalOfferById = offersProvider.getInternalOfferById(entryOrderRequest.getOfferId());
      OffersBidAskCalculated offersBidAsk = offersProvider.calculateBidAsk(internalOfferById);
      String entryOrderType =
          OrdersUtil.getEntryOrderType(entryOrderRequest, offersBidAsk.getBid(), offersBidAsk.getAsk());
      if ((entryOrderType != null) && entryOrderType.equals("SE")) {
        createStopEntryOrder(entryOrderRequest);
      } else {
        createLimitEntryOrder(entryOrderRequest);
      }
    } else {
      logger.warning("OrdersManager. Create entry order with error");
      generateError(error, null, null, null, null);
    }
  }

  
  /**
   * This is also a public entry point, so required fields are checked again even when it is
   * reached from createEntryOrder.
   */
  public void createStopEntryOrder(EntryOrderRequest entryOrderRequest) {
    ordersValidator.checkEntryOrderRequestRequiredFields(entryOrderRequest);
    logger.info("OrdersManager. Create stop entry order");
    String stopEntryOrderSide = OrdersUtil.getStopEntryOrderSide(entryOrderRequest.getBuySell());
    // Stays 0.0 unless the request has a non-zero rate range; see getClientRate.
    double clientRate =
        getClientRate(
            entryOrderRequest.getBuySell(),
            false,
            entryOrderRequest.getOfferId(),
            entryOrderRequest.getRateRange());
    double pointSize = getPointSize(entryOrderRequest.getOfferId());
    ExecutionTimeEventBuilder executionTimeEventBuilder = ExecutionTimeEventBuilder.create("CreateEntryOrder");
    executionTimeEventBuilder.start();
    ordersManagerEvents.addByOfferAndCustomId(entryOrderRequest
            .getOfferId(),
        entryOrderRequest
            .getCustomId(),
        executionTimeEventBuilder);
    commandFactory.createSendEntryOrderCommand(
        entryOrderRequest, stopEntryOrderSide, clientRate, pointSize, messageExecutor, sessionProvider
            .getSession(), messageFactory, requestNumberGenerator, timeController).execute();
  }

  
  /**
   * Same as createStopEntryOrder, except the side comes from getLimitEntryOrderSide.
   */
  public void createLimitEntryOrder(EntryOrderRequest entryOrderRequest) {
    ordersValidator.checkEntryOrderRequestRequiredFields(entryOrderRequest);
    logger.info("OrdersManager. Create limit entry order");
    String limitEntryOrderSide = OrdersUtil.getLimitEntryOrderSide(entryOrderRequest.getBuySell());
    double clientRate =
        getClientRate(
            entryOrderRequest.getBuySell(),
            false,
            entryOrderRequest.getOfferId(),
            entryOrderRequest.getRateRange());
    double pointSize = getPointSize(entryOrderRequest.getOfferId());
    ExecutionTimeEventBuilder executionTimeEventBuilder = ExecutionTimeEventBuilder.create("CreateEntryOrder");
    executionTimeEventBuilder.start();
    ordersManagerEvents.addByOfferAndCustomId(entryOrderRequest
            .getOfferId(),
        entryOrderRequest
            .getCustomId(),
        executionTimeEventBuilder);
    commandFactory.createSendEntryOrderCommand(
        entryOrderRequest, limitEntryOrderSide, clientRate, pointSize, messageExecutor, sessionProvider
            .getSession(), messageFactory, requestNumberGenerator, timeController).execute();
  }

  
  /**
   * A null or empty id throws code 2, while an id not in storage is reported through the error
   * publisher instead. The account id for the command is taken from the stored order.
   */
  public void removeOrder(String orderId) {
    if (orderId == null || stdlib.len(orderId) == 0) {
      logger.error("OrdersManager.removeOrder(): OrderId for removeOrder is empty or nil");
      throw exception.create(2, "OrderId for removeOrder is empty or nil");
    }
    logger.info("OrdersManager. Remove order");
    Order orderById = storage.getOrderById(orderId);
    if (orderById == null) {
      generateErrorOrderNotFound(orderId);
      return;
    }
    ExecutionTimeEventBuilder executionTimeEventBuilder = ExecutionTimeEventBuilder.create("RemoveOrder");
    executionTimeEventBuilder.start();
    ordersManagerEvents.addByOrderId(orderId, executionTimeEventBuilder);
    commandFactory.createRemoveOrderCommand(
        orderById.getAccountId(), orderId, messageExecutor, sessionProvider
            .getSession(), messageFactory, requestNumberGenerator).execute();
  }

  
  /**
   * The stored order supplies the account, type and point size, so changes are only sent for
   * orders present in storage.
   */
  public void changeOrder(ChangeOrderRequest request) {
    ordersValidator.checkChangeOrderRequestRequiredFields(request);
    logger.info("OrdersManager. Change order");
    Order orderById = storage.getOrderById(request.getOrderId());
    if (orderById == null) {
      generateErrorOrderNotFound(request.getOrderId());
      return;
    }
    String errorMessage = ordersValidator.checkRateFields(request.getRate(), request.getPips());
    if ((errorMessage != null) && errorMessage.equals("")) {
      String type = orderById.getType();
      double pointSize = getPointSize(orderById.getOfferId());
      ExecutionTimeEventBuilder executionTimeEventBuilder = ExecutionTimeEventBuilder.create("ChangeOrder");
      executionTimeEventBuilder.start();
      ordersManagerEvents.addByOrderId(request.getOrderId(), executionTimeEventBuilder);
      commandFactory.createChangeOrderCommand(
          orderById.getAccountId(), request, pointSize, type, messageExecutor, sessionProvider
              .getSession(), messageFactory, requestNumberGenerator).execute();
    } else {
      logger.warning("OrdersManager.Change order order with error");
      generateError(errorMessage, null, null, null, null);
    }
  }

  /**
   * Returns the internal objects as stored, without the public mapping and calculated fields that
   * getOrderById applies.
   */
  public Order[] getRawOrdersForTrade(String tradeId) {
    return storage.getOrdersForTrade(tradeId);
  }

  public Order[] getRawOrdersForPrimaryOrderId(String primaryOrderId) {
    return storage.getOrdersForPrimaryOrderId(primaryOrderId);
  }

  
  /**
   * Each entry passes through buildPublicOrderAndStoreCalculatedFields. The result is a new array
   * of public copies, and building it may update trailing values in storage.
   */
  public Order[] getOrdersSnapshot() {
    logger.info("OrdersManager. Get orders snapshot");
    Order[] allOrders = storage.getAllOrders();
    Order[] orders = new Order[allOrders.length];
    for (int i = 0; i <= allOrders.length - 1; i++) {
      orders[i] = buildPublicOrderAndStoreCalculatedFields(allOrders[i]);
    }
    return orders;
  }

  /**
   * Returns 0.0 when the offer has no known instrument.
   */
  protected double getPointSize(String offerId) {
    double pointSize = 0.0;
    Instrument instrumentByOfferId = instrumentsProvider.getInstrumentByOfferId(offerId);
    if (instrumentByOfferId != null) {
      pointSize = instrumentByOfferId.getPointSize();
    }
    return pointSize;
  }

  /**
   * Example: rateRange 0.0 returns 0.0 without reading offers, while rateRange 5 returns the
   * current market rate for that side.
   */
  protected double getClientRate(String buySell, boolean isClose, String offerId, double rateRange) {
    if (rateRange != 0.0) {
      return getMarketRate(buySell, isClose, offerId);
    }
    return 0.0;
  }

  /**
   * Returns 0.0 when the offer is unknown. Otherwise OrdersUtil picks from the calculated bid and
   * ask using buySell and isClose.
   */
  protected double getMarketRate(String buySell, boolean isClose, String offerId) {
    double clientRate = 0.0;
    Offer internalOfferById = offersProvider.getInternalOfferById(offerId);
    if (internalOfferById != null) {
      OffersBidAskCalculated offersBidAsk = offersProvider.calculateBidAsk(internalOfferById);
      clientRate = OrdersUtil.getClientRate(buySell, isClose, offersBidAsk.getBid(), offersBidAsk.getAsk());
    }
    return clientRate;
  }

  /**
   * The trade id goes into the OrderInfo so checkEvents can close a timing event keyed by that
   * trade.
   */
  protected void generateErrorTradeNotFound(String tradeId) {
    generateError(ordersValidator.generateErrorMessageTradeNotFound(tradeId), null, tradeId, null, null);
  }

  protected void generateErrorOrderNotFound(String orderId) {
    generateError(ordersValidator.generateErrorMessageOrderNotFound(orderId), null, null, orderId, null);
  }

  /**
   * Publishes a rejection with status 'R' and an error built from the message. offerId is not
   * stored in the OrderInfo; it is passed on only so checkEvents can match offer-keyed timing
   * events.
   */
  protected void generateError(String error, String customId, String tradeId, String orderId, String offerId) {
    FXConnectLiteErrorBuilder fXConnectLiteErrorBuilder = new FXConnectLiteErrorBuilder();
    fXConnectLiteErrorBuilder.setMessage(error);
    notifyOrderError(
        createOrderInfo(orderId, tradeId, "R", customId, fXConnectLiteErrorBuilder.build()), offerId);
  }

  protected OpenPosition getOpenPosition(String tradeId) {
    return openPositionsProvider.getInternalOpenPosition(tradeId);
  }

  protected void setReceiveNewMessageListener() {
    receiveNewMessageListener = ReceiveNewMessageListener_create(this);
  }

  /**
   * Subscribes the same listener to six types, which processMessage dispatches by type string.
   */
  protected void subscribeOnRequiredMessages() {
    messageRouter.subscribeNewMessageReceive("Disconnected", receiveNewMessageListener);
    messageRouter.subscribeNewMessageReceive("OrderUpdateMessage", receiveNewMessageListener);
    messageRouter.subscribeNewMessageReceive("CreateOrder", receiveNewMessageListener);
    messageRouter.subscribeNewMessageReceive("GetOrders", receiveNewMessageListener);
    messageRouter.subscribeNewMessageReceive("ChangeOrder", receiveNewMessageListener);
    messageRouter.subscribeNewMessageReceive("RemoveOrder", receiveNewMessageListener);
  }

  /**
   * Null or unlisted types fall through with no effect. Disconnected empties storage and sets the
   * state to 0.
   */
  protected void processMessage(IMessage message) {
    logger.debug("OrdersManager. Receive message: " + message.getType());
    if ((message.getType() != null) && message.getType().equals("GetOrders")) {
      processGetOrders(message);
    } else if (((message.getType() != null) && message.getType().equals("CreateOrder"))) {
      processCreateOrder(message);
    } else if (((message.getType() != null) && message.getType().equals("ChangeOrder"))) {
      processChangeOrder(message);
    } else if (((message.getType() != null) && message.getType().equals("RemoveOrder"))) {
      processRemoveOrder(message);
    } else if (((message.getType() != null) && message.getType().equals("OrderUpdateMessage"))) {
      processOrderUpdateMessage(message);
    } else if (((message.getType() != null) && message.getType().equals("Disconnected"))) {
      storage.clear();
      notifyStateChange(0);
    }
  }

  /**
   * Relies on the router delivering an IOrderUpdateMessage for this type; any other class throws
   * ClassCastException.
   */
  protected void processOrderUpdateMessage(IMessage message) {
    IOrderUpdateMessage orderUpdateMessage = (IOrderUpdateMessage) message;
    updateOrder(orderUpdateMessage.getUpdateCommand(), orderUpdateMessage.getOrder());
  }

  /**
   * Acts only when the reply carries an error. The request text serves as custom id and, together
   * with the offer id, lets checkEvents close the timer set when the order was sent.
   */
  protected void processCreateOrder(IMessage message) {
    ICreateOrderMessage createOrderMessage = (ICreateOrderMessage) message;
    if (createOrderMessage.getError() != null) {
      generateError(createOrderMessage.getError(), createOrderMessage.getRequestTxt(), null, null, createOrderMessage.getOfferId());
    }
  }

  /**
   * Adds one account's orders and decrements the outstanding count. When the count reaches 0 while
   * the state is not loaded, instrument loading decides when the refresh ends.
   */
  protected void processGetOrders(IMessage message) {
    OrderUpdate[] orders = ((GetOrdersMessage) message).getOrders();
    requestsNumber--;
    for (int i = 0; i <= orders.length - 1; i++) {
      storage.addOrder(orders[i].getOrder());
    }
    if (!getState().isLoaded() && (requestsNumber == 0)) {
      loadInstrumentsIfRequired();
    }
  }

  /**
   * With stored offers, the instruments load receives completeRefreshAction so the state change
   * can follow it. With no stored orders the refresh ends immediately with state 2.
   */
  protected void loadInstrumentsIfRequired() {
    String[] offerIds = getOfferIds();
    if (offerIds.length > 0) {
      getInstrumentsCallback =
          GetInstrumentsCallbackWithOffersLoading.create(
              "OrdersManager",
              offerIds,
              instrumentsProvider,
              instrumentDescriptorsSeparator,
              internalOffersLoader,
              logger,
              completeRefreshAction);
      instrumentsProvider.getOrLoadInstrumentsByOfferIds(offerIds, getInstrumentsCallback);
    } else {
      completeRefresh();
    }
  }

  protected void completeRefresh() {
    notifyStateChange(2);
  }

  /**
   * Collects the offer id of every stored order through CollectionUtils, in storage order.
   */
  protected String[] getOfferIds() {
    Order[] allOrders = storage.getAllOrders();
    list stringList = new list();
    for (int i = 0; i <= allOrders.length - 1; i++) {
      CollectionUtils.addStringToList(stringList, allOrders[i].getOfferId());
    }
    return CollectionUtils.stringListToArray(stringList);
  }

  /**
   * Replies without an error are ignored. When the reply lacks request text, the stored order's
   * text is used so the error still carries the custom id and can match an offer-keyed timing
   * event.
   */
  protected void processChangeOrder(IMessage message) {
    IChangeOrderMessage changeOrderMessage = (IChangeOrderMessage) message;
    if (changeOrderMessage.getError() != null) {
      String requestTxt = changeOrderMessage.getRequestTxt();
      if ((requestTxt == null) || (stdlib.len(requestTxt) == 0)) {
        Order orderById = storage.getOrderById(changeOrderMessage.getOrderId());
        if (orderById != null) {
          requestTxt = orderById.getRequestTxt();
        }
      }
      generateError(changeOrderMessage.getError(), requestTxt, null, changeOrderMessage.getOrderId(), null);
    }
  }

  /**
   * Same handling as processChangeOrder, for remove replies.
   */
  protected void processRemoveOrder(IMessage message) {
    IRemoveOrderMessage removeOrderMessage = (IRemoveOrderMessage) message;
    if (removeOrderMessage.getError() != null) {
      String requestTxt = removeOrderMessage.getRequestTxt();
      if ((requestTxt == null) || (stdlib.len(requestTxt) == 0)) {
        Order orderById = storage.getOrderById(removeOrderMessage.getOrderId());
        if (orderById != null) {
          requestTxt = orderById.getRequestTxt();
        }
      }
      generateError(removeOrderMessage.getError(), requestTxt, null, removeOrderMessage.getOrderId(), null);
    }
  }

  /**
   * Maps the internal order to a public builder and merges the calculator output into it, and
   * returns null for null input. If the calculator reports trailing stop data that differs in
   * trail rate or rate, those values are written back into the stored internal order. rateMin and
   * rateMax are also overwritten, but only when both were non-zero.
   */
  protected Order buildPublicOrderAndStoreCalculatedFields(Order order) {
    if (order == null) {
      return null;
    }
    OrderBuilder builder = OrdersMapper.mapInternalToPublic(order);
    OrderCalculatedFields fields = ordersCalculator.calculatePublicFields(builder);
    OrdersMapper.mergeCalculatedFields(builder, fields);
    OrderTrailingStopData orderTrailingStopData = fields.getOrderTrailingStopData();
    if (((orderTrailingStopData != null)
            && ((orderTrailingStopData.getTrailRate() != order.getTrailRate()) || (orderTrailingStopData
                .getRate() != order.getRate())))) {
      // The internal order is cast to its builder so the recalculated values persist in storage
      // for later reads.
      OrderBuilder orderBuilder = (OrderBuilder) order;
      orderBuilder.setTrailRate(orderTrailingStopData.getTrailRate());
      orderBuilder.setRate(orderTrailingStopData.getRate());
      if ((order.getRateMin() != 0.0) && (order.getRateMax() != 0.0)) {
        orderBuilder.setRateMin(orderTrailingStopData.getRate());
        orderBuilder.setRateMax(orderTrailingStopData.getRateRange());
      }
    }
    return builder.build();
  }

  /**
   * updateCommand 1 merges into the stored order or creates one, 0 inserts the message order as it
   * is, and 2 removes by id; any other value is ignored. Each handled case publishes one change,
   * add or delete notification.
   */
  protected void updateOrder(int updateCommand, OrderUpdate orderUpdate) {
    OrderBuilder orderBuilder;
    if (updateCommand == 1) {
      Order orderById = storage.getOrderById(orderUpdate.getOrder().getOrderId());
      if (orderById == null) {
        orderBuilder = new OrderBuilder();
      } else {
        // An existing entry is updated in place through the builder, so it is not added again.
        orderBuilder = (OrderBuilder) orderById;
      }
      OrdersUpdater.update(orderUpdate, orderBuilder);
      // A new order gets its id set explicitly before it is stored. The notification then reads
      // from the same builder.
      if (orderById == null) {
        orderBuilder.setOrderId(orderUpdate.getOrder().getOrderId());
        storage.addOrder(orderBuilder.build());
      }
      notifyOrderChange(
          createOrderInfo(
              orderBuilder.getOrderId(),
              orderBuilder.getTradeId(),
              orderBuilder.getStatus(),
              orderBuilder.getRequestTxt(),
              null));
    } else if (updateCommand == 0) {
      processInsertCommand(orderUpdate.getOrder());
    } else {
      if (updateCommand == 2) {
        storage.removeOrder(orderUpdate.getOrder().getOrderId());
        notifyOrderDelete(
            createOrderInfo(
                orderUpdate.getOrder().getOrderId(),
                orderUpdate.getOrder().getTradeId(),
                orderUpdate.getOrder().getStatus(),
                orderUpdate.getOrder().getRequestTxt(),
                null));
      }
    }
  }

  /**
   * Before storing, arranges price data for the order's instrument. A known instrument whose
   * non-null subscription status is not 'T' is subscribed by symbol; every other case goes to the
   * offers ensurer. Both callbacks do nothing beyond logging subscribe errors.
   */
  protected void processInsertCommand(Order order) {
    InstrumentDescriptor instrumentDescriptorByOfferId =
        instrumentsProvider.getInstrumentDescriptorByOfferId(order.getOfferId());
    if ((instrumentDescriptorByOfferId != null) &&
        ((instrumentDescriptorByOfferId.getSubscriptionStatus() != null &&
            !instrumentDescriptorByOfferId.getSubscriptionStatus().equals("T")))) {
      instrumentsSubscriptionProvider.subscribeInstruments(new String[] {instrumentDescriptorByOfferId
          .getSymbol()}, new DummySubscribeInstrumentsCallback());
    } else {
      dxFeedOffersEnsurer.check(new String[] {order.getOfferId()}, new DummyEnsureOffersLoadedCallback());
    }
    storage.addOrder(order);
    notifyOrderAdd(
        createOrderInfo(
            order.getOrderId(), order.getTradeId(), order.getStatus(), order.getRequestTxt(), null));
  }

  /**
   * Only status 'F' counts as executed; null counts as not executed.
   */
  protected boolean isExecuted(String status) {
    return (status != null) && status.equals("F");
  }

  protected OrderInfo createOrderInfo(
      String orderId,
      String tradeId,
      String status,
      String requestTxt,
      IFXConnectLiteError error) {
    OrderInfoBuilder orderInfoBuilder = new OrderInfoBuilder();
    orderInfoBuilder.setOrderId(orderId);
    orderInfoBuilder.setIsExecuted(isExecuted(status));
    orderInfoBuilder.setTradeId(tradeId);
    orderInfoBuilder.setError(error);
    orderInfoBuilder.setStatus(status);
    orderInfoBuilder.setRequestTxt(requestTxt);
    return orderInfoBuilder.build();
  }

  /**
   * checkEvents runs before the listeners are told, so the timing event is closed first.
   */
  protected void notifyOrderChange(OrderInfo orderInfo) {
    checkEvents(orderInfo, null, null);
    orderChangePublisher.notifyAction(OrderChangeAction_create(orderInfo));
  }

  protected void notifyOrderAdd(OrderInfo orderInfo) {
    checkEvents(orderInfo, null, null);
    orderChangePublisher.notifyAction(OrderAddAction_create(orderInfo));
  }

  protected void notifyOrderDelete(OrderInfo orderInfo) {
    checkEvents(orderInfo, null, null);
    orderChangePublisher.notifyAction(OrderDeleteAction_create(orderInfo));
  }

  /**
   * Reads the message from orderInfo's error, which generateError always sets through
   * createOrderInfo.
   */
  protected void notifyOrderError(OrderInfo orderInfo, String offerId) {
    checkEvents(orderInfo, orderInfo.getError().getMessage(), offerId);
    orderChangePublisher.notifyAction(OrderErrorAction_create(orderInfo));
  }

  /**
   * Finds the pending timing event for a reply in priority order: trade id, then order id, then
   * the stored order's offer with the request text, then the given offer with the request text. A
   * found event is removed so it closes only once. On success it is stopped and logged as
   * performance; with an error message it is only stopped with that error.
   */
  protected void checkEvents(OrderInfo orderInfo, String errorMessage, String offerId) {
    ExecutionTimeEventBuilder executionTimeEventBuilder = null;
    if ((orderInfo.getTradeId() != null) && ordersManagerEvents.containsTradeId(orderInfo.getTradeId())) {
      executionTimeEventBuilder = ordersManagerEvents.getByTradeId(orderInfo.getTradeId());
      ordersManagerEvents.removeByTradeId(orderInfo.getTradeId());
    } else if ((orderInfo.getOrderId() != null) && ordersManagerEvents.containsOrderId(orderInfo.getOrderId())) {
      executionTimeEventBuilder = ordersManagerEvents.getByOrderId(orderInfo.getOrderId());
      ordersManagerEvents.removeByOrderId(orderInfo.getOrderId());
    } else if ((orderInfo.getOrderId() != null)) {
      executionTimeEventBuilder = pocessOrderCase(orderInfo);
    } else if ((offerId != null)) {
      executionTimeEventBuilder = pocessOfferCase(orderInfo, offerId);
    }
    if (executionTimeEventBuilder != null) {
      if (errorMessage == null) {
        executionTimeEventBuilder.stop();
        EventManager.getLogger().performance(executionTimeEventBuilder.build());
      } else {
        executionTimeEventBuilder.stopWithError(errorMessage);
      }
    }
  }

  /**
   * Goes through getOrderById, which also recalculates public fields. Returns null when the order
   * is not stored.
   */
  protected ExecutionTimeEventBuilder pocessOrderCase(OrderInfo orderInfo) {
    Order orderById = getOrderById(orderInfo.getOrderId());
    return (orderById != null) ? pocessOfferCase(orderInfo, orderById.getOfferId()) : null;
  }

  /**
   * requestTxt serves as the custom id, and the event is removed on a match.
   */
  protected ExecutionTimeEventBuilder pocessOfferCase(OrderInfo orderInfo, String offerId) {
    ExecutionTimeEventBuilder executionTimeEventBuilder = null;
    boolean flag =
        ordersManagerEvents.containsOfferAndCustomId(offerId, orderInfo.getRequestTxt());
    if (flag) {
      executionTimeEventBuilder =
          ordersManagerEvents.getByOfferAndCustomId(offerId, orderInfo.getRequestTxt());
      ordersManagerEvents.removeByOfferAndCustomId(offerId, orderInfo.getRequestTxt());
    }
    return executionTimeEventBuilder;
  }

  /**
   * The state is set before publishing, so listeners read the new value from the same state
   * object.
   */
  protected void notifyStateChange(int newState) {
    logger.debug("OrdersManager. State status changed: " + String.valueOf(newState));
    state.setState(newState);
    stateChangePublisher.notifyStateChange(state);
  }

  /**
   * Lets instrument loading code end a refresh through the action interface.
   */
  protected class CompleteRefreshAction implements action {

    @Override
    public void invoke() {
      completeRefresh();
    }
  }

  /**
   * Watches each get-orders command. An error or cancel on any one command aborts the whole
   * refresh: state 0, counter zeroed and storage emptied, even if other accounts already replied.
   */
  protected class GetOrdersStatusListener implements ICommandStatusListener {

    
    public void onError(String error) {
      notifyStateChange(0);
      clear();
    }

    
    public void onCancel() {
      notifyStateChange(0);
      clear();
    }

    protected void clear() {
      requestsNumber = 0;
      storage.clear();
    }

    
    /**
     * Orders arrive through the GetOrders router message, so nothing happens here.
     */
    public void onSuccess(IMessage message) {
    }
  }

  /**
   * Publisher action that delivers a rejection. execute needs setListener to have been called
   * first, or listener is still null.
   */
  protected class OrderErrorAction implements ICommonPublisherAction {

	protected IOrderChangeListener listener;
    protected OrderInfo orderInfo;

    
    public void setListener(Object listener) {
      this.listener = (IOrderChangeListener) listener;
    }

    
    public void execute() {
      listener.onError(orderInfo);
    }
  }

  /**
   * Same shape as OrderErrorAction, calling onDelete.
   */
  protected class OrderDeleteAction implements ICommonPublisherAction {

	protected IOrderChangeListener listener;
    protected OrderInfo orderInfo;

    
    public void setListener(Object listener) {
      this.listener = (IOrderChangeListener) listener;
    }

    
    public void execute() {
      listener.onDelete(orderInfo);
    }
  }

  /**
   * Same shape as OrderErrorAction, calling onAdd.
   */
  protected class OrderAddAction implements ICommonPublisherAction {

	protected IOrderChangeListener listener;
    protected OrderInfo orderInfo;

    
    public void setListener(Object listener) {
      this.listener = (IOrderChangeListener) listener;
    }

    
    public void execute() {
      listener.onAdd(orderInfo);
    }
  }

  /**
   * Same shape as OrderErrorAction, calling onChange.
   */
  protected class OrderChangeAction implements ICommonPublisherAction {

	protected IOrderChangeListener listener;
    protected OrderInfo orderInfo;

    
    public void setListener(Object listener) {
      this.listener = (IOrderChangeListener) listener;
    }

    
    public void execute() {
      listener.onChange(orderInfo);
    }
  }

  /**
   * Bridges the router interface to processMessage of the owning manager.
   */
  protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {

    protected OrdersManager owner;

    
    public void onNewMessageReceive(IMessage message) {
      owner.processMessage(message);
    }
  }

  /**
   * Empty completion passed to dxFeedOffersEnsurer.check in processInsertCommand.
   */
  protected class DummyEnsureOffersLoadedCallback implements action {
    @Override
    public void invoke() {
    } 
  }

  /**
   * processInsertCommand does not wait on the subscription result; success does nothing and errors
   * are only logged.
   */
  protected class DummySubscribeInstrumentsCallback implements ISubscribeInstrumentsCallback {

    
    public void onSuccess() {
    }

    
    public void onError(String error, String[] symbols) {
      logger.error("OrdersManager. Silence subscribe error: " + error);
    }
  }
}
