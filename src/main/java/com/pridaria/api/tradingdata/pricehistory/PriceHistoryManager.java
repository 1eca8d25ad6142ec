/*
 * Serves historical price requests by checking input, connection and instrument, then loading the
 * instrument record before a price history command is created and run. getPrices converts the
 * dates to server time and passes the request to loadInstrumentIfRequired, whose callback calls
 * runRequest. runRequest copies the instrument's bid and ask adjustments into the request and
 * starts a command through the command factory. Running commands are kept in a shared list: a
 * command is removed when it finishes, and the whole list is stopped and cleared when a
 * "Disconnected" message arrives. Build instances with create(), then call setInstrumentsProvider
 * before hasAskPrice or getPrices, because the constructor leaves the provider null.
 */
package com.pridaria.api.tradingdata.pricehistory;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.commands.getpricehistory.IGetPriceHistoryCommandCallback;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.errors.FXConnectLiteErrorBuilder;
import com.pridaria.api.entity.instrument.Instrument;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.pricehistory.PriceHistoryRequest;
import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.interfaces.errors.IFXConnectLiteError;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.session.priceterminal.IPriceTerminalLazyInitializer;
import com.pridaria.api.interfaces.tradingdata.instruments.IGetInstrumentsCallback;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryManager;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryManagerCallback;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.IDxFeedNamesProvider;
import com.pridaria.api.utils.PriceHistoryValidator;

import java.util.Date;

public class PriceHistoryManager
    implements IPriceHistoryManager
{
  protected ICommandFactory commandFactory;
  protected IMessageRouter messageRouter;
  protected IMessageExecutor messageExecutor;
  protected ISessionProvider sessionProvider;
  protected IMessageFactory messageFactory;
  protected IRequestNumberGenerator requestNumberGenerator;
  protected IReceiveNewMessageListener receiveNewMessageListener;
  protected IConnectionStatusManager connectionStatusManager;
  protected ITimeController timeController;
  protected IDxFeedNamesProvider dxFeedNamesProvider;
  protected ISessionStorage sessionStorage;
  protected ILogger logger;
  protected IInstrumentsProvider instrumentsProvider;
  /**
   * Commands that have started and not yet reported a result. The same list object is handed to
   * every GetPriceHistoryCommandCallback, so removal there and clearing on disconnect act on one
   * shared list.
   */
  protected list activeCommands;

  /**
   * The listener is created here, but it is subscribed to the router only in create(), so an
   * instance made directly with new receives no disconnect messages.
   */
  public PriceHistoryManager()
  {
    setReceiveNewMessageListener();
    logger = LogManager.getLogger();
    instrumentsProvider = null;
    activeCommands = new list();
  }

  protected ReceiveNewMessageListener ReceiveNewMessageListener_create(final PriceHistoryManager owner)
  {
    ReceiveNewMessageListener listener = new ReceiveNewMessageListener();
    listener.owner = owner;

    return listener;
  }

  /**
   * Each callback gets the manager's own activeCommands list so it can remove its command on
   * completion; the command itself is attached later through setCommand.
   */
  protected GetPriceHistoryCommandCallback GetPriceHistoryCommandCallback_create(final list activeCommands, final IPriceHistoryManagerCallback callback)
  {
    GetPriceHistoryCommandCallback getPriceHistoryCommandCallback = new GetPriceHistoryCommandCallback();
    getPriceHistoryCommandCallback.callback = callback;
    getPriceHistoryCommandCallback.activeCommands = activeCommands;

    return getPriceHistoryCommandCallback;
  }


  /**
   * Checks the ten dependencies in parameter order and throws error code 2 for the first null one,
   * logging it first. After all fields are assigned, it subscribes to disconnect messages so that
   * running commands can be stopped.
   */
  public static PriceHistoryManager create(final ICommandFactory commandFactory, final IMessageRouter messageRouter, final IMessageExecutor messageExecutor, final ISessionProvider sessionProvider, final IMessageFactory messageFactory, final IRequestNumberGenerator requestNumberGenerator, final IConnectionStatusManager connectionStatusManager, final ITimeController timeController, final IDxFeedNamesProvider dxFeedNamesProvider, final ISessionStorage sessionStorage)
  {
    final ILogger logger = LogManager.getLogger();

    if (commandFactory == null)
    {
      logger.error("PriceHistoryManager.create(): commandFactory is not set");
      throw exception.create(2, "commandFactory is not set");
    }

    if (messageRouter == null)
    {
      logger.error("PriceHistoryManager.create(): messageRouter is not set");
      throw exception.create(2, "messageRouter is not set");
    }

    if (messageExecutor == null)
    {
      logger.error("PriceHistoryManager.create(): messageExecutor is not set");
      throw exception.create(2, "messageExecutor is not set");
    }

    if (sessionProvider == null)
    {
      logger.error("PriceHistoryManager.create(): sessionProvider is not set");
      throw exception.create(2, "sessionProvider is not set");
    }

    if (messageFactory == null)
    {
      logger.error("PriceHistoryManager.create(): messageFactory is not set");
      throw exception.create(2, "messageFactory is not set");
    }

    if (requestNumberGenerator == null)
    {
      logger.error("PriceHistoryManager.create(): requestNumberGenerator is not set");
      throw exception.create(2, "requestNumberGenerator is not set");
    }

    if (connectionStatusManager == null)
    {
      logger.error("PriceHistoryManager.create(): connectionStatusManager is not set");
      throw exception.create(2, "connectionStatusManager is not set");
    }

    if (timeController == null)
    {
      logger.error("PriceHistoryManager.create(): timeController is not set");
      throw exception.create(2, "timeController is not set");
    }

    if (dxFeedNamesProvider == null)
    {
      logger.error("PriceHistoryManager.create(): dxFeedNamesProvider is not set");
      throw exception.create(2, "dxFeedNamesProvider is not set");
    }

    if (sessionStorage == null)
    {
      logger.error("PriceHistoryManager.create(): sessionStorage is not set");
      throw exception.create(2, "sessionStorage is not set");
    }

    PriceHistoryManager priceHistoryManager = new PriceHistoryManager();
    priceHistoryManager.commandFactory = commandFactory;
    priceHistoryManager.messageRouter = messageRouter;
    priceHistoryManager.messageExecutor = messageExecutor;
    priceHistoryManager.sessionProvider = sessionProvider;
    priceHistoryManager.messageFactory = messageFactory;
    priceHistoryManager.requestNumberGenerator = requestNumberGenerator;
    priceHistoryManager.connectionStatusManager = connectionStatusManager;
    priceHistoryManager.timeController = timeController;
    priceHistoryManager.dxFeedNamesProvider = dxFeedNamesProvider;
    priceHistoryManager.sessionStorage = sessionStorage;
    priceHistoryManager.subscribeOnRequiredMessages();

    return priceHistoryManager;
  }

  /**
   * A null provider is rejected with error code 2, so the field stays null only until this method
   * succeeds once.
   */
  public void setInstrumentsProvider(final IInstrumentsProvider instrumentsProvider)
  {
    if (instrumentsProvider == null)
    {
      logger.error("PriceHistoryManager.setInstrumentsProvider(): instrumentsProvider is not set");
      throw exception.create(2, "instrumentsProvider is not set");
    }

    this.instrumentsProvider = instrumentsProvider;
  }

  /**
   * Reports problems by throwing, with codes by cause: 1 for no connection, 2 for an empty symbol,
   * 3 for an unknown instrument, 4 for a price stream with no terminal. It returns true only when
   * the terminal type is exactly "pdas"; a null type gives false.
   */
  @Override
  public boolean hasAskPrice(final String instrument)
  {
    logger.info("PriceHistoryManager.hasAskPrice('" + instrument + "')");

    if (!connectionStatusManager.getConnectionStatus().isConnected())
    {
      logger.error("PriceHistoryManager.hasAskPrice('" + instrument + "'): Session not connected");
      throw exception.create(1, "Session not connected");
    }

    if (instrument == null || stdlib.len(instrument) == 0)
    {
      logger.error("PriceHistoryManager.hasAskPrice('" + instrument + "'): Instrument is not set");
      throw exception.create(2, "Instrument is not set");
    }

    InstrumentDescriptor instrumentDescriptor = instrumentsProvider.getInstrumentDescriptorBySymbol(instrument);

    if (instrumentDescriptor == null)
    {
      logger.error("PriceHistoryManager.hasAskPrice('" + instrument + "'): Instrument is not found");
      throw exception.create(3, "Instrument '" + instrument + "' is not found");
    }

    IPriceTerminalLazyInitializer priceTerminalLazyInitializer = sessionStorage.getPriceTerminalInitializerByPriceStreamId(instrumentDescriptor.getPriceStreamId());

    if (priceTerminalLazyInitializer == null)
    {
      logger.error("PriceHistoryManager.hasAskPrice('" + instrument + "'): Not found terminal for price stream '" + instrumentDescriptor.getPriceStreamId() + "'");
      throw exception.create(4, "Not found terminal for price stream '" + instrumentDescriptor.getPriceStreamId() + "'");
    }

    return priceTerminalLazyInitializer.getPriceTerminalType() != null
        && priceTerminalLazyInitializer.getPriceTerminalType().equals("pdas");
  }

  /**
   * Unlike hasAskPrice, every problem here goes to callback.onError and the method returns without
   * throwing. A success or error result comes later through the callback chain.
   */
  @Override
  public void getPrices(final String instrument, final Timeframe timeframe, final Date startDate, final Date endDate, final int maxBarCount, final IPriceHistoryManagerCallback callback)
  {
    // A non-null string means the parameters are invalid; the string itself becomes the error
    // message.
    String errorMessage = PriceHistoryValidator.validateParameters(instrument, timeframe, startDate, endDate, true, callback);

    if (errorMessage != null)
    {
      FXConnectLiteErrorBuilder errorBuilder = new FXConnectLiteErrorBuilder();
      errorBuilder.setMessage(errorMessage);
      logger.warning("PriceHistoryManager: " + errorMessage);
      callback.onError(errorBuilder.build());
      return;
    }

    logger.info("PriceHistoryManager. Get prices");

    if (!connectionStatusManager.getConnectionStatus().isConnected())
    {
      FXConnectLiteErrorBuilder errorBuilder = new FXConnectLiteErrorBuilder();
      errorBuilder.setMessage("Session is not connected");
      logger.warning("PriceHistoryManager. Get prices: Session not connected");
      callback.onError(errorBuilder.build());
      return;
    }

    // Unknown symbols are caught here so the later descriptor lookups in this method and in
    // loadInstrumentIfRequired find a descriptor.
    if (instrumentsProvider.getInstrumentDescriptorBySymbol(instrument) == null)
    {
      FXConnectLiteErrorBuilder errorBuilder = new FXConnectLiteErrorBuilder();
      errorBuilder.setMessage("Instrument '" + instrument + "' is not found");
      logger.warning("PriceHistoryManager. Get prices: Instrument '" + instrument + "' is not found");
      callback.onError(errorBuilder.build());
      return;
    }

    // Start and end dates are converted to server time before the request is built; maxBarCount is
    // passed through unchanged.
    PriceHistoryRequest priceHistoryRequest = PriceHistoryRequest.create(instrument,
        timeframe,
        timeController.toServerTime(startDate),
        timeController.toServerTime(endDate),
        maxBarCount,
        instrumentsProvider.getInstrumentDescriptorBySymbol(instrument));
    loadInstrumentIfRequired(priceHistoryRequest, callback);
  }

  /**
   * A null instrument leaves the request's adjustments as PriceHistoryRequest set them.
   */
  protected void runRequest(final Instrument instrument, final PriceHistoryRequest priceHistoryRequest, final IPriceHistoryManagerCallback callback)
  {
    if (instrument != null)
    {
      priceHistoryRequest.setAskAdjustment(instrument.getAskAdjustment());
      priceHistoryRequest.setBidAdjustment(instrument.getBidAdjustment());
    }

    // The callback is created before the command because the factory needs it. setCommand must run
    // before execute so the callback can find its command in the list. The command is added before
    // execute, so a command that finishes synchronously is still found and removed rather than
    // left in the list until a disconnect.
    GetPriceHistoryCommandCallback getPriceHistoryCommandCallback = GetPriceHistoryCommandCallback_create(activeCommands, callback);
    ICommandWithStop command = commandFactory.createGetPriceHistoryCommonCommand(priceHistoryRequest, getPriceHistoryCommandCallback);
    getPriceHistoryCommandCallback.setCommand(command);
    activeCommands.add(command);
    command.execute();
  }

  /**
   * Asks the provider for the instrument by its single offer id; GetInstrumentsCallback then
   * either runs the request or reports the error string to the user callback.
   */
  protected void loadInstrumentIfRequired(final PriceHistoryRequest priceHistoryRequest, final IPriceHistoryManagerCallback callback)
  {
    GetInstrumentsCallback getInstrumentsCallback = new GetInstrumentsCallback();
    getInstrumentsCallback.setRequest(priceHistoryRequest);
    getInstrumentsCallback.setCallback(callback);
    instrumentsProvider.getOrLoadInstrumentsByOfferIds(new String[]{instrumentsProvider.getInstrumentDescriptorBySymbol(priceHistoryRequest.getInstrument()).getOfferId()}, getInstrumentsCallback);
  }

  /**
   * Only a message whose type is "Disconnected" has any effect. Each active command is stopped,
   * then the list is emptied, so callbacks that arrive later find nothing to remove. An empty list
   * simply leaves nothing to stop.
   */
  protected void processMessage(final IMessage message)
  {
    logger.debug("PriceHistoryManager. Receive message: " + message.getType());

    if (message.getType() != null && message.getType().equals("Disconnected"))
    {
      for (int i = 0; i <= activeCommands.length() - 1; i++)
      {
        ((ICommandWithStop) activeCommands.get(i)).stop();
      }

      activeCommands.clear();
    }
  }

  protected void subscribeOnRequiredMessages()
  {
    messageRouter.subscribeNewMessageReceive("Disconnected", receiveNewMessageListener);
  }

  protected void setReceiveNewMessageListener()
  {
    receiveNewMessageListener = ReceiveNewMessageListener_create(this);
  }

  /**
   * Forwards every routed message to its owner's processMessage; owner is set by
   * ReceiveNewMessageListener_create.
   */
  protected class ReceiveNewMessageListener
      implements IReceiveNewMessageListener
  {
    protected PriceHistoryManager owner;

    @Override
    public void onNewMessageReceive(final IMessage message)
    {
      owner.processMessage(message);
    }
  }

  /**
   * Connects one running command to the user callback and takes the command out of the shared
   * active list when it finishes.
   */
  protected class GetPriceHistoryCommandCallback
      implements IGetPriceHistoryCommandCallback
  {
    protected ICommandWithStop command;
    protected IPriceHistoryManagerCallback callback;
    protected list activeCommands;

    public void setCommand(final ICommandWithStop command)
    {
      this.command = command;
    }

    /**
     * The command is removed from the list before the user callback runs, so the list is already
     * up to date when user code is invoked.
     */
    @Override
    public void onSuccess(final IPriceHistoryResponse priceHistoryResponse)
    {
      removeCommandFromList();
      callback.onSuccess(priceHistoryResponse);
    }

    @Override
    public void onError(final IFXConnectLiteError error)
    {
      removeCommandFromList();
      callback.onError(error);
    }

    /**
     * Compares by identity and removes only the first match. If the command is missing, for
     * example after a disconnect has cleared the list, nothing changes.
     */
    protected void removeCommandFromList()
    {
      for (int i = 0; i <= activeCommands.length() - 1; i++)
      {
        if (activeCommands.get(i) == command)
        {
          activeCommands.remove(i);
          break;
        }
      }
    }
  }

  /**
   * Continues a price request after the instrument has been loaded.
   */
  protected class GetInstrumentsCallback
    implements IGetInstrumentsCallback
  {
    protected PriceHistoryRequest request;
    protected IPriceHistoryManagerCallback callback;

    public void setRequest(final PriceHistoryRequest request)
    {
      this.request = request;
    }

    public void setCallback(final IPriceHistoryManagerCallback callback)
    {
      this.callback = callback;
    }

    /**
     * Only the first instrument is used, matching the single offer id requested in
     * loadInstrumentIfRequired.
     */
    @Override
    public void onSuccess(Instrument[] instruments) {
      runRequest(instruments[0], request, callback);
    }

    /**
     * The provider's plain error string is wrapped into the library's error type before it reaches
     * the user callback.
     */
    @Override
    public void onError(String error) {
      FXConnectLiteErrorBuilder errorBuilder = new FXConnectLiteErrorBuilder();
      errorBuilder.setMessage(error);
      callback.onError(errorBuilder.build());
    }
  }
}
