/*
 * Builds the command objects of the API layer. Each create method fills one builder, or calls one
 * static create method, with its inputs and returns the built command without running it. The
 * shared transport pieces (message router, executor, message factory, request number generator,
 * connection parameters, session storage, price history mediator factory, names provider and time
 * controller) are fixed once in create(). The system settings provider and httpCommunicator arrive
 * later through setters and stay null until then. Some methods take transport pieces from the
 * caller or from a CommandEnvironment, others read this factory's fields, and several pass this
 * factory on so the built command can create further commands through it.
 */
package com.pridaria.api.commands;

import com.pridaria.api.commands.accounts.GetAccountsCommandBuilder;
import com.pridaria.api.commands.changeorder.ChangeOrderCommandBuilder;
import com.pridaria.api.commands.getaccountcommissions.GetAccountCommissionsCommandBuilder;
import com.pridaria.api.commands.getaccountrolloverprofiles.GetAccountRolloverProfilesCommandBuilder;
import com.pridaria.api.commands.getclosedpositions.GetClosedPositionsCommandBuilder;
import com.pridaria.api.commands.getinstruments.GetAllInstrumentsCommandBuilder;
import com.pridaria.api.commands.getinstruments.GetInstrumentDescriptorsCommandBuilder;
import com.pridaria.api.commands.getleverageprofilebyacct.GetLeverageProfileByAcctCommandBuilder;
import com.pridaria.api.commands.getoffers.GetAllOffersCommandBuilder;
import com.pridaria.api.commands.getopenpositionsbyacct.GetOpenPositionsByAcctCommandBuilder;
import com.pridaria.api.commands.getordersbyacct.GetOrdersCommandBuilder;
import com.pridaria.api.commands.getpricehistory.GetPriceHistoryCommonCommand;
import com.pridaria.api.commands.getpricehistory.IGetPriceHistoryCommandCallback;
import com.pridaria.api.commands.getpricehistory.dxfeed.GetPriceHistoryFromDXFeedCommandBuilder;
import com.pridaria.api.commands.getpricehistory.pdas.GetPriceHistoryFromPdasCommand;
import com.pridaria.api.commands.getpricehistory.pdas.request.GetPriceHistoryCommandBuilder;
import com.pridaria.api.commands.getssotoken.GetSsoTokenCommandBuilder;
import com.pridaria.api.commands.getsystemproperties.GetSystemPropertiesCommandBuilder;
import com.pridaria.api.commands.instrumentsubscribing.InstrumentSubscribingCommandBuilder;
import com.pridaria.api.commands.logout.LogoutCommandBuilder;
import com.pridaria.api.commands.pricefeedcommand.IPriceFeedCommandCallback;
import com.pridaria.api.commands.pricefeedcommand.PriceFeedCommandBuilder;
import com.pridaria.api.commands.pricefeedcommand.PriceFeedCommandDescriptor;
import com.pridaria.api.commands.rakeout.IRakeOutCommand;
import com.pridaria.api.commands.rakeout.RakeOutCommandBuilder;
import com.pridaria.api.commands.rakeoutprices.RakeOutPricesCommandBuilder;
import com.pridaria.api.commands.removeorder.RemoveOrderCommandBuilder;
import com.pridaria.api.commands.sendcloseallpositions.SendCloseAllPositionsCommandBuilder;
import com.pridaria.api.commands.sendclosemarketorder.SendCloseMarketOrderCommandBuilder;
import com.pridaria.api.commands.sendentryorder.SendEntryOrderCommandBuilder;
import com.pridaria.api.commands.sendlimitorder.SendLimitOrderForOrderCommandBuilder;
import com.pridaria.api.commands.sendlimitorder.SendLimitOrderForTradeCommandBuilder;
import com.pridaria.api.commands.sendocoorder.SendOcoOrderCommandBuilder;
import com.pridaria.api.commands.sendstoporder.SendStopOrderForOrderCommandBuilder;
import com.pridaria.api.commands.sendstoporder.SendStopOrderForTradeCommandBuilder;
import com.pridaria.api.commands.sendtruemarketorder.SendTrueMarketOrderCommandBuilder;
import com.pridaria.api.commands.session.dxfeed.dxfeedconnect.DxFeedConnectCommandBuilder;
import com.pridaria.api.commands.session.getpricesession.GetPriceSessionCommandBuilder;
import com.pridaria.api.commands.session.gettemporarypricesession.GetTemporaryPriceSessionBySsoTokenCommandBuilder;
import com.pridaria.api.commands.session.gettemporarypricesession.GetTemporaryPriceSessionCommandBuilder;
import com.pridaria.api.commands.session.gettemporarysession.GetTemporarySessionBySsoTokenCommandBuilder;
import com.pridaria.api.commands.session.gettemporarysession.GetTemporarySessionCommandBuilder;
import com.pridaria.api.commands.session.getterminals.GetTradingTerminalsCommandBuilder;
import com.pridaria.api.commands.session.getterminals.receiver.IHostsReceiver;
import com.pridaria.api.commands.session.getterminalsbycw.GetTerminalsBySpecifiedCW;
import com.pridaria.api.commands.session.getterminalsbycw.IGetTerminalsBySpecifiedCWCallback;
import com.pridaria.api.commands.session.gettradingsession.GetTradingSessionCommandBuilder;
import com.pridaria.api.commands.session.keepalive.IKeepAliveCommand;
import com.pridaria.api.commands.session.keepalive.KeepAliveCommandBuilder;
import com.pridaria.api.commands.session.keepalive.KeepAlivePriceSessionCommandBuilder;
import com.pridaria.api.commands.session.loginbyjwt.LoginByJWTCommand;
import com.pridaria.api.commands.session.loginbyjwtusingsso.LoginByJWTUsingSSOCommand;
import com.pridaria.api.commands.session.loginmultimdt.ILoginInMultiPriceTerminalsCallback;
import com.pridaria.api.commands.session.loginmultimdt.LoginInMultiPriceTerminalsCommand;
import com.pridaria.api.commands.session.testrequest.ITestRequestCommand;
import com.pridaria.api.commands.session.testrequest.TestRequestMdtCommandBuilder;
import com.pridaria.api.commands.session.testrequest.TestRequestPdsCommandBuilder;
import com.pridaria.api.controllers.alivecontroller.IAliveControllerFactory;
import com.pridaria.api.controllers.logincontroller.ILoginController;
import com.pridaria.api.controllers.rakeoutcontroller.IRakeOutControllerFactory;
import com.pridaria.api.controllers.ssotokencontroller.GetSsoTokenProcessor;
import com.pridaria.api.controllers.ssotokencontroller.IGetSsoTokenProcessor;
import com.pridaria.api.controllers.ssotokencontroller.IGetTokenCallback;
import com.pridaria.api.controllers.ssotokencontroller.ISsoTokenController;
import com.pridaria.api.controllers.ssotokencontroller.ISsoTokenDecoder;
import com.pridaria.api.controllers.testrequestcontroller.ITestRequestControllerFactory;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.request.changeorder.ChangeOrderRequest;
import com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsRequest;
import com.pridaria.api.entity.order.request.closeallpositions.ClosePositionDescriptor;
import com.pridaria.api.entity.order.request.closemarketorder.CloseMarketOrderRequest;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequest;
import com.pridaria.api.entity.order.request.marketorder.MarketOrderRequest;
import com.pridaria.api.entity.order.request.stoplimit.LimitOrderRequest;
import com.pridaria.api.entity.order.request.stoplimit.StopOrderRequest;
import com.pridaria.api.entity.pricehistory.PriceHistoryRequest;
import com.pridaria.api.entity.session.PriceTerminalData;
import com.pridaria.api.entity.session.TradingSessionProvider;
import com.pridaria.api.interfaces.connectionparameters.IConnectionParameters;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.luaxstdlib.httpCommunicator;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.dxfeed.IDXFeedConnection;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionFactory;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediator;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediatorFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.IDxFeedNamesProvider;

/**
 * Instances are meant to come from the static create method. The implicit constructor leaves every
 * field null, and no method here checks for that, so a factory made with new would pass nulls into
 * each command it builds.
 */
public class CommandFactory implements ICommandFactory {

    /**
     * Shared environment builder, filled in create() with five of the stored dependencies. No
     * trading terminal is set on it here. createLoginByJWTCommand calls build() on it at each
     * call, so any later change made to this builder shows up in every environment built after
     * that change.
     */
    protected CommandEnvironmentBuilder commandEnvironment;

    /**
     * Message router given to create(). It is copied into the environment builder and read
     * directly by the price feed, pdas price history, multi-terminal login and SSO token processor
     * creators.
     */
    protected IMessageRouter messageRouter;
    /**
     * Generator given to create(). It is read directly by the pdas price history command and the
     * SSO token processor. Most other creators take a generator or a fixed request number from the
     * caller instead.
     */
    protected IRequestNumberGenerator requestNumberGenerator;
    /**
     * Connection parameters given to create(). They go into the environment builder, to
     * GetTerminalsBySpecifiedCW and to the SSO token processor.
     */
    protected IConnectionParameters connectionParameters;
    /**
     * Session storage given to create(). It is handed to price feed, price history and JWT login
     * commands, and it is wrapped in a TradingSessionProvider for the SSO token processor.
     */
    protected ISessionStorage sessionStorage;
    /**
     * Executor and message factory for pdas traffic. The creators that read fields rather than
     * parameters (price feed, pdas price history, SSO token processor) use these two, and both are
     * also copied into the environment builder.
     */
    protected IMessageExecutor pdasMessageExecutor;
    protected IMessageFactory pdasMessageFactory;
    /**
     * Time controller given to create(). Only the pdas price history command reads this field. The
     * order-sending creators receive a time controller as a parameter instead.
     */
    protected ITimeController timeController;
    /**
     * Mediator factory and names provider given to create(). Both are passed on to the common
     * price history command and to the multi-terminal login command. The names provider also
     * reaches the price feed and dxFeed price history builders.
     */
    protected IDXFeedPriceHistoryMediatorFactory dxfeedPriceHistoryMediatorFactory;
    protected IDxFeedNamesProvider dxFeedNamesProvider;
    /**
     * Set to null by create(). It holds a value only after setSystemSettingsProvider has been
     * called.
     */
    protected ISystemSettingsProvider systemSettingsProvider;
    /**
     * Never assigned by create(), so it is null until setHttpCommunicator runs. The JWT login
     * command and GetTerminalsBySpecifiedCW receive whatever it holds at the moment they are
     * created.
     */
    protected httpCommunicator httpCommunicator;

    /**
     * Static factory that copies its nine arguments into a new instance and also seeds the shared
     * environment builder. None of the arguments is checked, so a null argument reaches each
     * command that uses it unchanged. The returned interface type hides the two setters' targets,
     * but the setters are part of ICommandFactory and can still be called.
     */
    public static ICommandFactory create(IMessageRouter messageRouter, IRequestNumberGenerator requestNumberGenerator,
                                         IConnectionParameters connectionParameters, ISessionStorage sessionStorage,
                                         IMessageExecutor pdasMessageExecutor, IMessageFactory pdasMessageFactory,
                                         ITimeController timeController,
                                         IDXFeedPriceHistoryMediatorFactory dxfeedPriceHistoryMediatorFactory,
                                         IDxFeedNamesProvider dxFeedNamesProvider) {
        CommandFactory commandFactory = new CommandFactory();

        commandFactory.messageRouter = messageRouter;
        commandFactory.requestNumberGenerator = requestNumberGenerator;
        commandFactory.connectionParameters = connectionParameters;
        commandFactory.sessionStorage = sessionStorage;
        commandFactory.pdasMessageExecutor = pdasMessageExecutor;
        commandFactory.pdasMessageFactory = pdasMessageFactory;
        commandFactory.timeController = timeController;
        commandFactory.dxfeedPriceHistoryMediatorFactory = dxfeedPriceHistoryMediatorFactory;
        commandFactory.dxFeedNamesProvider = dxFeedNamesProvider;
        // Explicit null: the settings provider is supplied later through
        // setSystemSettingsProvider. A pdas price history command created before that call gets
        // null as its settings provider.
        commandFactory.systemSettingsProvider = null;

        // The builder receives the router, executor, connection parameters, message factory and
        // generator. Session storage, time controller, mediator factory and names provider stay
        // outside it and are passed to commands separately.
        commandFactory.commandEnvironment = new CommandEnvironmentBuilder();
        commandFactory.commandEnvironment.setMessageRouter(messageRouter);
        commandFactory.commandEnvironment.setMessageExecutor(pdasMessageExecutor);
        commandFactory.commandEnvironment.setConnectionParameters(connectionParameters);
        commandFactory.commandEnvironment.setMessageFactory(pdasMessageFactory);
        commandFactory.commandEnvironment.setRequestNumberGenerator(requestNumberGenerator);

        return commandFactory;
    }

    /**
     * Replaces the provider used by commands created from now on. A command built earlier keeps
     * the reference it was handed at its own creation, because the field is read only when a
     * command is created.
     */
    @Override
    public void setSystemSettingsProvider(ISystemSettingsProvider systemSettingsProvider) {
        this.systemSettingsProvider = systemSettingsProvider;
    }

    /**
     * Replaces the communicator for later calls of createLoginByJWTCommand and
     * createGetTerminalsBySpecifiedCW. Both read the field when they run, so this setter must be
     * called before them to avoid handing null to the commands.
     */
    @Override
    public void setHttpCommunicator(httpCommunicator httpCommunicator) {
        this.httpCommunicator = httpCommunicator;
    }

    /**
     * Needs no session, executor or environment. The four arguments are passed to the builder
     * unchanged, and nothing here validates the strings.
     */
    @Override
    public ICommandWithStop createGetTradingTerminalsCommand(String userName, String passwordAuth, String ticket, IHostsReceiver hostsReceiver) {
        GetTradingTerminalsCommandBuilder builder = new GetTradingTerminalsCommandBuilder();
        builder.setLogin(userName);
        builder.setUrl(passwordAuth);
        builder.setConnection(ticket);
        builder.setHostsReceiver(hostsReceiver);
        return builder.build();
    }

    /**
     * Router, executor, message factory, generator and trading terminal come from the given
     * environment, not from this factory's fields, so the caller decides which terminal the
     * request targets. getConnectionParameters() must not return null, or the application name
     * lookup throws a NullPointerException before the builder is built. The password reaches
     * setSaltedPassword exactly as given, with no transformation here.
     */
    @Override
    public ICommandWithStop createGetTemporarySessionCommand(CommandEnvironment commandEnvironment,
                                                             String password, String login) {

        GetTemporarySessionCommandBuilder builder = new GetTemporarySessionCommandBuilder();

        builder.setMessageRouter(commandEnvironment.getMessageRouter());
        builder.setMessageExecutor(commandEnvironment.getMessageExecutor());
        builder.setApplicationName(commandEnvironment.getConnectionParameters().getApplicationName());
        builder.setAgent(commandEnvironment.getConnectionParameters().getAgent());
        builder.setMessageFactory(commandEnvironment.getMessageFactory());
        builder.setTerminal(commandEnvironment.getTradingTerminal());
        builder.setRequestNumberGenerator(commandEnvironment.getRequestNumberGenerator());
        builder.setSaltedPassword(password);
        builder.setLogin(login);

        return builder.build();
    }

    /**
     * Both timing values reach the builder unchanged. For example, 500 and 30 are set as given,
     * with no unit conversion or range check in the factory. Unlike the temporary session command,
     * no agent is set on this builder, and the temporary session string is the caller's input,
     * typically taken from an earlier temporary session command.
     */
    @Override
    public ICommandWithStop createGetTradingSessionCommand(CommandEnvironment commandEnvironment,
                                                           String login, String temporarySession,
                                                           int periodInMilliseconds, int timeoutInSeconds) {

        GetTradingSessionCommandBuilder builder = new GetTradingSessionCommandBuilder();

        builder.setPeriodInMilliseconds(periodInMilliseconds);
        builder.setTimeoutInSeconds(timeoutInSeconds);
        builder.setMessageRouter(commandEnvironment.getMessageRouter());
        builder.setMessageExecutor(commandEnvironment.getMessageExecutor());
        builder.setApplicationName(commandEnvironment.getConnectionParameters().getApplicationName());
        builder.setMessageFactory(commandEnvironment.getMessageFactory());
        builder.setTerminal(commandEnvironment.getTradingTerminal());
        builder.setRequestNumberGenerator(commandEnvironment.getRequestNumberGenerator());
        builder.setTemporarySession(temporarySession);
        builder.setLogin(login);

        return builder.build();
    }

    /**
     * Session-scoped query: the caller supplies executor, session, message factory and generator,
     * and this factory's own fields are not touched. The system properties, instrument descriptors
     * and closed positions creators follow the same four-argument pattern.
     */
    @Override
    public ICommandWithStop createGetAccountsCommand(IMessageExecutor messageExecutor, ISession tradingSession,
                                                     IMessageFactory messageFactory, IRequestNumberGenerator requestNumberGenerator) {

        GetAccountsCommandBuilder builder = new GetAccountsCommandBuilder();

        builder.setMessageExecutor(messageExecutor);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setTradingSession(tradingSession);

        return builder.build();
    }

    /**
     * Same wiring as the accounts command: the four caller-supplied pieces go to the builder, and
     * the request number is drawn from the generator by the built command rather than fixed here.
     */
    @Override
    public ICommandWithStop createGetSystemPropertiesCommand(IMessageExecutor messageExecutor, ISession tradingSession,
                                                             IMessageFactory messageFactory, IRequestNumberGenerator requestNumberGenerator) {
        GetSystemPropertiesCommandBuilder builder = new GetSystemPropertiesCommandBuilder();

        builder.setMessageExecutor(messageExecutor);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setTradingSession(tradingSession);

        return builder.build();
    }

    /**
     * Same four-piece wiring as the accounts command. No offer filter is taken here, unlike
     * createGetAllInstrumentsCommand.
     */
    @Override
    public ICommandWithStop createGetInstrumentDescriptorsCommand(IMessageExecutor messageExecutor,
                                                                  ISession tradingSession,
                                                                  IMessageFactory messageFactory,
                                                                  IRequestNumberGenerator requestNumberGenerator) {

        GetInstrumentDescriptorsCommandBuilder builder = new GetInstrumentDescriptorsCommandBuilder();

        builder.setMessageExecutor(messageExecutor);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setTradingSession(tradingSession);

        return builder.build();
    }

    /**
     * Takes a fixed requestNumber instead of a generator, so the caller must pick a number that
     * does not collide with other pending requests. The offerIds array is handed over by
     * reference, not copied.
     */
    @Override
    public ICommandWithStop createGetAllInstrumentsCommand(String[] offerIds, IMessageExecutor messageExecutor,
                                                           ISession tradingSession, IMessageFactory messageFactory,
                                                           int requestNumber) {

        GetAllInstrumentsCommandBuilder builder = new GetAllInstrumentsCommandBuilder();

        builder.setOfferIds(offerIds);
        builder.setMessageExecutor(messageExecutor);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumber(requestNumber);
        builder.setTradingSession(tradingSession);

        return builder.build();
    }

    /**
     * Mirrors createGetAllInstrumentsCommand: a fixed request number and an offer id array handed
     * over by reference.
     */
    @Override
    public ICommandWithStop createGetAllOffersCommand(String[] offerIds, IMessageExecutor messageExecutor,
                                                      ISession tradingSession, IMessageFactory messageFactory,
                                                      int requestNumber) {

        GetAllOffersCommandBuilder builder = new GetAllOffersCommandBuilder();

        builder.setOfferIds(offerIds);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumber(requestNumber);

        return builder.build();
    }

    /**
     * Returns a plain ICommand rather than ICommandWithStop, so callers get no stop handle for
     * logout. The session given is the one the logout message is built for.
     */
    @Override
    public ICommand createLogoutCommand(ISession session, IMessageExecutor messageExecutor,
                                        IMessageFactory messageFactory,
                                        IRequestNumberGenerator requestNumberGenerator) {

        LogoutCommandBuilder builder = new LogoutCommandBuilder();

        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(session);

        return builder.build();
    }

    /**
     * Periodic keep-alive for the trading connection. The period is passed through as given, and
     * the router is included in addition to the executor, unlike the one-shot query commands.
     */
    @Override
    public IKeepAliveCommand createKeepAliveCommand(int periodInMilliseconds,
                                                    ConnectionParameters connectionParameters,
                                                    IMessageRouter messageRouter, IMessageExecutor messageExecutor,
                                                    IMessageFactory messageFactory,
                                                    IRequestNumberGenerator requestNumberGenerator) {

        KeepAliveCommandBuilder builder = new KeepAliveCommandBuilder();

        builder.setPeriodInMilliseconds(periodInMilliseconds);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setMessageExecutor(messageExecutor);
        builder.setMessageRouter(messageRouter);
        builder.setConnectionParameters(connectionParameters);

        return builder.build();
    }

    /**
     * Same as createKeepAliveCommand plus the price terminal, which tells the built command which
     * price connection it keeps alive.
     */
    @Override
    public IKeepAliveCommand createKeepAlivePricesCommand(int periodInMilliseconds,
                                                          ConnectionParameters connectionParameters,
                                                          IMessageRouter messageRouter,
                                                          IMessageExecutor messageExecutor,
                                                          IMessageFactory messageFactory,
                                                          IRequestNumberGenerator requestNumberGenerator,
                                                          ITerminal priceTerminal) {

        KeepAlivePriceSessionCommandBuilder builder = new KeepAlivePriceSessionCommandBuilder();

        builder.setPeriodInMilliseconds(periodInMilliseconds);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setMessageExecutor(messageExecutor);
        builder.setMessageRouter(messageRouter);
        builder.setConnectionParameters(connectionParameters);
        builder.setPriceTerminal(priceTerminal);

        return builder.build();
    }

    /**
     * Periodic command returned as IRakeOutCommand. It gets the same transport pieces as the
     * keep-alive command, all taken from the arguments rather than from this factory's fields.
     */
    @Override
    public IRakeOutCommand createRakeOutCommand(int periodInSeconds,
                                                ConnectionParameters connectionParameters,
                                                IMessageRouter messageRouter, IMessageExecutor messageExecutor,
                                                IMessageFactory messageFactory,
                                                IRequestNumberGenerator requestNumberGenerator) {

        RakeOutCommandBuilder builder = new RakeOutCommandBuilder();

        builder.setPeriodInMilliseconds(periodInSeconds);
        builder.setMessageExecutor(messageExecutor);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setMessageRouter(messageRouter);
        builder.setConnectionParameters(connectionParameters);

        return builder.build();
    }

    /**
     * Like createGetTemporarySessionCommand, but it also passes the trading session id.
     * tradingSession must not be null, since getSessionId() is called on it directly here.
     */
    @Override
    public ICommandWithStop createGetTemporaryPriceSessionCommand(CommandEnvironment commandEnvironment,
                                                                  ISession tradingSession,
                                                                  String priceSessionPassword,
                                                                  String login) {
        GetTemporaryPriceSessionCommandBuilder builder = new GetTemporaryPriceSessionCommandBuilder();

        builder.setMessageRouter(commandEnvironment.getMessageRouter());
        builder.setMessageExecutor(commandEnvironment.getMessageExecutor());
        builder.setApplicationName(commandEnvironment.getConnectionParameters().getApplicationName());
        builder.setAgent(commandEnvironment.getConnectionParameters().getAgent());
        builder.setMessageFactory(commandEnvironment.getMessageFactory());
        builder.setTerminal(commandEnvironment.getTradingTerminal());
        builder.setRequestNumberGenerator(commandEnvironment.getRequestNumberGenerator());
        builder.setTradingSession(tradingSession.getSessionId());
        builder.setSaltedPassword(priceSessionPassword);
        builder.setLogin(login);

        return builder.build();
    }

    /**
     * SSO variant of the temporary price session: the SSO token replaces the salted password, and
     * the target price terminal is set explicitly. tradingSession must be non-null because its id
     * is read here.
     */
    @Override
    public ICommandWithStop createGetTemporaryPriceSessionBySsoTokenCommand(CommandEnvironment commandEnvironment,
                                                                            ISession tradingSession,
                                                                            ITerminal priceTerminal,
                                                                            String ssoToken,
                                                                            String login) {
        GetTemporaryPriceSessionBySsoTokenCommandBuilder builder =
                new GetTemporaryPriceSessionBySsoTokenCommandBuilder();

        builder.setMessageRouter(commandEnvironment.getMessageRouter());
        builder.setMessageExecutor(commandEnvironment.getMessageExecutor());
        builder.setApplicationName(commandEnvironment.getConnectionParameters().getApplicationName());
        builder.setAgent(commandEnvironment.getConnectionParameters().getAgent());
        builder.setMessageFactory(commandEnvironment.getMessageFactory());
        builder.setTerminal(commandEnvironment.getTradingTerminal());
        builder.setRequestNumberGenerator(commandEnvironment.getRequestNumberGenerator());
        builder.setTradingSession(tradingSession.getSessionId());
        builder.setPriceTerminal(priceTerminal);
        builder.setSsoToken(ssoToken);
        builder.setLogin(login);

        return builder.build();
    }

    /**
     * SSO variant of createGetTemporarySessionCommand: the token replaces the salted password, and
     * all other pieces come from the given environment in the same way.
     */
    @Override
    public ICommandWithStop createGetTemporarySessionBySsoTokenCommand(CommandEnvironment commandEnvironment,
                                                                       String ssoToken,
                                                                       String login) {
        GetTemporarySessionBySsoTokenCommandBuilder builder = new GetTemporarySessionBySsoTokenCommandBuilder();

        builder.setMessageRouter(commandEnvironment.getMessageRouter());
        builder.setMessageExecutor(commandEnvironment.getMessageExecutor());
        builder.setApplicationName(commandEnvironment.getConnectionParameters().getApplicationName());
        builder.setAgent(commandEnvironment.getConnectionParameters().getAgent());
        builder.setMessageFactory(commandEnvironment.getMessageFactory());
        builder.setTerminal(commandEnvironment.getTradingTerminal());
        builder.setRequestNumberGenerator(commandEnvironment.getRequestNumberGenerator());
        builder.setSsoToken(ssoToken);
        builder.setLogin(login);

        return builder.build();
    }

    /**
     * Price session counterpart of createGetTradingSessionCommand. It sets both the trading
     * terminal from the environment and the separate priceTerminal argument, and the period and
     * timeout are passed unchanged.
     */
    @Override
    public ICommandWithStop createGetPriceSessionCommand(CommandEnvironment commandEnvironment, String login,
                                                         String temporarySession, int periodInMilliseconds,
                                                         int timeoutInSeconds, ITerminal priceTerminal) {


        GetPriceSessionCommandBuilder builder = new GetPriceSessionCommandBuilder();

        builder.setPeriodInMilliseconds(periodInMilliseconds);
        builder.setTimeoutInSeconds(timeoutInSeconds);
        builder.setMessageRouter(commandEnvironment.getMessageRouter());
        builder.setMessageExecutor(commandEnvironment.getMessageExecutor());
        builder.setApplicationName(commandEnvironment.getConnectionParameters().getApplicationName());
        builder.setMessageFactory(commandEnvironment.getMessageFactory());
        builder.setTerminal(commandEnvironment.getTradingTerminal());
        builder.setPriceTerminal(priceTerminal);
        builder.setRequestNumberGenerator(commandEnvironment.getRequestNumberGenerator());
        builder.setTemporarySession(temporarySession);
        builder.setLogin(login);

        return builder.build();
    }

    /**
     * Price-connection counterpart of createRakeOutCommand: the same pieces plus the price
     * terminal the command runs against.
     */
    @Override
    public IRakeOutCommand createRakeOutPricesCommand(int periodInSeconds,
                                                      ConnectionParameters connectionParameters,
                                                      IMessageRouter messageRouter, IMessageExecutor messageExecutor,
                                                      IMessageFactory messageFactory,
                                                      IRequestNumberGenerator requestNumberGenerator,
                                                      ITerminal priceTerminal) {

        RakeOutPricesCommandBuilder builder = new RakeOutPricesCommandBuilder();

        builder.setPeriodInMilliseconds(periodInSeconds);
        builder.setMessageExecutor(messageExecutor);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setMessageRouter(messageRouter);
        builder.setConnectionParameters(connectionParameters);
        builder.setPriceTerminal(priceTerminal);

        return builder.build();
    }

    /**
     * One builder serves both directions. isToBeSubscribed chooses subscribing or unsubscribing
     * for the given offer ids. It takes a fixed request number and returns a plain ICommand
     * without a stop handle.
     */
    @Override
    public ICommand createInstrumentSubscribingCommand(IMessageExecutor messageExecutor, ISession tradingSession,
                                                       IMessageFactory messageFactory,
                                                       int requestNumber, String[] offerIds,
                                                       boolean isToBeSubscribed) {

        InstrumentSubscribingCommandBuilder builder = new InstrumentSubscribingCommandBuilder();

        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumber(requestNumber);
        builder.setOfferIds(offerIds);
        builder.setToSubscribe(isToBeSubscribed);

        return builder.build();
    }

    /**
     * Query scoped to one account id, which reaches the builder unchanged. It uses a generator
     * rather than a fixed request number.
     */
    @Override
    public ICommandWithStop createGetOpenPositionsByAcctCommand(String accountId, IMessageExecutor messageExecutor,
                                                                ISession tradingSession,
                                                                IMessageFactory messageFactory,
                                                                IRequestNumberGenerator requestNumberGenerator) {

        GetOpenPositionsByAcctCommandBuilder builder = new GetOpenPositionsByAcctCommandBuilder();

        builder.setAcctId(accountId);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);

        return builder.build();
    }

    /**
     * Takes parallel account id and offer id arrays. Both are handed over by reference, and the
     * factory does not compare their lengths or check for empty arrays.
     */
    @Override
    public ICommandWithStop createGetLeverageProfileByAcctCommand(String[] accountIds, String[] offerIds,
                                                                  IMessageExecutor messageExecutor,
                                                                  ISession tradingSession,
                                                                  IMessageFactory messageFactory,
                                                                  IRequestNumberGenerator requestNumberGenerator) {

        GetLeverageProfileByAcctCommandBuilder builder = new GetLeverageProfileByAcctCommandBuilder();

        builder.setAcctIds(accountIds);
        builder.setOfferIds(offerIds);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);

        return builder.build();
    }

    /**
     * Closed positions query with the standard four caller-supplied pieces and no account filter
     * taken here.
     */
    @Override
    public ICommandWithStop createGetClosedPositionsCommand(IMessageExecutor messageExecutor,
                                                            ISession tradingSession, IMessageFactory messageFactory,
                                                            IRequestNumberGenerator requestNumberGenerator) {

        GetClosedPositionsCommandBuilder builder = new GetClosedPositionsCommandBuilder();

        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);

        return builder.build();
    }

    /**
     * Market order command. clientRate and pointSize are passed through as plain doubles, and the
     * caller's timeController, not this factory's field, is handed to the builder.
     */
    @Override
    public ICommandWithStop createSendTrueMarketOrderCommand(MarketOrderRequest marketOrderRequest, double clientRate,
                                                             double pointSize, IMessageExecutor messageExecutor,
                                                             ISession tradingSession, IMessageFactory messageFactory,
                                                             IRequestNumberGenerator requestNumberGenerator,
                                                             ITimeController timeController) {

        SendTrueMarketOrderCommandBuilder builder = new SendTrueMarketOrderCommandBuilder();

        builder.setMarketOrderRequest(marketOrderRequest);
        builder.setClientRate(clientRate);
        builder.setPointSize(pointSize);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setTimeController(timeController);

        return builder.build();
    }

    /**
     * Price history over a given PriceTerminalData with a fixed request number. It does not go
     * through the common price history command, so no choice of data source happens here.
     */
    @Override
    public ICommandWithStop createGetPriceHistoryCommand(PriceHistoryRequest priceHistoryRequest,
                                                         IMessageExecutor messageExecutor,
                                                         PriceTerminalData priceTerminalData,
                                                         IMessageFactory messageFactory, int requestNumber) {

        GetPriceHistoryCommandBuilder builder = new GetPriceHistoryCommandBuilder();

        builder.setPriceHistoryRequest(priceHistoryRequest);
        builder.setMessageExecutor(messageExecutor);
        builder.setPriceTerminalData(priceTerminalData);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumber(requestNumber);

        return builder.build();
    }

    /**
     * Close order for an existing position. The OpenPosition is passed alongside the request, and
     * rate, point size and time controller are handled as in the true market order command.
     */
    @Override
    public ICommandWithStop createSendCloseMarketOrderCommand(CloseMarketOrderRequest closeMarketOrderRequest,
                                                              OpenPosition openPosition, double clientRate,
                                                              double pointSize, IMessageExecutor messageExecutor,
                                                              ISession tradingSession, IMessageFactory messageFactory,
                                                              IRequestNumberGenerator requestNumberGenerator,
                                                              ITimeController timeController) {

        SendCloseMarketOrderCommandBuilder builder = new SendCloseMarketOrderCommandBuilder();

        builder.setCloseMarketOrderRequest(closeMarketOrderRequest);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setOpenPosition(openPosition);
        builder.setClientRate(clientRate);
        builder.setPointSize(pointSize);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setTimeController(timeController);

        return builder.build();
    }

    /**
     * Entry order. The side string is passed separately from the request and reaches the builder
     * as given, without any check here.
     */
    @Override
    public ICommandWithStop createSendEntryOrderCommand(EntryOrderRequest entryOrderRequest, String side,
                                                        double clientRate, double pointSize,
                                                        IMessageExecutor messageExecutor, ISession tradingSession,
                                                        IMessageFactory messageFactory,
                                                        IRequestNumberGenerator requestNumberGenerator,
                                                        ITimeController timeController) {

        SendEntryOrderCommandBuilder builder = new SendEntryOrderCommandBuilder();

        builder.setEntryOrderRequest(entryOrderRequest);
        builder.setSide(side);
        builder.setClientRate(clientRate);
        builder.setPointSize(pointSize);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setTimeController(timeController);

        return builder.build();
    }

    /**
     * Takes parallel arrays: requests, sides, rates and point sizes, where index i of each array
     * describes the same order. For example, two requests need two sides, two rates and two point
     * sizes. The factory does not compare the lengths.
     */
    @Override
    public ICommandWithStop createSendOcoOrderCommand(EntryOrderRequest[] entryOrderRequests, String[] sides,
                                                      double[] clientRates, double[] pointSizes,
                                                      IMessageExecutor messageExecutor, ISession tradingSession,
                                                      IMessageFactory messageFactory,
                                                      IRequestNumberGenerator requestNumberGenerator,
                                                      ITimeController timeController) {

        SendOcoOrderCommandBuilder builder = new SendOcoOrderCommandBuilder();

        builder.setEntryOrderRequests(entryOrderRequests);
        builder.setSides(sides);
        builder.setClientRates(clientRates);
        builder.setPointSizes(pointSizes);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setTimeController(timeController);

        return builder.build();
    }

    /**
     * Same shape as the leverage profile query: parallel account and offer id arrays plus the
     * standard four pieces.
     */
    @Override
    public ICommandWithStop createGetAccountRolloverProfilesCommand(String[] accountIds, String[] offerIds,
                                                                    IMessageExecutor messageExecutor,
                                                                    ISession tradingSession,
                                                                    IMessageFactory messageFactory,
                                                                    IRequestNumberGenerator requestNumberGenerator) {

        GetAccountRolloverProfilesCommandBuilder builder = new GetAccountRolloverProfilesCommandBuilder();

        builder.setAcctIds(accountIds);
        builder.setOfferIds(offerIds);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);

        return builder.build();
    }

    /**
     * Same shape as the leverage profile query, for commissions. Neither array is copied or
     * checked here.
     */
    @Override
    public ICommandWithStop createGetAccountCommissionsCommand(String[] accountIds, String[] offerIds,
                                                               IMessageExecutor messageExecutor,
                                                               ISession tradingSession,
                                                               IMessageFactory messageFactory,
                                                               IRequestNumberGenerator requestNumberGenerator) {

        GetAccountCommissionsCommandBuilder builder = new GetAccountCommissionsCommandBuilder();

        builder.setAcctIds(accountIds);
        builder.setOfferIds(offerIds);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);

        return builder.build();
    }

    /**
     * Orders for one account, wired like the open positions query.
     */
    @Override
    public ICommandWithStop createGetOrdersCommand(String accountId, IMessageExecutor messageExecutor,
                                                   ISession tradingSession, IMessageFactory messageFactory,
                                                   IRequestNumberGenerator requestNumberGenerator) {

        GetOrdersCommandBuilder builder = new GetOrdersCommandBuilder();

        builder.setAcctId(accountId);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);

        return builder.build();
    }

    /**
     * Removes one order identified by both account id and order id, and both strings are passed
     * unchanged. The result type gives the caller a stop handle.
     */
    @Override
    public ICommandWithStop createRemoveOrderCommand(String accountId, String orderId,
                                                     IMessageExecutor messageExecutor, ISession tradingSession,
                                                     IMessageFactory messageFactory,
                                                     IRequestNumberGenerator requestNumberGenerator) {

        RemoveOrderCommandBuilder builder = new RemoveOrderCommandBuilder();

        builder.setAccountId(accountId);
        builder.setOrderId(orderId);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);

        return builder.build();
    }

    /**
     * Besides the change request, it passes pointSize and an orderType string as given. The
     * factory does not check that orderType matches the order being changed.
     */
    @Override
    public ICommandWithStop createChangeOrderCommand(String accountId, ChangeOrderRequest changeOrderRequest,
                                                     double pointSize, String orderType,
                                                     IMessageExecutor messageExecutor, ISession tradingSession,
                                                     IMessageFactory messageFactory,
                                                     IRequestNumberGenerator requestNumberGenerator) {

        ChangeOrderCommandBuilder builder = new ChangeOrderCommandBuilder();

        builder.setAccountId(accountId);
        builder.setChangeOrderRequest(changeOrderRequest);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setPointSize(pointSize);
        builder.setOrderType(orderType);
        builder.setRequestNumberGenerator(requestNumberGenerator);

        return builder.build();
    }

    /**
     * Stop order attached to an OpenPosition. The createStopOrderForOrderCommand variant attaches
     * it to a pending Order instead.
     */
    @Override
    public ICommandWithStop createStopOrderForTradeCommand(StopOrderRequest stopOrderRequest,
                                                           OpenPosition openPosition,
                                                           IMessageExecutor messageExecutor,
                                                           ISession tradingSession,
                                                           IMessageFactory messageFactory,
                                                           IRequestNumberGenerator requestNumberGenerator) {


        SendStopOrderForTradeCommandBuilder builder = new SendStopOrderForTradeCommandBuilder();

        builder.setStopOrderRequest(stopOrderRequest);
        builder.setOpenPosition(openPosition);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);

        return builder.build();
    }

    /**
     * Limit order attached to an OpenPosition, wired the same way as
     * createStopOrderForTradeCommand.
     */
    @Override
    public ICommandWithStop createLimitOrderForTradeCommand(LimitOrderRequest limitOrderRequest,
                                                            OpenPosition openPosition,
                                                            IMessageExecutor messageExecutor,
                                                            ISession tradingSession, IMessageFactory messageFactory,
                                                            IRequestNumberGenerator requestNumberGenerator) {


        SendLimitOrderForTradeCommandBuilder builder = new SendLimitOrderForTradeCommandBuilder();

        builder.setLimitOrderRequest(limitOrderRequest);
        builder.setOpenPosition(openPosition);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);

        return builder.build();
    }

    /**
     * Stop order attached to a pending Order rather than a position, using the same transport
     * pieces as the trade variant.
     */
    @Override
    public ICommandWithStop createStopOrderForOrderCommand(StopOrderRequest stopOrderRequest, Order order,
                                                           IMessageExecutor messageExecutor, ISession tradingSession,
                                                           IMessageFactory messageFactory,
                                                           IRequestNumberGenerator requestNumberGenerator) {

        SendStopOrderForOrderCommandBuilder builder = new SendStopOrderForOrderCommandBuilder();

        builder.setStopOrderRequest(stopOrderRequest);
        builder.setOrder(order);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);

        return builder.build();
    }

    /**
     * Limit order attached to a pending Order, the counterpart of createLimitOrderForTradeCommand.
     */
    @Override
    public ICommandWithStop createLimitOrderForOrderCommand(LimitOrderRequest limitOrderRequest, Order order,
                                                            IMessageExecutor messageExecutor, ISession tradingSession,
                                                            IMessageFactory messageFactory,
                                                            IRequestNumberGenerator requestNumberGenerator) {


        SendLimitOrderForOrderCommandBuilder builder = new SendLimitOrderForOrderCommandBuilder();

        builder.setLimitOrderRequest(limitOrderRequest);
        builder.setOrder(order);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);

        return builder.build();
    }

    /**
     * SSO token request with a fixed request number. The application and provider names are passed
     * as given, and nothing else is read from this factory.
     */
    @Override
    public ICommandWithStop createGetSsoTokenCommand(IMessageExecutor messageExecutor, ISession tradingSession,
                                                     IMessageFactory messageFactory, int requestNumber,
                                                     String applicationName, String providerName) {
        GetSsoTokenCommandBuilder builder = new GetSsoTokenCommandBuilder();

        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumber(requestNumber);
        builder.setApplicationName(applicationName);
        builder.setProviderName(providerName);

        return builder.build();
    }

    /**
     * Passes this factory into the builder, so the built connect command can create further
     * commands through it. dxFeedTicket goes to setUrl unchanged.
     */
    @Override
    public ICommandWithStop createDxFeedConnectCommand(ISsoTokenController ssoTokenController,
                                                       IDXFeedConnection dxFeedConnection, String dxFeedTicket) {

        DxFeedConnectCommandBuilder builder = new DxFeedConnectCommandBuilder();

        builder.setCommandFactory(this);
        builder.setUrl(dxFeedTicket);
        builder.setDxFeedConnection(dxFeedConnection);
        builder.setSsoTokenController(ssoTokenController);

        return builder.build();
    }

    /**
     * Passes straight through to LoginInMultiPriceTerminalsCommand.create. Most arguments come
     * from the caller, but the mediator factory, names provider and message router are taken from
     * this factory's fields. The commandFactory argument is passed on as given and need not be
     * this instance.
     */
    @Override
    public ICommandWithStop createLoginInMultiPriceTerminalsCommand(ICommandFactory commandFactory,
                                                                    CommandEnvironment commandEnvironment,
                                                                    ISessionStorage sessionStorage,
                                                                    ISsoTokenController ssoTokenController,
                                                                    IConnectionStatusManager connectionStatusManager,
                                                                    String username, String password,
                                                                    IAliveControllerFactory aliveControllerFactory,
                                                                    IRakeOutControllerFactory rakeOutControllerFactory,
                                                                    IInstrumentsProvider instrumentsProvider,
                                                                    IDXFeedConnectionFactory dxFeedConnectionFactory,
                                                                    ILoginInMultiPriceTerminalsCallback callback,
                                                                    ISystemSettingsProvider systemSettingsProvider,
                                                                    ITradingTerminal selectedTradingTerminal,
                                                                    ITestRequestControllerFactory testRequestControllerFactory) {
        return LoginInMultiPriceTerminalsCommand.create(
                commandFactory,
                commandEnvironment,
                sessionStorage,
                ssoTokenController,
                connectionStatusManager,
                username,
                password,
                aliveControllerFactory,
                rakeOutControllerFactory,
                instrumentsProvider,
                dxFeedConnectionFactory,
                callback,
                systemSettingsProvider,
                dxfeedPriceHistoryMediatorFactory,
                selectedTradingTerminal,
                dxFeedNamesProvider,
                messageRouter,
                testRequestControllerFactory
        );
    }

    /**
     * Unlike the parameter-driven creators, this one reads session storage, pdas executor and
     * factory, router and names provider from this factory's fields. Only the instruments,
     * descriptor, request number and callback come from the caller.
     */
    @Override
    public ICommandWithStop createPriceFeedCommand(InstrumentDescriptor[] instruments,
                                                   PriceFeedCommandDescriptor commandDescriptor, int requestNumber,
                                                   IPriceFeedCommandCallback callback) {
        PriceFeedCommandBuilder builder = new PriceFeedCommandBuilder();
        builder.setSessionStorage(sessionStorage);
        builder.setInstruments(instruments);
        builder.setCommandDescriptor(commandDescriptor);
        builder.setMessageExecutor(pdasMessageExecutor);
        builder.setMessageFactory(pdasMessageFactory);
        builder.setRequestNumber(requestNumber);
        builder.setMessageRouter(messageRouter);
        builder.setDxFeedNamesProvider(dxFeedNamesProvider);
        builder.setPriceFeedCommandCallback(callback);
        return builder.build();
    }

    /**
     * Delegates to GetPriceHistoryCommonCommand with this factory, so that command can in turn
     * call the pdas or dxFeed creators below. Session storage, mediator factory and names provider
     * are taken from this factory's fields.
     */
    @Override
    public ICommandWithStop createGetPriceHistoryCommonCommand(PriceHistoryRequest request,
                                                               IGetPriceHistoryCommandCallback callback) {
        return GetPriceHistoryCommonCommand.create(request, callback, this, sessionStorage,
                dxfeedPriceHistoryMediatorFactory, dxFeedNamesProvider);
    }

    /**
     * Builds a price history command for the selected pdas terminal using only this factory's own
     * pieces. systemSettingsProvider is passed as it is now, null if setSystemSettingsProvider has
     * not been called yet.
     */
    @Override
    public ICommandWithStop createGetPriceHistoryFromPdasCommand(PriceTerminalData selectedPriceTerminal,
                                                                 PriceHistoryRequest request,
                                                                 IGetPriceHistoryCommandCallback callback) {
        return GetPriceHistoryFromPdasCommand.create(request, callback, messageRouter,
                this, selectedPriceTerminal, pdasMessageFactory, requestNumberGenerator, pdasMessageExecutor,
                timeController, systemSettingsProvider);
    }

    /**
     * dxFeed variant. The caller supplies the mediator that serves the history, and only the names
     * provider comes from this factory.
     */
    @Override
    public ICommandWithStop createGetPriceHistoryFromDxfeedCommand(IDXFeedPriceHistoryMediator mediator,
                                                                   PriceHistoryRequest request,
                                                                   IGetPriceHistoryCommandCallback callback) {

        GetPriceHistoryFromDXFeedCommandBuilder builder = new GetPriceHistoryFromDXFeedCommandBuilder();
        builder.setRequest(request);
        builder.setCallback(callback);
        builder.setPriceHistoryMediator(mediator);
        builder.setDxFeedNamesProvider(dxFeedNamesProvider);
        return builder.build();
    }

    /**
     * Builds a CommandEnvironment from the shared builder at each call and hands it, this factory
     * and the current httpCommunicator to LoginByJWTCommand. setHttpCommunicator must be called
     * first, or null is passed. The systemSettingsProvider here is the argument, not this
     * factory's field.
     */
    @Override
    public ICommandWithStop createLoginByJWTCommand(IConnectionStatusManager connectionStatusManager,
                                                    ISsoTokenController ssoTokenController,
                                                    IAliveControllerFactory aliveControllerFactory,
                                                    IRakeOutControllerFactory rakeOutControllerFactory,
                                                    IInstrumentsProvider instrumentsProvider,
                                                    IDXFeedConnectionFactory dxFeedConnectionFactory,
                                                    ISystemSettingsProvider systemSettingsProvider,
                                                    String userName,
                                                    String accessToken,
                                                    String application,
                                                    ITestRequestControllerFactory testRequestControllerFactory) {

        CommandEnvironment commandEnvironment = this.commandEnvironment.build();

        ICommandFactory commandFactory = this;

        // Read into a local at call time. A later setHttpCommunicator call does not change what
        // this command received.
        httpCommunicator httpCommunicator = this.httpCommunicator;

        return LoginByJWTCommand.create(commandEnvironment,
                commandFactory,
                httpCommunicator,
                connectionStatusManager,
                sessionStorage,
                ssoTokenController,
                aliveControllerFactory,
                rakeOutControllerFactory,
                instrumentsProvider,
                dxFeedConnectionFactory,
                systemSettingsProvider,
                userName,
                accessToken,
                application,
                testRequestControllerFactory
        );
    }

    /**
     * Hands this factory, the current httpCommunicator and the stored connection parameters to
     * GetTerminalsBySpecifiedCW together with the caller's strings and callback. The communicator
     * is null unless setHttpCommunicator ran before this call.
     */
    @Override
    public ICommandWithStop createGetTerminalsBySpecifiedCW(String userName, String accessToken,
                                                            String application, String urlHostsJwt,
                                                            IGetTerminalsBySpecifiedCWCallback callback) {


        ICommandFactory commandFactory = this;

        httpCommunicator httpCommunicator = this.httpCommunicator;

        IConnectionParameters connectionParameters = this.connectionParameters;

        return GetTerminalsBySpecifiedCW.create(commandFactory, httpCommunicator, connectionParameters, userName,
                accessToken, application, urlHostsJwt, callback);
    }

    /**
     * Pure delegation. No field of this factory is used, and the login controller given by the
     * caller does the work inside the created command.
     */
    @Override
    public ICommandWithStop createLoginByJWTUsingSSOCommand(ILoginController loginController,
                                                            IConnectionStatusManager connectionStatusManager,
                                                            String userName,
                                                            String accessToken,
                                                            String application) {
        return LoginByJWTUsingSSOCommand.create(loginController, connectionStatusManager, userName, accessToken, application);

    }

    /**
     * Closes several positions in one command. The descriptor array is passed by reference next to
     * the request, and rate handling is left to the builder.
     */
    @Override
    public ICommandWithStop createSendCloseAllPositionsCommand(CloseAllPositionsRequest closeAllPositionsRequest,
                                                               ClosePositionDescriptor[] closePositionDescriptors,
                                                               IMessageExecutor messageExecutor, ISession tradingSession,
                                                               IMessageFactory messageFactory,
                                                               IRequestNumberGenerator requestNumberGenerator,
                                                               ITimeController timeController) {

        SendCloseAllPositionsCommandBuilder builder = new SendCloseAllPositionsCommandBuilder();

        builder.setCloseAllPositionsRequest(closeAllPositionsRequest);
        builder.setMessageExecutor(messageExecutor);
        builder.setTradingSession(tradingSession);
        builder.setMessageFactory(messageFactory);
        builder.setClosePositionDescriptor(closePositionDescriptors);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setTimeController(timeController);

        return builder.build();
    }

    /**
     * Builds an SSO token processor from this factory's own pieces. The session storage is wrapped
     * in a new TradingSessionProvider at each call, and the decoder, application name and callback
     * come from the caller.
     */
    @Override
    public IGetSsoTokenProcessor createGetSsoTokenProcessor(ISsoTokenDecoder ssoTokenDecoder,
                                                            String application,
                                                            IGetTokenCallback callback) {

        return GetSsoTokenProcessor.create(this,
                connectionParameters,
                TradingSessionProvider.create(sessionStorage),
                pdasMessageFactory,
                pdasMessageExecutor,
                messageRouter,
                requestNumberGenerator,
                ssoTokenDecoder,
                application,
                callback);
    }

    /**
     * Periodic test request on a price terminal. It is built like the price keep-alive command but
     * returns an ITestRequestCommand.
     */
    @Override
    public ITestRequestCommand createTestRequestPricesCommand(int periodInSeconds,
                                                              ConnectionParameters connectionParameters,
                                                              IMessageRouter messageRouter, IMessageExecutor messageExecutor,
                                                              IMessageFactory messageFactory,
                                                              IRequestNumberGenerator requestNumberGenerator,
                                                              ITerminal priceTerminal) {

        TestRequestMdtCommandBuilder builder = new TestRequestMdtCommandBuilder();

        builder.setPeriodInMilliseconds(periodInSeconds);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setMessageExecutor(messageExecutor);
        builder.setMessageRouter(messageRouter);
        builder.setConnectionParameters(connectionParameters);
        builder.setPriceTerminal(priceTerminal);

        return builder.build();
    }

    /**
     * Periodic test request on the trading connection. It is the same as the price variant without
     * a price terminal.
     */
    @Override
    public ITestRequestCommand createTestRequestTradingCommand(int periodInSeconds,
                                                               ConnectionParameters connectionParameters,
                                                               IMessageRouter messageRouter, IMessageExecutor messageExecutor,
                                                               IMessageFactory messageFactory,
                                                               IRequestNumberGenerator requestNumberGenerator) {

        TestRequestPdsCommandBuilder builder = new TestRequestPdsCommandBuilder();

        builder.setPeriodInMilliseconds(periodInSeconds);
        builder.setMessageFactory(messageFactory);
        builder.setRequestNumberGenerator(requestNumberGenerator);
        builder.setMessageExecutor(messageExecutor);
        builder.setMessageRouter(messageRouter);
        builder.setConnectionParameters(connectionParameters);

        return builder.build();
    }
}
