/*
 * Declares the creators for the command objects callers use: sessions and logins, price history
 * and price feeds, instruments, placing and changing orders, account queries, and connection
 * upkeep. Each creator returns an object whose interface offers execute() and status-listener
 * subscription, plus stop() where the type is ICommandWithStop. Dependencies arrive in one of two
 * forms: bundled in a CommandEnvironment, or as separate executor, session, message factory and
 * request-number generator arguments. The caller must supply whichever form a given method asks
 * for. Two setters configure the factory itself rather than creating a command.
 */
package com.pridaria.api.commands;

import com.pridaria.api.commands.getpricehistory.IGetPriceHistoryCommandCallback;
import com.pridaria.api.commands.pricefeedcommand.IPriceFeedCommandCallback;
import com.pridaria.api.commands.pricefeedcommand.PriceFeedCommandDescriptor;
import com.pridaria.api.commands.rakeout.IRakeOutCommand;
import com.pridaria.api.commands.session.getterminals.receiver.IHostsReceiver;
import com.pridaria.api.commands.session.getterminalsbycw.IGetTerminalsBySpecifiedCWCallback;
import com.pridaria.api.commands.session.keepalive.IKeepAliveCommand;
import com.pridaria.api.commands.session.loginmultimdt.ILoginInMultiPriceTerminalsCallback;
import com.pridaria.api.commands.session.testrequest.ITestRequestCommand;
import com.pridaria.api.controllers.alivecontroller.IAliveControllerFactory;
import com.pridaria.api.controllers.logincontroller.ILoginController;
import com.pridaria.api.controllers.rakeoutcontroller.IRakeOutControllerFactory;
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
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * Most creators return ICommandWithStop, so the caller can halt them. createLogoutCommand and
 * createInstrumentSubscribingCommand return plain ICommand, which has no stop(). The keep-alive,
 * rake-out and test-request creators return their own command interfaces, and
 * createGetSsoTokenProcessor returns a processor rather than a command.
 */
public interface ICommandFactory {
    /**
     * Takes login then password, then urlType then timeout. Each pair shares a type, so a swapped
     * pair still compiles, and the unit of timeout is not given in its name.
     */
    ICommandWithStop createGetTradingSessionCommand(
            CommandEnvironment commandEnvironment,
            String login,
            String password,
            int urlType,
            int timeout
    );

    /**
     * Takes its controller factories and providers one by one rather than through a
     * CommandEnvironment. The jwt, accountId and url arguments are three adjacent Strings, so
     * their order must be kept by hand.
     */
    ICommandWithStop createLoginByJWTCommand(
            IConnectionStatusManager connectionStatusManager,
            ISsoTokenController ssoTokenController,
            IAliveControllerFactory aliveControllerFactory,
            IRakeOutControllerFactory rakeOutControllerFactory,
            IInstrumentsProvider instrumentsProvider,
            IDXFeedConnectionFactory dxFeedConnectionFactory,
            ISystemSettingsProvider systemSettingsProvider,
            String jwt,
            String accountId,
            String url,
            ITestRequestControllerFactory testRequestControllerFactory);

    /**
     * Takes a login controller in place of the factories that createLoginByJWTCommand receives.
     * Here jwt, externalUserId and connection_url are again three adjacent Strings.
     */
    ICommandWithStop createLoginByJWTUsingSSOCommand(
            ILoginController loginController,
            IConnectionStatusManager connectionStatusManager,
            String jwt,
            String externalUserId,
            String connection_url);

    ICommandWithStop createGetTemporarySessionCommand(
            CommandEnvironment commandEnvironment,
            String login,
            String password);

    /**
     * The price session password comes before the login, which is the reverse of
     * createGetTemporarySessionCommand, where login precedes password.
     */
    ICommandWithStop createGetTemporaryPriceSessionCommand(
            CommandEnvironment commandEnvironment,
            ISession session,
            String priceSessionPassword,
            String login
    );

    /**
     * Takes the price terminal as mdt, then the SSO token, then the login. Both are Strings, so
     * swapping them still compiles.
     */
    ICommandWithStop createGetTemporaryPriceSessionBySsoTokenCommand(
            CommandEnvironment commandEnvironment,
            ISession session,
            ITerminal mdt,
            String ssoToken,
            String login
    );

    /**
     * Takes the SSO token then the login and no password. It matches the price variant above,
     * minus the session and the terminal.
     */
    ICommandWithStop createGetTemporarySessionBySsoTokenCommand(
            CommandEnvironment commandEnvironment,
            String ssoToken,
            String login
    );

    /**
     * Three price-history creators differ only in their source argument. This one takes just the
     * request and the callback; the Dxfeed variant adds a mediator; the Pdas variant adds
     * PriceTerminalData.
     */
    ICommandWithStop createGetPriceHistoryCommonCommand(
            PriceHistoryRequest request,
            IGetPriceHistoryCommandCallback callback
    );

    ICommandWithStop createGetPriceHistoryFromDxfeedCommand(
            IDXFeedPriceHistoryMediator mediator,
            PriceHistoryRequest request,
            IGetPriceHistoryCommandCallback callback);

    ICommandWithStop createGetPriceHistoryFromPdasCommand(
            PriceTerminalData priceTerminalData,
            PriceHistoryRequest request,
            IGetPriceHistoryCommandCallback callback);

    /**
     * Follows the same login, accountId, urlType, timeout pattern as
     * createGetTradingSessionCommand: two Strings and then two ints. The price terminal comes
     * last, as mdt.
     */
    ICommandWithStop createGetPriceSessionCommand(
            CommandEnvironment commandEnvironment,
            String login,
            String accountId,
            int urlType,
            int timeout,
            ITerminal mdt
    );

    /**
     * Receives an ICommandFactory as an argument, along with session storage, an SSO token
     * controller and a completion callback. tradingTerminal is passed separately, even though
     * commandEnvironment also carries one through getTradingTerminal().
     */
    ICommandWithStop createLoginInMultiPriceTerminalsCommand(
            ICommandFactory commandFactory,
            CommandEnvironment commandEnvironment,
            ISessionStorage sessionStorage,
            ISsoTokenController ssoTokenController,
            IConnectionStatusManager connectionStatusManager,
            String username,
            String accountId,
            IAliveControllerFactory aliveControllerFactory,
            IRakeOutControllerFactory rakeOutControllerFactory,
            IInstrumentsProvider instrumentsProvider,
            IDXFeedConnectionFactory dxFeedConnectionFactory,
            ILoginInMultiPriceTerminalsCallback loginInMultiPriceTerminalsCallback,
            ISystemSettingsProvider systemSettingsProvider,
            ITradingTerminal tradingTerminal,
            ITestRequestControllerFactory testRequestControllerFactory);


    /**
     * Takes the instruments as an array together with a separate priceHistoryMaxTimeout int.
     * Results come back through the given callback rather than through a status listener alone.
     */
    ICommandWithStop createPriceFeedCommand(
            InstrumentDescriptor[] instrumentDescriptors,
            PriceFeedCommandDescriptor priceFeedCommandDescriptor,
            int priceHistoryMaxTimeout,
            IPriceFeedCommandCallback priceFeedCommandCallback
    );

    /**
     * The terminal is a plain String here, not an ITerminal. It follows identificationString, so
     * the two adjacent Strings can be swapped without a compile error.
     */
    ICommandWithStop createGetSsoTokenCommand(final IMessageExecutor messageExecutor,
                                              final ISession session,
                                              final IMessageFactory messageFactory,
                                              final int timeout,
                                              final String identificationString,
                                              final String terminal);

    /**
     * Like createGetAllOffersCommand, createGetPriceHistoryCommand and
     * createInstrumentSubscribingCommand, this creator takes an int timeout and no request-number
     * generator. Most other query creators take a generator instead.
     */
    ICommandWithStop createGetAllInstrumentsCommand(
            final String[] localeStrings,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final int timeout
    );

    /**
     * Takes a request-number generator rather than a timeout, unlike
     * createGetAllInstrumentsCommand just above.
     */
    ICommandWithStop createGetInstrumentDescriptorsCommand(
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            IRequestNumberGenerator requestNumberGenerator
    );

    /**
     * Limit and stop orders each come in two forms: ForTrade attaches to an OpenPosition, and
     * ForOrder attaches to an Order. The request type picks limit or stop. All four share the
     * parameter order request, target, executor, session, factory, generator.
     */
    ICommandWithStop createLimitOrderForTradeCommand(
            LimitOrderRequest request,
            final OpenPosition openPosition,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            IRequestNumberGenerator requestNumberGenerator);

    ICommandWithStop createLimitOrderForOrderCommand(
            LimitOrderRequest request,
            final Order order,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            IRequestNumberGenerator requestNumberGenerator
    );

    ICommandWithStop createStopOrderForOrderCommand(
            StopOrderRequest request,
            final Order order,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            IRequestNumberGenerator requestNumberGenerator
    );

    ICommandWithStop createStopOrderForTradeCommand(
            StopOrderRequest request,
            final OpenPosition openPosition,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            IRequestNumberGenerator requestNumberGenerator
    );

    /**
     * Puts session before executor, where most other creators put executor first. It returns plain
     * ICommand, so the caller cannot stop it through this type.
     */
    ICommand createLogoutCommand(
            final ISession session,
            final IMessageExecutor messageExecutor,
            final IMessageFactory messageFactory,
            IRequestNumberGenerator requestNumberGenerator
    );

    /**
     * The timeout's unit, milliseconds, is in the parameter name. It takes the concrete
     * ConnectionParameters class, not the IConnectionParameters held by CommandEnvironment. The
     * Prices variant has the same arguments plus an ITerminal at the end.
     */
    IKeepAliveCommand createKeepAliveCommand(
            final int timeoutInMs,
            final ConnectionParameters connectionParameters,
            final IMessageRouter messageRouter,
            final IMessageExecutor messageExecutor,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator
    );

    IKeepAliveCommand createKeepAlivePricesCommand(
            final int timeoutInMs,
            final ConnectionParameters connectionParameters,
            final IMessageRouter messageRouter,
            final IMessageExecutor messageExecutor,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator,
            final ITerminal terminal);


    /**
     * Same argument shape as the keep-alive pair, returning IRakeOutCommand. The Prices variant
     * likewise appends an ITerminal.
     */
    IRakeOutCommand createRakeOutCommand(
            final int timeoutInMs,
            final ConnectionParameters connectionParameters,
            final IMessageRouter messageRouter,
            final IMessageExecutor messageExecutor,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator
    );

    IRakeOutCommand createRakeOutPricesCommand(
            final int timeoutInMs,
            final ConnectionParameters connectionParameters,
            final IMessageRouter messageRouter,
            final IMessageExecutor messageExecutor,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator,
            final ITerminal terminal);

    /**
     * Same shape again: the Trading variant has no terminal, and the Prices variant below appends
     * one.
     */
    ITestRequestCommand createTestRequestTradingCommand(
            final int timeoutInMs,
            final ConnectionParameters connectionParameters,
            final IMessageRouter messageRouter,
            final IMessageExecutor messageExecutor,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator
    );

    ITestRequestCommand createTestRequestPricesCommand(
            final int timeoutInMs,
            final ConnectionParameters connectionParameters,
            final IMessageRouter messageRouter,
            final IMessageExecutor messageExecutor,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator,
            final ITerminal terminal);

    /**
     * bidRate and askRate are adjacent doubles, so swapping them compiles. This is the only
     * order-sending creator here that also takes a connection URL. Like the other order-sending
     * creators, it takes an ITimeController.
     */
    ICommandWithStop createSendEntryOrderCommand(
            EntryOrderRequest request,
            String connectionUrl,
            final double bidRate,
            final double askRate,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator,
            final ITimeController timeController
    );

    ICommandWithStop createSendTrueMarketOrderCommand(
            MarketOrderRequest request,
            final double bidRate,
            final double askRate,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator,
            final ITimeController timeController
    );

    /**
     * Adds the OpenPosition being closed to the market-order arguments. The bid and ask rates keep
     * the same order.
     */
    ICommandWithStop createSendCloseMarketOrderCommand(
            CloseMarketOrderRequest request,
            final OpenPosition openPosition,
            final double bidRate,
            final double askRate,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator,
            final ITimeController timeController
    );

    /**
     * Takes the positions to close as an array of descriptors next to the single request, and
     * takes no rates.
     */
    ICommandWithStop createSendCloseAllPositionsCommand(
            CloseAllPositionsRequest request,
            ClosePositionDescriptor[] closePositionDescriptors,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator,
            final ITimeController timeController
    );

    /**
     * Unlike createSendEntryOrderCommand, the request, account id and both rates arrive as arrays,
     * and no connection URL is taken.
     */
    ICommandWithStop createSendOcoOrderCommand(
            EntryOrderRequest[] request,
            String[] accountId,
            final double[] bidRate,
            final double[] askRate,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator,
            final ITimeController timeController);

    ICommandWithStop createGetClosedPositionsCommand(
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator
    );

    /**
     * The target rate is a double, while its precision is passed as a String.
     */
    ICommandWithStop createChangeOrderCommand(
            String orderId,
            ChangeOrderRequest request,
            final double rate,
            final String ratePrecision,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator
    );

    /**
     * orderId and the locale are both Strings, so their order must be kept by hand.
     */
    ICommandWithStop createRemoveOrderCommand(
            String orderId,
            String Locale,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator
    );

    /**
     * Takes extra filters as a String array and an int timeout rather than a request-number
     * generator.
     */
    ICommandWithStop createGetAllOffersCommand(
            final String[] otherFilters,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final int timeout
    );

    ICommandWithStop createGetOpenPositionsByAcctCommand(
            String accountId,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator
    );

    /**
     * Takes PriceTerminalData where most creators take an ISession, and a timeout rather than a
     * generator.
     */
    ICommandWithStop createGetPriceHistoryCommand(
            PriceHistoryRequest request,
            final IMessageExecutor messageExecutor,
            final PriceTerminalData terminalData,
            final IMessageFactory messageFactory,
            final int timeout
    );

    /**
     * This creator and the two that follow share one shape: account ids and offer ids as String
     * arrays, then executor, session, factory and generator.
     */
    ICommandWithStop createGetLeverageProfileByAcctCommand(
            String[] accountIds,
            final String[] offerIds,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator
    );

    ICommandWithStop createGetAccountCommissionsCommand(
            String[] accountIds,
            final String[] offerIds,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator
    );

    ICommandWithStop createGetAccountRolloverProfilesCommand(
            String[] accountIds,
            final String[] offerIds,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator
    );

    ICommandWithStop createGetAccountsCommand(
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator
    );

    ICommandWithStop createGetOrdersCommand(
            String accountId,
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator
    );

    ICommandWithStop createGetSystemPropertiesCommand(
            final IMessageExecutor messageExecutor,
            final ISession session,
            final IMessageFactory messageFactory,
            final IRequestNumberGenerator requestNumberGenerator
    );

    /**
     * Builds a token processor from a decoder, an identification string and a callback. Nothing
     * here is a command, so there is no execute() or stop().
     */
    IGetSsoTokenProcessor createGetSsoTokenProcessor(
            ISsoTokenDecoder ssoTokenDecoder,
            final String identificationString,
            final IGetTokenCallback getSsoTokenCallback);

    /**
     * Takes a boolean subscribe flag and returns plain ICommand, which has no stop().
     */
    ICommand createInstrumentSubscribingCommand(
            IMessageExecutor messageExecutor,
            ISession session,
            IMessageFactory messageFactory,
            int timeout,
            String[] locales,
            boolean subscribe
    );

    /**
     * Takes an SSO token controller together with the connection to open and its URL.
     */
    ICommandWithStop createDxFeedConnectCommand(
            ISsoTokenController ssoTokenController,
            IDXFeedConnection dxFeedConnection,
            String connectionUrl);

    /**
     * These setters change the factory itself; unlike the create methods, they return nothing.
     */
    void setHttpCommunicator(httpCommunicator httpCommunicator);
    void setSystemSettingsProvider(ISystemSettingsProvider systemSettingsProvider);

    /**
     * connectionUrl, token, login and sessionId are four adjacent Strings, so any order compiles.
     */
    ICommandWithStop createGetTerminalsBySpecifiedCW(
            String connectionUrl,
            String token,
            String login,
            String sessionId,
            IGetTerminalsBySpecifiedCWCallback callback);

    /**
     * Takes three Strings (connectionUrl, token, login) and reports through an IHostsReceiver
     * callback.
     */
    ICommandWithStop createGetTradingTerminalsCommand(
            String connectionUrl,
            String token,
            String login,
            IHostsReceiver callback
    );

}
