/*
 * Builds and wires a complete client for a trading server, then offers login, SSO login, attach
 * and logout, along with getters for the managers that hold the trading data. Setup runs in two
 * phases. The constructor builds everything that does not depend on the transport: the parser with
 * its readers, the router, the executor, the command factory, and the managers, providers and
 * calculators. init then attaches the HTTP communicator and the socket factory, and creates the
 * login, alive, test-request and rake-out controllers, registering each one with the controllers
 * breaker. Many collaborators share the same router, session storage, status manager and
 * connection parameters. create runs both phases, and setFlags and login assume init has already
 * run.
 */
package com.pridaria.api;

import com.pridaria.api.commands.CommandEnvironmentBuilder;
import com.pridaria.api.commands.CommandFactory;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.controllers.alivecontroller.IAliveController;
import com.pridaria.api.controllers.alivecontroller.IAliveControllerFactory;
import com.pridaria.api.controllers.controllersbreaker.ControllersBreaker;
import com.pridaria.api.controllers.logincontroller.ILoginController;
import com.pridaria.api.controllers.logincontroller.ILoginControllerFactory;
import com.pridaria.api.controllers.logincontroller.LoginController;
import com.pridaria.api.controllers.logoutcontroller.ILogoutController;
import com.pridaria.api.controllers.logoutcontroller.LogoutController;
import com.pridaria.api.controllers.rakeoutcontroller.IRakeOutController;
import com.pridaria.api.controllers.rakeoutcontroller.IRakeOutControllerFactory;
import com.pridaria.api.controllers.ssotokencontroller.DefaultSsoTokenDecoder;
import com.pridaria.api.controllers.ssotokencontroller.ISsoTokenController;
import com.pridaria.api.controllers.ssotokencontroller.SsoTokenController;
import com.pridaria.api.controllers.systempropertiescontroller.ISystemPropertiesController;
import com.pridaria.api.controllers.systempropertiescontroller.SystemPropertiesController;
import com.pridaria.api.controllers.testrequestcontroller.ITestRequestController;
import com.pridaria.api.controllers.testrequestcontroller.ITestRequestControllerFactory;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.controllers.timecontroller.TimeController;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.connection.ConnectionParametersBuilder;
import com.pridaria.api.entity.login.LoginError;
import com.pridaria.api.entity.resilience.ResilienceBuilder;
import com.pridaria.api.entity.session.SessionStorage;
import com.pridaria.api.entity.session.TradingSessionProvider;
import com.pridaria.api.interfaces.connection.IConnectionStatus;
import com.pridaria.api.interfaces.connection.IConnectionStatusChangeListener;
import com.pridaria.api.interfaces.connectionparameters.IConnectionParameters;
import com.pridaria.api.interfaces.eventlogger.IEventLogger;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.login.ILoginCallback;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.accountcommissions.IAccountCommissionsManager;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.pridaria.api.interfaces.tradingdata.accounts.IRawAccountsProvider;
import com.pridaria.api.interfaces.tradingdata.calculators.IConversionRateCalculator;
import com.pridaria.api.interfaces.tradingdata.clientmessages.IClientMessagesManager;
import com.pridaria.api.interfaces.tradingdata.closedpositions.IClosedPositionsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.ILeverageProfilesManager;
import com.pridaria.api.interfaces.tradingdata.marginmanager.IMarginProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersLoader;
import com.pridaria.api.interfaces.tradingdata.offers.IInternalOffersProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IOffersManager;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsManager;
import com.pridaria.api.interfaces.tradingdata.orders.IOrdersManager;
import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryManager;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryManager;
import com.pridaria.api.interfaces.tradingdata.rollovermanager.IRolloverProfilesManager;
import com.pridaria.api.interfaces.tradingsettings.ITradingSettingsProvider;
import com.pridaria.api.luaxstdlib.HttpPdasCommunicatorFactory;
import com.pridaria.api.luaxstdlib.IHttpPdasCommunicatorFactory;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.httpCommunicator;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.luaxstdlib.socket.ISocketCommunicatorFactory;
import com.pridaria.api.service.ConnectionStatusManager;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.dependencymanager.EntityDependencyManager;
import com.pridaria.api.service.eventlogger.EventManager;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.MessageRouter;
import com.pridaria.api.service.messagerouter.TemporaryLockedMessageHandler;
import com.pridaria.api.tradingdata.accountcommissions.AccountCommissionsManager;
import com.pridaria.api.tradingdata.accountcommissions.AccountCommissionsStorage;
import com.pridaria.api.tradingdata.accountcommissions.CommissionsProvider;
import com.pridaria.api.tradingdata.accounts.AccountsManager;
import com.pridaria.api.tradingdata.accounts.RawAccountsProvider;
import com.pridaria.api.tradingdata.calculators.account.AccountCalculator;
import com.pridaria.api.tradingdata.calculators.accountcommisions.CommissionsCalculator;
import com.pridaria.api.tradingdata.calculators.closedposition.ClosedPositionCalculator;
import com.pridaria.api.tradingdata.calculators.common.CommonCalculator;
import com.pridaria.api.tradingdata.calculators.common.ConversionRateCalculator;
import com.pridaria.api.tradingdata.calculators.common.ICommonCalculator;
import com.pridaria.api.tradingdata.calculators.offers.OffersCalculator;
import com.pridaria.api.tradingdata.calculators.offers.pipcost.PipCostCalculator;
import com.pridaria.api.tradingdata.calculators.openposition.OpenPositionCalculator;
import com.pridaria.api.tradingdata.calculators.openposition.OpenPositionMarginCalculator;
import com.pridaria.api.tradingdata.calculators.orders.OrdersCalculator;
import com.pridaria.api.tradingdata.calculators.rollovers.RolloversCalculator;
import com.pridaria.api.tradingdata.clientmessages.ClientMessagesManager;
import com.pridaria.api.tradingdata.closedpositions.ClosedPositionsManager;
import com.pridaria.api.tradingdata.instruments.InstrumentDescriptorsSeparator;
import com.pridaria.api.tradingdata.instruments.InstrumentsManager;
import com.pridaria.api.tradingdata.instruments.InstrumentsProvider;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.ClientCrossSymbolsProvider;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.IInstrumentsSubscriptionProvider;
import com.pridaria.api.tradingdata.instruments.subscribeinstruments.InstrumentsSubscriptionProvider;
import com.pridaria.api.tradingdata.leverageprofilesmanager.LeverageProfilesManager;
import com.pridaria.api.tradingdata.marginmanager.MarginProvider;
import com.pridaria.api.tradingdata.offers.ISubscriptionsMdtRecover;
import com.pridaria.api.tradingdata.offers.InternalOffersLoader;
import com.pridaria.api.tradingdata.offers.InternalOffersProvider;
import com.pridaria.api.tradingdata.offers.ManageOffersProvider;
import com.pridaria.api.tradingdata.offers.OfferSubscriber;
import com.pridaria.api.tradingdata.offers.OffersManager;
import com.pridaria.api.tradingdata.offers.SubscriptionsMdtRecover;
import com.pridaria.api.tradingdata.openpositions.OpenPositionsManager;
import com.pridaria.api.tradingdata.openpositions.OpenPositionsManagerAccountWrapperStorage;
import com.pridaria.api.tradingdata.openpositions.OpenPositionsProvider;
import com.pridaria.api.tradingdata.orders.OrdersManager;
import com.pridaria.api.tradingdata.orders.OrdersProvider;
import com.pridaria.api.tradingdata.positionssummary.PositionsSummaryManager;
import com.pridaria.api.tradingdata.positionssummary.PositionsSummaryManagerAccountWrapperStorage;
import com.pridaria.api.tradingdata.pricehistory.PriceHistoryManager;
import com.pridaria.api.tradingdata.rollovermanager.RolloverMarkupProvider;
import com.pridaria.api.tradingdata.rollovermanager.RolloverProfilesManager;
import com.pridaria.api.tradingdata.rollovermanager.RolloverProfilesStorage;
import com.pridaria.api.tradingdata.systemsettings.SystemSettingsProvider;
import com.pridaria.api.tradingdata.tradingsettingsprovider.TradingSettingsProvider;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.IMessageParser;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionFactory;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediatorFactory;
import com.pridaria.api.transport.dxfeed.impl.DXFeedConnectionFactory;
import com.pridaria.api.transport.dxfeed.impl.mediators.DXFeedPriceHistoryMediatorFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.transport.pdas.impl.PdasMessageFactory;
import com.pridaria.api.transport.pdas.impl.RequestNumberGenerator;
import com.pridaria.api.transport.pdas.impl.parser.PdasMessageParser;
import com.pridaria.api.transport.pdas.impl.parser.readers.ChangeOrderFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.CreateOrderFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetAccountCommissionsFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetAccountsFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetClosedPositionsFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetInstrumentDescriptorsFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetInstrumentsFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetLeverageProfilesFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetOffersFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetOpenPositionsFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetOrdersFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetPriceHistoryFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetPriceSessionFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetRolloverProfilesFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetSsoTokenFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetTemporaryPriceSessionFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetTemporarySessionFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.GetTradingSessionFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.HeartbeatFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.InstrumentSubscribingFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.KeepAliveFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.KeepAlivePricesFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.PriceFeedFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.RemoveOrderFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.SystemPropertiesFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.TradingHeartbeatFxmsgReader;
import com.pridaria.api.transport.pdas.impl.parser.readers.common.PdasResponseMessageCommonParser;
import com.pridaria.api.transport.pdas.impl.parser.readers.dasfxmsgreader.DasFxmsgReader;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.messageexecutor.PdasMessageExecutor;
import com.pridaria.api.utils.DxFeedNamesProvider;

/**
 * Application-level class that allows to control connection settings and log
 * in/log out of a trading server.
 *
 */
public class FXConnectLiteSession implements IFXConnectLiteSession {

    /**
     * Assigned only in init and used by setFlags to switch on CORS, so it is null on an instance
     * that has only been constructed.
     */
    protected IHttpPdasCommunicatorFactory httpPdasCommunicatorFactory;
    /**
     * Built in init from the socket communicator factory and handed to the login controller.
     */
    protected IDXFeedConnectionFactory dxfeedConnectionFactory;
    /**
     * Null until init creates it through the supplied factory. enableDxFeed casts it to
     * LoginController, so the factory has to return that class for the DxFeed flag to work.
     */
    protected ILoginController loginController;
    protected IAliveController aliveController;
    protected ILoginCallback loginCallback;
    /**
     * Shared connection state. login, loginBySsoToken and attach read it to refuse a second
     * connection. The logout controller, the managers and several of the init-built controllers
     * also receive it.
     */
    protected IConnectionStatusManager connectionStatusManager;
    /**
     * After construction this refers to the same object as pdasMessageParser, seen through the
     * generic parser interface.
     */
    protected IMessageParser messageParser;
    protected IMessageFactory pdasMessageFactory;
    protected IMessageRouter messageRouter;
    protected ISessionProvider tradingSessionProvider;
    protected DxFeedNamesProvider dxFeedNamesProvider;
    protected CommissionsProvider commissionsProvider;
    protected PdasMessageExecutor pdasMessageExecutor;
    protected ICommandFactory commandFactory;
    protected SessionStorage sessionStorage;
    /**
     * Holds the connection settings. It is kept so that setParameters and setApplicationName can
     * change them later. The SSO token controller receives the builder itself, not a built copy.
     */
    protected ConnectionParametersBuilder connectionParametersBuilder;
    /**
     * The value built from the builder. The constructor passes it to the command factory, and init
     * passes it to the controllers and to the command environment.
     */
    protected ConnectionParameters connectionParameters;
    /**
     * Null after the constructor. init sets it and hands it to the executor and the command
     * factory.
     */
    protected httpCommunicator communicator;
    protected PdasMessageParser pdasMessageParser;
    protected IRequestNumberGenerator requestNumberGenerator;
    protected ILogoutController logoutController;
    protected ISystemPropertiesController systemPropertiesController;
    protected ITimeController timeController;
    protected AccountsManager accountsManager;
    protected IRawAccountsProvider rawAccountsProvider;
    protected IInstrumentsManager instrumentsManager;
    protected OpenPositionsProvider openPositionsProvider;
    protected OpenPositionsManager openPositionsManager;
    protected PriceHistoryManager priceHistoryManager;
    protected IInstrumentsProvider instrumentsProvider;
    protected IInstrumentsSubscriptionProvider instrumentsSubscriptionProvider;
    protected IOffersManager offersManager;
    protected OrdersManager ordersManager;
    protected SystemSettingsProvider systemSettingsProvider;
    protected ITradingSettingsProvider tradingSettingsProvider;
    protected IConversionRateCalculator conversionRateCalculator;
    protected PositionsSummaryManager positionsSummaryManager;
    /**
     * Per-account views of the open positions manager. getOpenPositionsManagerByAccount reads it,
     * and the per-account positions summary storage is built on top of it.
     */
    protected OpenPositionsManagerAccountWrapperStorage openPositionsManagerAccountWrapperStorage;
    /**
     * Looked up by getPositionsSummaryManagerByAccount. It is built from the per-account open
     * positions storage, so each account's summary follows that account's positions.
     */
    protected PositionsSummaryManagerAccountWrapperStorage positionsSummaryManagerAccountWrapperStorage;
    protected IClosedPositionsManager closedPositionsManager;
    protected ILeverageProfilesManager leverageProfilesManager;
    protected IRakeOutController rakeOutController;
    /**
     * Collects controllers as they are created: the SSO token controller in the constructor, then
     * the login, alive, test-request and rake-out controllers in init. The logout, login and alive
     * controllers are also given this same breaker.
     */
    protected ControllersBreaker controllersBreaker;
    protected IInternalOffersProvider internalOffersProvider;
    protected IRolloverProfilesManager rolloverProfilesManager;
    protected ISsoTokenController ssoTokenController;
    protected IInternalOffersLoader internalOffersLoader;
    protected ITestRequestController testRequestController;
    protected IAccountCommissionsManager accountCommissionsManager;
    protected IMarginProvider marginProvider;
    protected ClientMessagesManager clientMessagesManager;
    protected ISubscriptionsMdtRecover subscriptionsMdtRecover;
    /**
     * Initialised from LogManager when the object is created, which is before the constructor body
     * installs the event logger.
     */
    protected ILogger logger = LogManager.getLogger();
    protected IEventLogger eventLogger;
    protected scheduler timeoutScheduler;

    /**
     * Builds the transport-independent object graph in dependency order. When a collaborator needs
     * an object that does not exist yet, it receives an empty instance or null, and the missing
     * link is filled in later through a setter. If a step throws the library's exception type, the
     * catch logs the message and skips every remaining assignment, so the fields assigned after
     * that step stay null.
     */
    public FXConnectLiteSession() {
        // Routes LogManager's events to the event logger from EventManager before anything else is
        // created.
        LogManager.setEventLogger(EventManager.getLogger());
        // Each of these three readers is registered under more than one command name below. The
        // DAS reader goes under RakeOut and RakeOutPrices, and the keep-alive reader under
        // KeepAlive, GetSsoToken and RakeOut.
        DasFxmsgReader dasFxmsgReader = new DasFxmsgReader();
        KeepAliveFxmsgReader keepAliveFxmsgReader = new KeepAliveFxmsgReader();
        KeepAlivePricesFxmsgReader keepAlivePricesFxmsgReader = new KeepAlivePricesFxmsgReader();
        connectionParametersBuilder = new ConnectionParametersBuilder();
        // Default connection settings: a 120-second login timeout, a 3-second reconnection delay
        // and 10 reconnections. setParameters can overwrite them later through the same builder.
        connectionParametersBuilder.setLoginTimeoutInSeconds(120);
        connectionParametersBuilder
        .setReconnectionDelayInSeconds(3);
        connectionParametersBuilder
        .setReconnectionsNumber(10);
        // Resilience defaults of 10 attempts with a 500 ms period, stored in the connection
        // parameters as a nested builder.
        ResilienceBuilder connectionResilienceBuilder = new ResilienceBuilder();
        connectionResilienceBuilder.setAttempts(10);
        connectionResilienceBuilder.setPeriodInMilliseconds(500);
        connectionParametersBuilder.setResilienceBuilder(connectionResilienceBuilder);
        connectionParameters = connectionParametersBuilder.build();
        // Explicitly left null. init supplies the communicator and creates the login controller.
        communicator = null;
        loginController = null;
        connectionStatusManager = new ConnectionStatusManager();
        pdasMessageFactory = new PdasMessageFactory();
        timeController = new TimeController();
        requestNumberGenerator = new RequestNumberGenerator();
        // Gets the parser from an overridable public factory method, so a subclass can supply its
        // own parser.
        pdasMessageParser = getPdasMessageParser();
        try {
            // The parser first receives the shared response parser, built over a field factory,
            // and then a reader for each command name it has to read.
            pdasMessageParser.setPdasResponseMessageCommonParser(PdasResponseMessageCommonParser.create(new PdasMessageFieldFactory()));
            // One reader instance can be registered under several command names. The accounts
            // reader, for example, goes under both GetTradingSessionStatus and RakeOut, and many
            // readers share the RakeOut name.
            pdasMessageParser.registerReader("GetTemporaryTradingSession", new GetTemporarySessionFxmsgReader());
            GetAccountsFxmsgReader accountsFxmsgReader=new GetAccountsFxmsgReader();
            pdasMessageParser.registerReader("GetTradingSessionStatus",accountsFxmsgReader);
            pdasMessageParser.registerReader("RakeOut",accountsFxmsgReader);
            SystemPropertiesFxmsgReader systemPropertiesFxmsgReader=new SystemPropertiesFxmsgReader();
            pdasMessageParser.registerReader("GetTradingSessionStatus",systemPropertiesFxmsgReader);
            pdasMessageParser.registerReader("RakeOut",systemPropertiesFxmsgReader);
            GetInstrumentDescriptorsFxmsgReader instrumentDescriptorsFxmsgReader=new GetInstrumentDescriptorsFxmsgReader();
            pdasMessageParser.registerReader("GetTradingSessionStatus",instrumentDescriptorsFxmsgReader);
            pdasMessageParser.registerReader("RakeOut",instrumentDescriptorsFxmsgReader);
            pdasMessageParser.registerReader("GetTradingSessionStatus", new GetTradingSessionFxmsgReader());
            pdasMessageParser.registerReader("KeepAlive", keepAliveFxmsgReader);
            pdasMessageParser.registerReader("KeepAlivePrices", keepAlivePricesFxmsgReader);
            pdasMessageParser.registerReader("RakeOut", dasFxmsgReader);
            pdasMessageParser.registerReader("RakeOutPrices", dasFxmsgReader);
            pdasMessageParser.registerReader("GetTemporaryPriceSession", new GetTemporaryPriceSessionFxmsgReader());
            pdasMessageParser.registerReader("GetPriceSessionStatus", new GetPriceSessionFxmsgReader());
            GetInstrumentsFxmsgReader getInstrumentsFxmsgReader=new GetInstrumentsFxmsgReader();
            pdasMessageParser.registerReader("GetAllInstruments",getInstrumentsFxmsgReader);
            pdasMessageParser.registerReader("RakeOut",getInstrumentsFxmsgReader);
            GetOffersFxmsgReader getOffersFxmsgReader=new GetOffersFxmsgReader();
            pdasMessageParser.registerReader("GetAllOffers",getOffersFxmsgReader);
            pdasMessageParser.registerReader("RakeOut",getOffersFxmsgReader);
            pdasMessageParser.registerReader("RakeOut",new InstrumentSubscribingFxmsgReader());
            pdasMessageParser.registerReader("RakeOut",new GetOpenPositionsFxmsgReader());
            pdasMessageParser.registerReader("RakeOut",new GetLeverageProfilesFxmsgReader());
            pdasMessageParser.registerReader("RakeOut", new GetClosedPositionsFxmsgReader());
            pdasMessageParser.registerReader("RakeOut", new CreateOrderFxmsgReader());
            pdasMessageParser.registerReader("RakeOut", new GetRolloverProfilesFxmsgReader());
            pdasMessageParser.registerReader("RakeOut", new GetAccountCommissionsFxmsgReader());

            pdasMessageParser.registerReader("RakeOut", new GetOrdersFxmsgReader());
            pdasMessageParser.registerReader("RakeOut", new RemoveOrderFxmsgReader());
            pdasMessageParser.registerReader("RakeOut", new ChangeOrderFxmsgReader());
            GetSsoTokenFxmsgReader getSsoTokenFxmsgReader = new GetSsoTokenFxmsgReader();
            pdasMessageParser.registerReader("RakeOut", getSsoTokenFxmsgReader);
            // The same SSO token reader instance is registered under RakeOut and under
            // GetSsoToken.
            pdasMessageParser.registerReader("GetSsoToken", getSsoTokenFxmsgReader);
            pdasMessageParser.registerReader("GetSsoToken", keepAliveFxmsgReader);
            pdasMessageParser.registerReader("RakeOut", keepAliveFxmsgReader);
            pdasMessageParser.registerReader("RakeOutPrices", keepAlivePricesFxmsgReader);
            pdasMessageParser.registerReader("RakeOutPrices", new PriceFeedFxmsgReader());
            pdasMessageParser.registerReader("RakeOutPrices", new HeartbeatFxmsgReader());
            pdasMessageParser.registerReader("RakeOut", new TradingHeartbeatFxmsgReader());
            pdasMessageParser.registerReader("RakeOutPrices", new GetPriceHistoryFxmsgReader());
            // Only the interface view is kept for general use. The concrete parser stays in
            // pdasMessageParser.
            messageParser =  pdasMessageParser;
            messageRouter = new MessageRouter();
            // The executor gets its parser and router here. Its HTTP executor and HTTP PDAS
            // factory are attached later, in init.
            pdasMessageExecutor = new PdasMessageExecutor();
            pdasMessageExecutor.setMessageParser(messageParser);
            pdasMessageExecutor.setMessageRouter(messageRouter);
            // A single session storage is shared by the trading session provider, the command
            // factory, the instruments manager, the offer subscriber, the price history manager,
            // the trading settings provider, the instrument descriptors separator and the login
            // controller.
            sessionStorage = new SessionStorage();
            controllersBreaker = new ControllersBreaker();
            tradingSessionProvider = TradingSessionProvider.create(sessionStorage);
            dxFeedNamesProvider = new DxFeedNamesProvider();
            commissionsProvider = new CommissionsProvider();
            // Price history mediators need the time controller and the DxFeed names provider. The
            // names provider only gets its instruments provider later, once the instruments
            // manager exists.
            IDXFeedPriceHistoryMediatorFactory dxFeedPriceHistoryMediatorFactory = DXFeedPriceHistoryMediatorFactory.create(timeController, dxFeedNamesProvider);
            // The command factory is created before the system settings provider and the
            // communicator exist. Those two are set on it later, the settings provider further
            // down and the communicator in init.
            commandFactory = CommandFactory.create(
                    messageRouter,
                    requestNumberGenerator,
                    connectionParameters,
                    sessionStorage,
                    pdasMessageExecutor,
                    pdasMessageFactory,
                    timeController,
                    dxFeedPriceHistoryMediatorFactory,
                    dxFeedNamesProvider
            );
            // The logout controller gets the breaker, the router and the status manager, which the
            // later controllers share.
            logoutController = LogoutController.create(
                    commandFactory,
                    tradingSessionProvider,
                    pdasMessageFactory,
                    pdasMessageExecutor,
                    requestNumberGenerator,
                    connectionStatusManager,
                    controllersBreaker,
                    messageRouter
            );
            // The SSO token controller is given the parameters builder and a default token
            // decoder.
            ssoTokenController = SsoTokenController.create(
                    commandFactory,
                    connectionParametersBuilder,
                    tradingSessionProvider,
                    pdasMessageFactory,
                    pdasMessageExecutor,
                    messageRouter,
                    requestNumberGenerator,
                    new DefaultSsoTokenDecoder()
            );
            // The constructor registers this controller with the breaker itself. The others are
            // registered in init.
            controllersBreaker.add((SsoTokenController)ssoTokenController);
            // System properties flow from the router and the SSO controller into the settings
            // provider. The settings provider is then handed back to the command factory, which
            // existed before it.
            systemPropertiesController =SystemPropertiesController.create(messageRouter, ssoTokenController, tradingSessionProvider);
            systemSettingsProvider = SystemSettingsProvider.create(systemPropertiesController);
            commandFactory.setSystemSettingsProvider(systemSettingsProvider);
            // Starts empty so the account calculator can use it now. Its open position calculator
            // and manager are set after the open positions manager is built.
            openPositionsProvider = new OpenPositionsProvider();
            AccountCalculator accountCalculator = AccountCalculator.create(openPositionsProvider);
            accountsManager=AccountsManager.create(messageRouter,accountCalculator,systemSettingsProvider);
            rawAccountsProvider=RawAccountsProvider.create(accountsManager);
            // The instrument descriptors separator works over session storage and is shared by the
            // instruments, offers, open positions and orders managers.
            InstrumentDescriptorsSeparator instrumentDescriptorsSeparator = InstrumentDescriptorsSeparator.create(sessionStorage);
            // Created empty so the instruments manager can take it now. Its offers manager is
            // attached once the offers manager is built.
            ManageOffersProvider manageOffersProvider = new ManageOffersProvider();
            // The null argument is filled after creation by setClientCrossSymbolsProvider. That
            // provider needs the instruments provider, which in turn is built from this manager.
            InstrumentsManager createdInstrumentsManager = InstrumentsManager.create(
                    commandFactory,
                    messageRouter,
                    pdasMessageExecutor,
                    sessionStorage,
                    pdasMessageFactory,
                    requestNumberGenerator,
                    connectionStatusManager,
                    instrumentDescriptorsSeparator,
                    dxFeedNamesProvider,
                    null,
                    manageOffersProvider
            );
            instrumentsManager = createdInstrumentsManager;
            // The instruments provider and the subscription provider both wrap the concrete
            // manager, which is why the concrete type is kept in a local variable.
            instrumentsProvider=InstrumentsProvider.create(createdInstrumentsManager);
            instrumentsSubscriptionProvider = InstrumentsSubscriptionProvider.create(createdInstrumentsManager);
            ClientCrossSymbolsProvider clientCrossSymbolsProvider =
                    ClientCrossSymbolsProvider.create(instrumentsProvider, systemSettingsProvider);
            createdInstrumentsManager.setClientCrossSymbolsProvider(clientCrossSymbolsProvider);
            // Closes the loop with the DxFeed names provider, which was already handed to the
            // command factory and the price history mediator factory.
            dxFeedNamesProvider.setInstrumentsProvider(instrumentsProvider);
            // The common calculator reads raw accounts and system settings. It is shared by the
            // trading settings provider, the offers calculator and the open position calculator.
            ICommonCalculator commonCalculator = CommonCalculator.create(rawAccountsProvider, systemSettingsProvider);
            tradingSettingsProvider = TradingSettingsProvider.create(
                    systemSettingsProvider,
                    commonCalculator,
                    sessionStorage,
                    instrumentsProvider,
                    clientCrossSymbolsProvider
            );

            // The offers calculator is created without a conversion rate calculator or an internal
            // offers provider. Both depend on the offers manager, which needs this calculator
            // first, so they are set after it exists.
            PipCostCalculator pipCostCalculator = new PipCostCalculator();
            OffersCalculator offersCalculator = OffersCalculator.create(instrumentsProvider, commonCalculator, systemSettingsProvider, pipCostCalculator);
            OfferSubscriber offerSubscriber = OfferSubscriber.create(commandFactory, messageRouter, instrumentsProvider, requestNumberGenerator, sessionStorage);
            OffersManager createdOffersManager = OffersManager.create(commandFactory, messageRouter,
                    pdasMessageExecutor, tradingSessionProvider, pdasMessageFactory, requestNumberGenerator, connectionStatusManager, offersCalculator, instrumentsProvider, offerSubscriber,
                    instrumentDescriptorsSeparator
            );
            // Links the offers manager into the provider that the instruments manager already
            // holds.
            manageOffersProvider.setOffersManager(createdOffersManager);
            offersManager = createdOffersManager;
            // Both the internal offers provider and the loader wrap the concrete offers manager.
            // The provider also uses the offers calculator.
            internalOffersProvider = InternalOffersProvider.create(createdOffersManager, offersCalculator);
            internalOffersLoader = InternalOffersLoader.create(createdOffersManager);
            // Conversion rates depend on system settings, internal offers and instruments. The
            // result goes back into the offers calculator to close the cycle.
            conversionRateCalculator = ConversionRateCalculator.create(systemSettingsProvider, internalOffersProvider, instrumentsProvider);
            offersCalculator.setConversionRateCalculator(conversionRateCalculator);
            offersCalculator.setInternalOffersProvider(internalOffersProvider);
            // OPEN POSITION MARGIN CALCULATOR CREATION
            leverageProfilesManager = LeverageProfilesManager.create(
                    accountsManager,
                    instrumentsProvider,
                    commandFactory,
                    messageRouter,
                    pdasMessageExecutor,
                    tradingSessionProvider,
                    pdasMessageFactory,
                    requestNumberGenerator
            );
            // Position margin is computed from the leverage manager's used-margin provider, raw
            // accounts and open positions.
            OpenPositionMarginCalculator openPositionMarginCalculator = OpenPositionMarginCalculator.create(
                    leverageProfilesManager.getUsedMarginProvider(),
                    rawAccountsProvider,
                    openPositionsProvider
            );
            // Starts empty for the open position calculator. Its manager is set once the orders
            // manager exists.
            OrdersProvider ordersProvider = new OrdersProvider();
            // OPEN POSITION CALCULATOR CREATION
            OpenPositionCalculator openPositionCalculator = OpenPositionCalculator.create(
                    instrumentsProvider,
                    commonCalculator,
                    internalOffersProvider,
                    systemSettingsProvider,
                    openPositionMarginCalculator,
                    ordersProvider,
                    commissionsProvider
            );

            openPositionsManager = OpenPositionsManager.create(
                    commandFactory,
                    messageRouter,
                    pdasMessageExecutor,
                    tradingSessionProvider,
                    pdasMessageFactory,
                    requestNumberGenerator,
                    connectionStatusManager,
                    accountsManager,
                    leverageProfilesManager,
                    openPositionCalculator,
                    instrumentsProvider,
                    instrumentsSubscriptionProvider,
                    internalOffersLoader,
                    instrumentDescriptorsSeparator
            );
            // Wraps the shared open positions manager to give per-account views.
            openPositionsManagerAccountWrapperStorage = OpenPositionsManagerAccountWrapperStorage.create(openPositionsManager);
            ClosedPositionCalculator closedPositionCalculator = ClosedPositionCalculator.create(instrumentsProvider);
            closedPositionsManager =
                    ClosedPositionsManager.create(
                            commandFactory,
                            messageRouter,
                            pdasMessageExecutor,
                            tradingSessionProvider,
                            pdasMessageFactory,
                            requestNumberGenerator,
                            connectionStatusManager,
                            closedPositionCalculator,
                            instrumentsProvider
                    );
            // Fills the provider that the account calculator and the margin calculator were given
            // earlier. The account calculator also receives the open position calculator now that
            // it exists.
            openPositionsProvider.setOpenPositionCalculator(openPositionCalculator);
            openPositionsProvider.setManager(openPositionsManager);
            accountCalculator.setOpenPositionCalculator(openPositionCalculator);

            // POSITIONS SUMMARY MANAGER CREATION
            positionsSummaryManager = PositionsSummaryManager.create(
                    connectionStatusManager,
                    messageRouter,
                    instrumentsManager,
                    offersManager,
                    openPositionsManager,
                    openPositionsProvider
            );
            // The per-account summaries use the per-account open positions storage in place of the
            // shared open positions manager.
            positionsSummaryManagerAccountWrapperStorage = PositionsSummaryManagerAccountWrapperStorage.create(
                    connectionStatusManager,
                    messageRouter,
                    instrumentsManager,
                    offersManager,
                    openPositionsManagerAccountWrapperStorage,
                    openPositionCalculator
            );
            priceHistoryManager =
                    PriceHistoryManager.create(commandFactory, messageRouter, pdasMessageExecutor, tradingSessionProvider, pdasMessageFactory,
                            requestNumberGenerator, connectionStatusManager, timeController, dxFeedNamesProvider, sessionStorage
                    );
            // Instruments are supplied by setter rather than as a create argument.
            priceHistoryManager.setInstrumentsProvider(instrumentsProvider);
            // Created bare. Once the orders manager exists, it receives the orders provider,
            // offers, instruments and system settings.
            OrdersCalculator orderCalculator = new OrdersCalculator();
            ordersManager = OrdersManager.create(commandFactory, messageRouter, pdasMessageExecutor, tradingSessionProvider, pdasMessageFactory,
                    requestNumberGenerator, connectionStatusManager, openPositionsProvider, internalOffersProvider, accountsManager, instrumentsProvider, orderCalculator,
                    timeController, instrumentsSubscriptionProvider, internalOffersLoader, instrumentDescriptorsSeparator
            );
            // Gives the orders provider, already held by the open position calculator, access to
            // the orders manager.
            ordersProvider.setManager(ordersManager);
            orderCalculator.setOrdersProvider(ordersProvider);
            orderCalculator.setOffersProvider(internalOffersProvider);
            orderCalculator.setInstrumentsProvider(instrumentsProvider);
            orderCalculator.setSystemSettingsProvider(systemSettingsProvider);

            // A single rollover storage is shared by the markup provider, which feeds the rollover
            // calculator, and the rollover profiles manager.
            RolloverProfilesStorage rolloverProfilesStorage = new RolloverProfilesStorage();
            RolloverMarkupProvider rolloverMarkupProvider = RolloverMarkupProvider.create(rolloverProfilesStorage, systemSettingsProvider);
            RolloversCalculator rolloversCalculator = RolloversCalculator.create(rolloverMarkupProvider, systemSettingsProvider);
            rolloverProfilesManager = RolloverProfilesManager.create(rolloversCalculator, rolloverProfilesStorage, accountsManager, instrumentsProvider,
                    commandFactory, messageRouter, pdasMessageExecutor, tradingSessionProvider, pdasMessageFactory, requestNumberGenerator);
            // A single commissions storage is shared by the commissions calculator and the account
            // commissions manager.
            AccountCommissionsStorage accountCommissionsStorage = new AccountCommissionsStorage();
            CommissionsCalculator commissionsCalculator = CommissionsCalculator.create(accountCommissionsStorage, internalOffersProvider, systemSettingsProvider, instrumentsProvider);
            accountCommissionsManager = AccountCommissionsManager.create(accountsManager, instrumentsProvider, commissionsCalculator, accountCommissionsStorage,
                    commandFactory, messageRouter, pdasMessageExecutor, tradingSessionProvider, pdasMessageFactory, requestNumberGenerator, systemSettingsProvider);
            marginProvider = MarginProvider.create(leverageProfilesManager);
            // Fills the commissions provider that the open position calculator was given earlier
            // while it was still empty.
            commissionsProvider.setCommissionsManager(accountCommissionsManager);
            commissionsProvider.setAccountsProvider(rawAccountsProvider);
            commissionsProvider.setOffersProvider(internalOffersProvider);
            clientMessagesManager = ClientMessagesManager.create(messageRouter);
            // Kept as a field so that init can hand it to the test request controller factory.
            subscriptionsMdtRecover = SubscriptionsMdtRecover.create(internalOffersProvider, instrumentsProvider, messageRouter);
        } catch(exception exception){
            // Logs the error and does not rethrow, so the caller still gets an instance. Fields
            // from the failing step onward stay null.
            logger.error("FXConnectLiteSession initialization: " + exception.getMessage());
        }
    }

    /**
     * Get reference to instance of Session.
     * 
     * @return Reference to instance of Session.
     */
    public static FXConnectLiteSession create(ILoginControllerFactory loginControllerFactory,
                                              IAliveControllerFactory aliveControllerFactory,
                                              IRakeOutControllerFactory rakeOutControllerFactory,
                                              httpCommunicator communicator,
                                              ISocketCommunicatorFactory socketCommunicatorFactory,
                                              ITestRequestControllerFactory testRequestControllerFactory
    ) {
        // Runs both setup phases. The constructor builds the object graph and init attaches the
        // transports and controllers. A new HttpPdasCommunicatorFactory is made for each session,
        // so the CORS flag applies only to this session.
        FXConnectLiteSession result = new FXConnectLiteSession();
        IHttpPdasCommunicatorFactory httpPdasCommunicatorFactory = new HttpPdasCommunicatorFactory();
        result.init(
                loginControllerFactory,
                aliveControllerFactory,
                rakeOutControllerFactory,
                communicator,
                socketCommunicatorFactory,
                httpPdasCommunicatorFactory,
                testRequestControllerFactory
        );
        return result;
    }

    /**
     * Second phase of setup. It needs the fields filled by the constructor, such as the router,
     * executor, command factory, settings provider and breaker, and it dereferences several of
     * them directly. Each controller is added to the breaker as soon as it is created. The
     * locked-message handler is set up last.
     */
    protected void init(ILoginControllerFactory loginControllerFactory,
                        IAliveControllerFactory aliveControllerFactory,
                        IRakeOutControllerFactory rakeOutControllerFactory,
                        httpCommunicator communicator,
                        ISocketCommunicatorFactory socketCommunicatorFactory,
                        IHttpPdasCommunicatorFactory httpPdasCommunicatorFactory, ITestRequestControllerFactory testRequestControllerFactory
    ) {
        this.httpPdasCommunicatorFactory = httpPdasCommunicatorFactory;
        this.communicator = communicator;
        // The same communicator serves both the executor and the command factory.
        pdasMessageExecutor.setHttpExecutor(communicator);
        commandFactory.setHttpCommunicator(communicator);
        pdasMessageExecutor.setHttpPdasExecutorFactory(httpPdasCommunicatorFactory);
        IDXFeedConnectionFactory dxfeedConnectionFactory = DXFeedConnectionFactory.create(socketCommunicatorFactory);
        this.dxfeedConnectionFactory = dxfeedConnectionFactory;
        // The command environment carries the router, executor, parameters, message factory and
        // request number generator to the login controller.
        CommandEnvironmentBuilder commandEnvironmentBuilder = new CommandEnvironmentBuilder();
        commandEnvironmentBuilder.setMessageRouter(messageRouter);
        commandEnvironmentBuilder.setMessageExecutor(pdasMessageExecutor);
        commandEnvironmentBuilder.setConnectionParameters(connectionParameters);
        commandEnvironmentBuilder.setMessageFactory(pdasMessageFactory);
        commandEnvironmentBuilder.setRequestNumberGenerator(requestNumberGenerator);
        // The test request factory gets the subscriptions recovery object before the login
        // controller, which receives this factory, is created.
        testRequestControllerFactory.setSubscriptionsMdtRecover(subscriptionsMdtRecover);
        // The login controller receives most shared services, plus the alive, rake-out and
        // test-request factories and the DxFeed connection factory built above.
        loginController = loginControllerFactory.create(
                commandEnvironmentBuilder,
                commandFactory,
                communicator,
                connectionStatusManager,
                sessionStorage,
                ssoTokenController,
                aliveControllerFactory,
                rakeOutControllerFactory,
                instrumentsProvider,
                dxfeedConnectionFactory,
                systemSettingsProvider,
                controllersBreaker,
                testRequestControllerFactory
        );
        controllersBreaker.add(loginController);
        // The alive controller is built from its factory with the shared services, a numeric
        // constant and the breaker.
        aliveController = aliveControllerFactory.create(
                commandFactory,
                connectionParameters,
                tradingSessionProvider,
                pdasMessageFactory,
                pdasMessageExecutor,
                messageRouter,
                connectionStatusManager,
                requestNumberGenerator,
                60000,
                controllersBreaker
        );
        controllersBreaker.add(aliveController);
        // A trading test-request controller is built with a numeric constant and a null last
        // argument.
        testRequestController = testRequestControllerFactory.createTestRequestTrading(
                commandFactory,
                connectionParameters,
                tradingSessionProvider,
                pdasMessageFactory,
                pdasMessageExecutor,
                messageRouter,
                requestNumberGenerator,
                20000,
                null
        );
        controllersBreaker.add(testRequestController);

        // The rake-out controller is created with the shared services and a numeric constant.
        rakeOutController = rakeOutControllerFactory.create(
                commandFactory,
                connectionParameters,
                tradingSessionProvider,
                pdasMessageFactory,
                pdasMessageExecutor,
                messageRouter,
                connectionStatusManager,
                requestNumberGenerator,
                300
        );
        controllersBreaker.add(rakeOutController);
        initLockedMessageHandler();
    }

    /**
     * Creates the temporary locked-message handler over the router. Because this is a protected
     * method, a subclass can replace or skip the step. init calls it last.
     */
    protected void initLockedMessageHandler() {
        TemporaryLockedMessageHandler.create(messageRouter);
    }

    /**
     * Reads each flag and matches it exactly and case-sensitively against three names:
     * ENABLE_DEPENDENCY_MANAGER, ENABLE_DXFEED and CORS. A null array returns at once, and null or
     * unknown entries are skipped. Duplicates repeat the action. For {"CORS", null,
     * "ENABLE_DXFEED"}, CORS is set on the HTTP factory, the null entry is skipped and DxFeed is
     * enabled. Call it after init, because CORS uses the HTTP factory and ENABLE_DXFEED uses the
     * login controller.
     */
    public void setFlags(String[] flags) {
        if (flags == null) return;
        // Only the library's exception type is caught. A matching failure is logged and stops the
        // loop, so any flags after it are not applied.
        try {
            for (int i = 0; i <= flags.length - 1; i++) {
                String s;
                s = flags[i];
                if (s != null && s.equals("ENABLE_DEPENDENCY_MANAGER")) {
                    enableDependenyManager();
                } else {
                    s = flags[i];
                    if (s != null && s.equals("ENABLE_DXFEED")) {
                        enableDxFeed();
                    } else {
                        s = flags[i];
                        if (s != null && s.equals("CORS")) {
                            httpPdasCommunicatorFactory.setIsCors();
                        }
                    }
                }
            }
        }catch (exception exception){
            logger.error("FXConnectLiteSession initialization: " + exception.getMessage());
        }
    }

    /**
     * Turns on DxFeed in the login controller through its concrete type, then logs that it is
     * enabled.
     */
    protected void enableDxFeed() {
        logger.info("DxFeed is enabled");
        ((LoginController)loginController).setEnabledDxFeed(true);
    }

    /**
     * Builds a dependency manager over the open positions, system settings, instruments,
     * conversion rate, offers and accounts objects from the constructor. Each call builds a new
     * one.
     */
    protected void enableDependenyManager() {
        logger.info("Dependency manager is enabled");
        EntityDependencyManager.create(
                openPositionsManager, openPositionsProvider, systemSettingsProvider,
                instrumentsProvider, conversionRateCalculator, offersManager, accountsManager
        );
    }

    /**
     * Set the parameters that will be used in a login to a trading server and
     * define the behavior of other connection-related procedures, such as
     * heartbeat.
     * 
     * @param params Parameters to be set.
     */
    public void setParameters(IConnectionParameters params) {
        // build returns the builder itself, so the command factory, command environment and
        // controllers, which were given this same object, see the copied values.
        connectionParametersBuilder.copyFrom(params);
        // copyFrom loads the given values into the builder that the SSO token controller also
        // holds. The field then takes the result of build.
        connectionParameters = connectionParametersBuilder.build();
    }

    public void setApplicationName(String applicationName) {
        // Same as setParameters: every holder of the parameters sees the new name.
        connectionParametersBuilder.setApplicationName(applicationName);
        connectionParameters = connectionParametersBuilder.build();
    }

    @Override
    public void subscribeConnectionStatusChange(IConnectionStatusChangeListener listener) {
        connectionStatusManager.subscribeConnectionStatusChange(listener);
    }

    @Override
    public void unsubscribeConnectionStatusChange(IConnectionStatusChangeListener listener) {
        connectionStatusManager.unsubscribeConnectionStatusChange(listener);
    }

    @Override
    public void login(String userId, String password, String url, String connection,
                      ILoginCallback cb) {
        // A login is accepted only while the status reports disconnected. Otherwise the callback
        // receives error code 9 and the method returns without changing anything. The callback
        // must be non-null on this path.
        IConnectionStatus status = connectionStatusManager.getConnectionStatus();
        if (!status.isDisconnected()) {
            logger.info("Login operation declined. Current status is not disconnected");
            cb.onLoginError(LoginError.create(9, "Current status is not disconnected"));
            return;
        }
        // The status is changed before the controller is called. The disconnected check in login,
        // loginBySsoToken and attach runs against this new status.
        connectionStatusManager.changeConnectionStatus(1);
        loginController.login(userId, password, url, connection, cb);
    }

    @Override
    public void loginBySsoToken(String authSso, String eauthToken, String url, String connection, ILoginCallback cb) {
        // Follows the same guard and status change as login, then delegates to the SSO path of the
        // login controller.
        IConnectionStatus status = connectionStatusManager.getConnectionStatus();
        if (!status.isDisconnected()) {
            logger.info("Login operation declined. Current status is not disconnected");
            cb.onLoginError(LoginError.create(9, "Current status is not disconnected"));
            return;
        }
        connectionStatusManager.changeConnectionStatus(1);
        loginController.loginBySsoToken(authSso, eauthToken, url, connection, cb);
    }

    @Override
    public void attach(String token, String sessionId, String accountId) {
        // Unlike login, there is no callback here. When the status is not disconnected, the
        // refusal is only logged.
        IConnectionStatus status = connectionStatusManager.getConnectionStatus();
        if (!status.isDisconnected()) {
            logger.info("Attach operation declined. Current status is not disconnected");
            return;
        }
        connectionStatusManager.changeConnectionStatus(1);
        // Builds a JWT-over-SSO login command with the login controller, the status manager and
        // the given token, session and account, and executes it straight away.
        commandFactory.createLoginByJWTUsingSSOCommand(loginController,connectionStatusManager, token, sessionId, accountId).execute();
    }

    @Override
    public void logout() {
        // Logging out is handled entirely by the controller built in the constructor.
        logoutController.logout();
    }

    @Override
    public ITradingSettingsProvider getTradingSettingsProvider() {
        return tradingSettingsProvider;
    }

    @Override
    public ISystemSettingsProvider getSystemSettingsProvider() {
        return systemSettingsProvider;
    }

    @Override
    public IConnectionStatus getConnectionStatus() {
        return connectionStatusManager.getConnectionStatus();
    }

    @Override
    public IAccountsManager getAccountsManager() {
        return accountsManager;
    }

    @Override
    public IOpenPositionsManager getOpenPositionsManager() {
        return openPositionsManager;
    }

    @Override
    public IClosedPositionsManager getClosedPositionsManager() {
        return closedPositionsManager;
    }

    @Override
    public IClosedPositionsManager getClosedPositionsManagerByAccount(AccountInfo account) {
        throw exception.create(0, "not implemented yet");
    }

    @Override
    public IPriceHistoryManager getPriceHistoryManager() {
        return priceHistoryManager;
    }

    @Override
    public IOffersManager getOffersManager() {
        return offersManager;
    }

    @Override
    public IInstrumentsManager getInstrumentsManager() {
        return instrumentsManager;
    }

    @Override
    public IPositionsSummaryManager getPositionsSummaryManager() {
        return positionsSummaryManager;
    }

    @Override
    public IPositionsSummaryManager getPositionsSummaryManagerByAccount(AccountInfo account) {
        // Looks up the per-account summary view built from the per-account open positions storage.
        return positionsSummaryManagerAccountWrapperStorage.get(account);
    }

    @Override
    public IOrdersManager getOrdersManager() {
        return ordersManager;
    }

    @Override
    public IOrdersManager getOrdersManagerByAccount(AccountInfo account) {
        throw exception.create(0, "not implemented yet");
    }

    @Override
    public IRolloverProfilesManager getRolloverProfilesManager() {
        return rolloverProfilesManager;
    }

    @Override
    public void setLogger(ILogger logger) {
        // Replaces the logger held by the static LogManager. The instance's own logger field was
        // read from LogManager when the object was created.
        LogManager.setLogger(logger);
    }

    @Override
    public void setEventLogger(IEventLogger eventLogger) {
        // Sets the static EventManager logger, the one that the constructor hands to LogManager.
        EventManager.setLogger(eventLogger);
    }

    @Override
    public IAccountCommissionsManager getAccountCommissionsManager() {
        return accountCommissionsManager;
    }

    @Override
    public IMarginProvider getMarginProvider() {
        return marginProvider;

    }

    @Override
    public ILeverageProfilesManager getLeverageProfilesManager() {
        return leverageProfilesManager;
    }

    @Override
    public IOpenPositionsManager getOpenPositionsManagerByAccount(AccountInfo account) {
        // Returns the per-account view from the wrapper storage built around the shared open
        // positions manager.
        return openPositionsManagerAccountWrapperStorage.get(account);
    }

    @Override
    public IClientMessagesManager getClientMessagesManager() {
        return clientMessagesManager;
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initialisers and cannot rely on them. A new parser is returned on every call.
     */
    public PdasMessageParser getPdasMessageParser() {
        return new PdasMessageParser();
    }
}
