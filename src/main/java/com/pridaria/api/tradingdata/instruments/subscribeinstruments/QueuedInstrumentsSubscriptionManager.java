/*
 * Runs instrument subscribe, unsubscribe and cross-check requests one at a time through a FIFO
 * queue. Each public request method checks its arguments, builds an action from the shared
 * collaborators and hands it to executeCommonAction, which wraps the caller's callback in
 * InnerSubscribeInstrumentsCallback and enqueues the action. The head of the queue is the running
 * action: it is invoked when it is the only entry, and when it reports success or error the inner
 * callback removes it and invokes the next head. create takes every collaborator except the
 * cross-symbol provider, which setClientCrossSymbolsProvider supplies.
 */
package com.pridaria.api.tradingdata.instruments.subscribeinstruments;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.entity.session.TradingSessionProvider;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;
import com.pridaria.api.interfaces.tradingdata.offers.IManageOffersProvider;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.queue;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.tradingdata.instruments.IInstrumentDescriptorsSeparator;
import com.pridaria.api.tradingdata.instruments.InstrumentDescriptorsStorage;
import com.pridaria.api.tradingdata.instruments.InstrumentUpdatesStorage;
import com.pridaria.api.tradingdata.instruments.InstrumentsStorage;
import com.pridaria.api.tradingdata.instruments.SubscriptionStatusTracker;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.actions.CommonSubscribeInstrumentAction;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.actions.SubscribeInstrumentAction;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.actions.UnsubscribeInstrumentAction;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.CollectionUtils;
import com.pridaria.api.utils.StringUtil;

public class QueuedInstrumentsSubscriptionManager implements IInstrumentsSubscriptionManager {
  /**
   * The head is the action in progress and stays queued until its inner callback fires; the
   * entries behind it wait their turn.
   */
  protected queue requestsQueue;

  protected SubscriptionInstrumentCommandFactory subscriptionInstrumentCommandFactory;
  protected UnsubscriptionInstrumentCommandFactory unsubscriptionInstrumentCommandFactory;
  protected IRequestNumberGenerator requestNumberGenerator;
  protected InstrumentDescriptorsStorage descriptorsStorage;
  protected InstrumentsStorage storage;
  protected InstrumentUpdatesStorage instrumentUpdatesStorage;
  protected IManageOffersProvider manageOffersProvider;
  protected ISessionStorage sessionStorage;
  protected IInstrumentDescriptorsSeparator instrumentDescriptorsSeparator;
  protected IMessageExecutor messageExecutor;
  protected ICommandFactory commandFactory;
  protected IMessageFactory messageFactory;
  protected IMessageRouter messageRouter;
  protected ISessionProvider sessionProvider;
  /**
   * Created once in create and handed to every action, so all requests share one tracker.
   */
  protected SubscriptionStatusTracker subscriptionStatusTracker;
  /**
   * Not set by create; each action receives whatever this field holds when the action is built,
   * which is null if setClientCrossSymbolsProvider has not run yet.
   */
  protected IClientCrossSymbolsProvider clientCrossSymbolsProvider;
  protected ILogger logger;

  public static QueuedInstrumentsSubscriptionManager create(
      ICommandFactory commandFactory,
      IMessageRouter messageRouter,
      IMessageExecutor messageExecutor,
      ISessionStorage sessionStorage,
      IMessageFactory messageFactory,
      IRequestNumberGenerator requestNumberGenerator,
      InstrumentDescriptorsStorage descriptorsStorage,
      InstrumentsStorage storage,
      IInstrumentDescriptorsSeparator instrumentDescriptorsSeparator,
      IManageOffersProvider manageOffersProvider,
      InstrumentUpdatesStorage instrumentUpdatesStorage) {
    // Each of the eleven parameters is checked in turn. The first null one is logged and raises
    // exception code 2, so no instance is built.
    if (commandFactory == null) {
      LogManager.getLogger().error("QueuedInstrumentsSubscriptionManager.create(): commandFactory is not set");
      throw exception.create(2, "commandFactory is not set");
    }
    if (messageRouter == null) {
      LogManager.getLogger().error("QueuedInstrumentsSubscriptionManager.create(): messageRouter is not set");
      throw exception.create(2, "messageRouter is not set");
    }
    if (messageExecutor == null) {
      LogManager.getLogger().error("QueuedInstrumentsSubscriptionManager.create(): messageExecutor is not set");
      throw exception.create(2, "messageExecutor is not set");
    }
    if (sessionStorage == null) {
      LogManager.getLogger().error("QueuedInstrumentsSubscriptionManager.create(): sessionStorage is not set");
      throw exception.create(2, "sessionStorage is not set");
    }
    if (messageFactory == null) {
      LogManager.getLogger().error("QueuedInstrumentsSubscriptionManager.create(): messageFactory is not set");
      throw exception.create(2, "messageFactory is not set");
    }
    if (requestNumberGenerator == null) {
      LogManager.getLogger().error("QueuedInstrumentsSubscriptionManager.create(): requestNumberGenerator is not set");
      throw exception.create(2, "requestNumberGenerator is not set");
    }
    if (descriptorsStorage == null) {
      LogManager.getLogger().error("QueuedInstrumentsSubscriptionManager.create(): descriptorsStorage is not set");
      throw exception.create(2, "descriptorsStorage is not set");
    }
    if (storage == null) {
      LogManager.getLogger().error("QueuedInstrumentsSubscriptionManager.create(): storage is not set");
      throw exception.create(2, "storage is not set");
    }
    if (instrumentDescriptorsSeparator == null) {
      LogManager.getLogger().error("QueuedInstrumentsSubscriptionManager.create(): instrumentDescriptorsSeparator is not set");
      throw exception.create(2, "instrumentDescriptorsSeparator is not set");
    }
    if (manageOffersProvider == null) {
      LogManager.getLogger().error("QueuedInstrumentsSubscriptionManager.create(): manageOffersProvider is not set");
      throw exception.create(2, "manageOffersProvider is not set");
    }
    if (instrumentUpdatesStorage == null) {
      LogManager.getLogger().error("QueuedInstrumentsSubscriptionManager.create(): instrumentUpdatesStorage is not set");
      throw exception.create(2, "instrumentUpdatesStorage is not set");
    }

    QueuedInstrumentsSubscriptionManager self = new QueuedInstrumentsSubscriptionManager();
    // Both command factories and sessionProvider each get their own TradingSessionProvider, all
    // built over the same sessionStorage.
    self.subscriptionInstrumentCommandFactory = SubscriptionInstrumentCommandFactory.create(commandFactory, messageExecutor, messageFactory, TradingSessionProvider.create(sessionStorage), descriptorsStorage);
    self.unsubscriptionInstrumentCommandFactory = UnsubscriptionInstrumentCommandFactory.create(commandFactory, messageExecutor, messageFactory, TradingSessionProvider.create(sessionStorage), descriptorsStorage);
    self.requestNumberGenerator = requestNumberGenerator;
    self.descriptorsStorage = descriptorsStorage;
    self.storage = storage;
    self.instrumentUpdatesStorage = instrumentUpdatesStorage;
    self.manageOffersProvider = manageOffersProvider;
    self.sessionStorage = sessionStorage;
    self.instrumentDescriptorsSeparator = instrumentDescriptorsSeparator;
    self.messageExecutor = messageExecutor;
    self.commandFactory = commandFactory;
    self.messageFactory = messageFactory;
    self.messageRouter = messageRouter;
    self.sessionProvider = TradingSessionProvider.create(sessionStorage);

    self.subscriptionStatusTracker = SubscriptionStatusTracker.create(messageRouter);

    self.requestsQueue = new queue();
    self.logger = LogManager.getLogger();

    return self;
  }

  public void setClientCrossSymbolsProvider(IClientCrossSymbolsProvider clientCrossSymbolsProvider) {
    if (clientCrossSymbolsProvider == null) {
      logger.error("PriceHistoryManager.setClientCrossSymbolsProvider(): clientCrossSymbolsProvider is not set");
      throw exception.create(2, "clientCrossSymbolsProvider is not set");
    }

    this.clientCrossSymbolsProvider = clientCrossSymbolsProvider;
  }

  @Override
  public void subscribeInstruments(String[] symbols, ISubscribeInstrumentsCallback callback, boolean tracing) {
    // A null or empty symbols array, or a null callback, is rejected before any action is built or
    // queued.
    if (symbols == null || symbols.length == 0) {
      logger.error("PriceHistoryManager.subscribeInstruments(): symbols are not set");
      throw exception.create(2, "symbols are not set");
    }
    if (callback == null) {
      logger.error("PriceHistoryManager.subscribeInstruments(): callback is not set");
      throw exception.create(2, "callback is not set");
    }

    // The tracing flag is only passed on to the action; this class does not read it.
    CommonSubscribeInstrumentAction action = SubscribeInstrumentAction.create(
        commandFactory,
        messageRouter,
        messageExecutor,
        sessionStorage,
        messageFactory,
        requestNumberGenerator,
        descriptorsStorage,
        storage,
        instrumentDescriptorsSeparator,
        clientCrossSymbolsProvider,
        subscriptionInstrumentCommandFactory,
        subscriptionStatusTracker,
        instrumentUpdatesStorage,
        tracing);

    logger.info("QueuedInstrumentsSubscriptionManager.subscribeInstruments(" + StringUtil.arrayToString(symbols) + ")");
    executeCommonAction(action, symbols, callback);
  }

  protected void executeCommonAction(CommonSubscribeInstrumentAction action, String[] symbols, ISubscribeInstrumentsCallback callback) {
    // Symbols and the wrapping callback are set before the enqueue because
    // checkNextActionAndExecute may invoke the action at once.
    action.setSymbols(symbols);
    InnerSubscribeInstrumentsCallback cb = new InnerSubscribeInstrumentsCallback();

    cb.setCallback(callback);
    action.setCallback(cb);

    requestsQueue.enqueue(action);
    // If another action is already running, the new one is left waiting here and is started later
    // from the inner callback.
    checkNextActionAndExecute();
  }

  @Override
  public void checkAndLoadCrossCources(String[] symbols, ISubscribeInstrumentsCallback callback) {
    if (symbols == null || symbols.length == 0) {
      logger.error("PriceHistoryManager.checkAndLoadCrossCources(): symbols are not set");
      throw exception.create(2, "symbols are not set");
    }
    if (callback == null) {
      logger.error("PriceHistoryManager.checkAndLoadCrossCources(): callback is not set");
      throw exception.create(2, "callback is not set");
    }

    // A cross check reuses the subscribe action with tracing off, switched by setCheckCrosses, and
    // goes through the same queue as ordinary requests.
    SubscribeInstrumentAction action = SubscribeInstrumentAction.create(
        commandFactory,
        messageRouter,
        messageExecutor,
        sessionStorage,
        messageFactory,
        requestNumberGenerator,
        descriptorsStorage,
        storage,
        instrumentDescriptorsSeparator,
        clientCrossSymbolsProvider,
        subscriptionInstrumentCommandFactory,
        subscriptionStatusTracker,
        instrumentUpdatesStorage,
        false);

    action.setCheckCrosses();
    executeCommonAction(action, symbols, callback);
  }

  @Override
  public void unsubscribeInstruments(String[] symbols, ISubscribeInstrumentsCallback callback, boolean tracing) {
    if (symbols == null || symbols.length == 0) {
      logger.error("PriceHistoryManager.unsubscribeInstruments(): symbols are not set");
      throw exception.create(2, "symbols are not set");
    }
    if (callback == null) {
      logger.error("PriceHistoryManager.unsubscribeInstruments(): callback is not set");
      throw exception.create(2, "callback is not set");
    }

    // Unlike subscribe, this action uses the unsubscription command factory and also receives
    // manageOffersProvider.
    CommonSubscribeInstrumentAction action = UnsubscribeInstrumentAction.create(
        commandFactory,
        messageRouter,
        messageExecutor,
        sessionStorage,
        messageFactory,
        requestNumberGenerator,
        descriptorsStorage,
        storage,
        instrumentDescriptorsSeparator,
        clientCrossSymbolsProvider,
        unsubscriptionInstrumentCommandFactory,
        subscriptionStatusTracker,
        manageOffersProvider,
        instrumentUpdatesStorage,
        tracing);

    logger.info("QueuedInstrumentsSubscriptionManager.unsubscribeInstruments(" + StringUtil.arrayToString(symbols) + ")");
    executeCommonAction(action, symbols, callback);
  }

  @Override
  public void stop() {
    for (int i = 0; i <= requestsQueue.length() - 1; i++) {
      ((CommonSubscribeInstrumentAction) requestsQueue.peek()).stop();
    }

    // Emptying the queue discards the waiting actions, so this class never invokes them
    // afterwards.
    CollectionUtils.clearQueue(requestsQueue);
  }

  protected void checkNextActionAndExecute() {
    // A length of 1 right after an enqueue means the queue was empty and nothing is running, so
    // the new action starts now. If A is running when B is enqueued, the length is 2 and B waits
    // until A's callback dequeues A.
    if (requestsQueue.length() == 1) executeNextAction();
  }

  protected void executeNextAction() {
    // The emptiness check covers the call from the inner callback after the last action has been
    // dequeued.
    if (requestsQueue.length() > 0) {
      // peek rather than dequeue keeps the running action at the head, so
      // checkNextActionAndExecute sees a length above one while it runs.
      action action = (action) requestsQueue.peek();

      logger.info("QueuedInstrumentsSubscriptionManager.executeNextAction()");
      action.invoke();
    }
  }

  /**
   * One wrapper is made per action; it forwards the outcome to the caller's callback and then
   * advances the queue.
   */
  protected class InnerSubscribeInstrumentsCallback implements ISubscribeInstrumentsCallback {
    protected ISubscribeInstrumentsCallback callback;

    public void setCallback(ISubscribeInstrumentsCallback subscribeInstrumentsCallback) {
      callback = subscribeInstrumentsCallback;
    }

    @Override
    public void onSuccess() {
      // Exceptions of the library type exception thrown by the caller's callback are logged and
      // swallowed, so the dequeue below still runs.
      try {
        logger.info("QueuedInstrumentsSubscriptionManager.InnerSubscribeInstrumentsCallback.onSuccess()");
        callback.onSuccess();
      } catch (exception e) {
        logger.error("Can't execute onSuccess callback: " + e.getMessage());
      }

      // Removes the finished action, which is the head because only the head is ever invoked, then
      // starts the next one if any.
      requestsQueue.dequeue();
      executeNextAction();
    }

    @Override
    public void onError(String message, String[] symbolsWithoutSubscription) {
      try {
        logger.error("QueuedInstrumentsSubscriptionManager.InnerSubscribeInstrumentsCallback.onError('" + message + "')");
        callback.onError(message, symbolsWithoutSubscription);
      } catch (exception e) {
        logger.error("Can't execute onError callback: " + e.getMessage());
      }

      // An error completes the action in the same way as success: the action leaves the queue and
      // the next one starts.
      requestsQueue.dequeue();
      executeNextAction();
    }
  }
}
