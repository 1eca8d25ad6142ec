/*
 * Opens a DXFeed connection the first time one is needed and gives it to every caller that asked
 * while the connect command was running. getInitializedPriceTerminal queues callers in a
 * PriceTerminalCallbacksContainer. Only the first caller into an empty queue starts
 * loginToDXFeedPriceTerminal, which creates the connection, a DXFeedReconnector and a connect
 * command for the terminal's URL. DxFeedConnectCommandListener receives the command's status. On
 * success it starts the offer adapter, attaches a price history mediator, logs the login time,
 * drains the queue with the connection and publishes an MdtConnected message. stop tears this
 * state down, so a later request starts from a new connection.
 */
package com.pridaria.api.controllers.priceterminallazyinitializer.impl;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.controllers.IStoppableController;
import com.pridaria.api.controllers.priceterminallazyinitializer.PriceTerminalTypes;
import com.pridaria.api.controllers.ssotokencontroller.ISsoTokenController;
import com.pridaria.api.controllers.statecontroller.DXFeedReconnector;
import com.pridaria.api.controllers.timecontroller.TimeController;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.mdtconnected.impl.MdtConnectedMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.session.priceterminal.IGetInitializedPriceTerminalCallback;
import com.pridaria.api.interfaces.session.priceterminal.IPriceTerminalLazyInitializer;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.eventlogger.EventManager;
import com.pridaria.api.service.eventlogger.ExecutionTimeEventBuilder;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.dxfeed.IDXFeedConnection;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionFactory;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediatorFactory;
import com.pridaria.api.transport.dxfeed.impl.adapters.DXFeedOfferParametersController;
import com.pridaria.api.transport.dxfeed.impl.adapters.IDXFeedOfferParametersController;
import com.pridaria.api.transport.dxfeed.impl.adapters.IOfferUpdateAdapter;
import com.pridaria.api.transport.dxfeed.impl.adapters.OfferUpdateAdapter;
import com.pridaria.api.utils.IDxFeedNamesProvider;

/**
 * Connection state lives in fields shared with the inner listener, so the listener reads the
 * current connection at the moment it runs.
 */
public class DXFeedPriceTerminalLazyInitializer implements IPriceTerminalLazyInitializer {

    protected ILogger logger = LogManager.getLogger();

    protected ICommandFactory commandFactory;
    protected ISsoTokenController ssoTokenController;

    protected ISessionStorage sessionStorage;

    protected IConnectionStatusManager connectionStatusManager;
    protected IDXFeedConnectionFactory dxfeedConnectionFactory;
    protected IDXFeedPriceHistoryMediatorFactory dxfeedPriceHistoryMediatorFactory;

    protected ITerminal priceTerminal;
    protected ISystemSettingsProvider systemSettingsProvider;

    protected IMessageRouter messageRouter;

    /**
     * offerUpdateAdapter is built in create. The connection, reconnector, command and listener
     * stay null until the first login and are replaced by each later login.
     */
    protected IOfferUpdateAdapter offerUpdateAdapter = null;
    protected IDXFeedConnection dxfeedConnection = null;
    protected DXFeedReconnector dxFeedConnectionStateListener = null;
    protected DxFeedConnectCommandListener dxFeedConnectCommandListener = null;
    protected ICommandWithStop dxFeedConnectCommand = null;
    /**
     * Holds callers waiting for a connect. It is also the callback handed to the connect listener,
     * so one connect result reaches all of them.
     */
    protected PriceTerminalCallbacksContainer priceTerminalCallbacksContainer = new PriceTerminalCallbacksContainer();

    protected IInstrumentsProvider instrumentsProvider;
    protected IDXFeedOfferParametersController parametersController;

    /**
     * Started at each login and stopped in the listener's onSuccess. A new login replaces it, so
     * only the latest login is timed.
     */
    protected ExecutionTimeEventBuilder executionTimeEvent;

    /**
     * Wraps an initializer so that calling stop on the wrapper runs that initializer's stop.
     */
    protected IStoppableController StoppableController_create(DXFeedPriceTerminalLazyInitializer initializer) {
        StoppableController controller = new StoppableController();
        controller.initializer = initializer;

        return controller;
    }

    public static DXFeedPriceTerminalLazyInitializer create(ICommandFactory commandFactory,
                                                            ISessionStorage sessionStorage,
                                                            ISsoTokenController ssoTokenController,
                                                            IConnectionStatusManager connectionStatusManager,
                                                            IDXFeedConnectionFactory dxfeedConnectionFactory,
                                                            IInstrumentsProvider instrumentsProvider,
                                                            ITerminal priceTerminal,
                                                            ISystemSettingsProvider systemSettingsProvider,
                                                            IDXFeedPriceHistoryMediatorFactory dxfeedPriceHistoryMediatorFactory,
                                                            IDxFeedNamesProvider dxfeedNamesProvider,
                                                            IMessageRouter messageRouter) {
        DXFeedPriceTerminalLazyInitializer initializer = new DXFeedPriceTerminalLazyInitializer();
        initializer.commandFactory = commandFactory;
        initializer.ssoTokenController = ssoTokenController;
        initializer.sessionStorage = sessionStorage;
        initializer.connectionStatusManager = connectionStatusManager;
        initializer.dxfeedConnectionFactory = dxfeedConnectionFactory;
        initializer.priceTerminal = priceTerminal;
        initializer.systemSettingsProvider = systemSettingsProvider;
        initializer.instrumentsProvider = instrumentsProvider;
        initializer.messageRouter = messageRouter;

        initializer.dxfeedPriceHistoryMediatorFactory = dxfeedPriceHistoryMediatorFactory;

        // The same parametersController instance goes to the offer adapter below and later
        // receives the price history mediator in the listener, so both work from one controller.
        IDXFeedOfferParametersController parametersController = DXFeedOfferParametersController.create(priceTerminal,
            new TimeController(),
            dxfeedNamesProvider);

        initializer.parametersController = parametersController;

        initializer.offerUpdateAdapter = OfferUpdateAdapter.create(messageRouter,
            instrumentsProvider,
            parametersController);

        return initializer;
    }

    public IDXFeedOfferParametersController getDXFeedOfferParametersController(){
        return parametersController;
    }

    /**
     * Undoes a login in order: the reconnector is stopped, then the offer adapter and parameters
     * controller are stopped before the connection is closed. Nulling the connection makes
     * isInitialized false, and the next getInitializedPriceTerminal then creates a new connection.
     * Queued callers are dropped without any callback.
     */
    @Override
    public void stop() {
        if (dxFeedConnectionStateListener != null) {
            dxFeedConnectionStateListener.stop();
        }

        if (dxfeedConnection != null) {
            offerUpdateAdapter.stop();
            parametersController.stop();

            dxfeedConnection.close();
            dxfeedConnection = null;
        }

        // Unsubscribing keeps a later status change from the old command from reaching the
        // listener and its callback.
        if (dxFeedConnectCommand != null) {
            dxFeedConnectCommand.unsubscribeStatusChange(dxFeedConnectCommandListener);
        }

        priceTerminalCallbacksContainer.clear();
    }

    /**
     * True only when a connection exists and its state reports connected; a connection still
     * opening counts as not initialized.
     */
    @Override
    public boolean isInitialized() {
        return dxfeedConnection != null && dxfeedConnection.getState().isConnected();
    }

    @Override
    public void getInitializedPriceTerminal(IGetInitializedPriceTerminalCallback callback) {
        // An empty queue means no connect is running. Example: caller A arrives with no
        // connection, so A is queued and a login starts. Caller B arrives before it finishes, sees
        // length 1 and is only queued. On success the container hands the connection to A, then B,
        // and the queue is empty again.
        boolean needLogin = priceTerminalCallbacksContainer.length() == 0;

        // A missing or disconnected connection, or a connect still running, queues the caller.
        // Otherwise the existing connection is returned at once.
        if (!needLogin || dxfeedConnection == null || dxfeedConnection.getState().isDisconnected()) {
            priceTerminalCallbacksContainer.enqueue(callback);

            if (needLogin) {
                // The container, not the single caller, is passed, so the result goes to every
                // caller queued before the command completes.
                loginToDXFeedPriceTerminal(priceTerminalCallbacksContainer);
            }
        } else {
            callback.onSuccess(dxfeedConnection);
        }
    }

    /**
     * Each call builds a new connection, reconnector, command and listener, replacing the
     * references held in the fields.
     */
    protected void loginToDXFeedPriceTerminal(IGetInitializedPriceTerminalCallback callback) {
        logger.debug("Send DxFeed connect command");

        executionTimeEvent = ExecutionTimeEventBuilder.create("DXFeedTerminalLoginTime");
        executionTimeEvent.start();

        dxfeedConnection = dxfeedConnectionFactory.createConnection();
        dxFeedConnectionStateListener = DXFeedReconnector.create(dxfeedConnection,
            connectionStatusManager,
            messageRouter,
            this);

        dxFeedConnectCommand = commandFactory.createDxFeedConnectCommand(ssoTokenController,
            dxfeedConnection, getDxfeedUrl());

        dxFeedConnectCommandListener = new DxFeedConnectCommandListener();
        dxFeedConnectCommandListener.setCallback(callback);
        dxFeedConnectCommandListener.setInitializer(this);
        dxFeedConnectCommandListener.setMessageRouter(messageRouter);

        // The listener is subscribed before execute, so a status raised while execute runs still
        // reaches it.
        dxFeedConnectCommand.subscribeStatusChange(dxFeedConnectCommandListener);
        dxFeedConnectCommand.execute();
    }
    
    /**
     * Returns the URL of the first entry whose protocol equals "dxfeed-cometd". Entries with a
     * null protocol are skipped, and if none matches, the result stays the empty string it started
     * as.
     */
    protected String getDxfeedUrl() {
        String result = "";
        
        ITerminalUrl[] urls = priceTerminal.getUrls();
        
        for (int i = 0; i <= urls.length - 1; i++) {
            if (urls[i].getTerminalProtocol() != null) {
                if (urls[i].getTerminalProtocol().equals("dxfeed-cometd")) {
                    result = urls[i].getUrl();
                    
                    break;
                }
            }
        }
        
        return result;
    }

    @Override
    public String getPriceTerminalType() {
        return PriceTerminalTypes.DXFEED;
    }
    
    /**
     * Receives the connect command's status. Its callback is the shared container, so success or
     * error reaches every queued caller.
     */
    protected class DxFeedConnectCommandListener implements ICommandStatusListener {
        protected IGetInitializedPriceTerminalCallback callback;
        protected DXFeedPriceTerminalLazyInitializer initializer;
        protected IMessageRouter messageRouter;

        public void setMessageRouter(IMessageRouter messageRouter) {
            this.messageRouter = messageRouter;
        }

        public void setInitializer(DXFeedPriceTerminalLazyInitializer initializer) {
            this.initializer = initializer;
        }

        public void setCallback(IGetInitializedPriceTerminalCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(IMessage message) {
            // The adapter is started and the history mediator attached before any caller gets the
            // connection, so offer updates are already wired when callers receive it. The cast
            // holds because create stores a DXFeedOfferParametersController.
            offerUpdateAdapter.start(dxfeedConnection);
            ((DXFeedOfferParametersController)parametersController).setDxfeedPriceHistoryMediator(dxfeedPriceHistoryMediatorFactory.createMediator(dxfeedConnection));

            executionTimeEvent.stop();
            EventManager.getLogger().performance(executionTimeEvent.build());

            // MdtConnected, carrying the terminal's streams, is published only after the queued
            // callers have been answered.
            callback.onSuccess(dxfeedConnection);
            
            messageRouter.publishNewMessage(new IMessage[]{MdtConnectedMessage.create(priceTerminal.getStreams())});
        }

        @Override
        public void onCancel() {
            // do nothing
        }

        @Override
        public void onError(String error) {
            // The error goes to all queued callers and empties the queue; no retry is made here.
            callback.onError(error);
        }
    }
    /**
     * Returned by StoppableController_create; forwards stop to the initializer it holds.
     */
    protected class StoppableController implements IStoppableController {
        protected DXFeedPriceTerminalLazyInitializer initializer;

        @Override
        public void stop() {
            initializer.stop();
        }
    }
}
