/*
 * Declares one factory method per outgoing request, each returning an ITransportMessage. The
 * session is the first argument in every method except the login, status and price-history
 * requests, and the instruments request, where symbols come first. Most data and order requests
 * also take a Date stamp. The market, entry, OCO and close-market methods take the current bid and
 * ask, with OCO taking them as parallel arrays. Those methods and both close-all methods also take
 * an ITimeController. Several price-side requests add an ITerminal, and the price-history request
 * takes PriceTerminalData instead of a session.
 */
package com.pridaria.api.transport;

import com.pridaria.api.commands.pricefeedcommand.PriceFeedCommandDescriptor;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.request.changeorder.ChangeOrderRequest;
import com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsForSymbolRequest;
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
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

import java.util.Date;

/**
 * Builds every outgoing request as an ITransportMessage. Login and status requests take terminal
 * data instead of an ISession. The others take the session and either draw a request
 * number from an IRequestNumberGenerator or carry only an int groupId.
 */
public interface IMessageFactory {

    /**
     * Password comes first, then login. Every credential argument is a String, so a swapped pair
     * still compiles. The session pool string is the last argument in all four login methods.
     */
    ITransportMessage createGetTemporaryTradingSessionRequestMessage(String password, String login, String applicationName, String agent, ITradingTerminal terminal, IRequestNumberGenerator numberGenerator, String sessionPool);

    /**
     * The token takes the password's place: ssoToken comes first, then login, applicationName and
     * agent, as in the price-session SSO variant. All four are Strings, so swapping them still
     * compiles.
     */
    ITransportMessage createGetTemporaryTradingSessionBySsoTokenRequestMessage(String ssoToken, String login, String applicationName, String agent, ITradingTerminal tradingTerminal, IRequestNumberGenerator numberGenerator, String sessionPool);

    /**
     * Needs the id of an existing trading session and takes only the trading terminal, unlike the
     * SSO price variant below, which also takes a price ITerminal. As in the trading variant,
     * password comes before login.
     */
    ITransportMessage createGetTemporaryPriceSessionRequestMessage(String password, String login, String applicationName, String agent, ITradingTerminal tradingTerminal, String tradingSessionId, IRequestNumberGenerator numberGenerator, String sessionPool);

    /**
     * The argument order is ssoToken, login, applicationName, agent, the same as the trading-session
     * SSO method above. Check call sites when editing either one.
     */
    ITransportMessage createGetTemporaryPriceSessionBySsoTokenRequestMessage(String ssoToken, String login, String applicationName, String agent, ITradingTerminal tradingTerminal, ITerminal priceTerminal, String tradingSessionId, IRequestNumberGenerator numberGenerator, String sessionPool);

    /**
     * Takes the ISession itself plus a request-number generator, with no stamp or group id.
     */
    ITransportMessage createLogoutRequestMessage(ISession session, IRequestNumberGenerator numberGenerator);
    
    /**
     * Works from a raw session id string and login rather than an ISession, and takes both the
     * trading and the price terminal plus a transport name.
     */
    ITransportMessage createSessionStatusRequestMessage(String sessionId, String login, ITradingTerminal tradingTerminal, ITerminal priceTerminal, String transportName, IRequestNumberGenerator numberGenerator);


    /**
     * Filters by a single account id, while the closed-positions request on the next line takes no
     * account argument.
     */
    ITransportMessage createGetOpenPositionsByAcctRequestMessage(ISession session, String accountId, IRequestNumberGenerator numberGenerator, Date stamp);
    ITransportMessage createGetClosedPositionsRequestMessage(ISession session, IRequestNumberGenerator numberGenerator, Date stamp);


    /**
     * Has the same shape as the open-positions request (one account id, a generator and a stamp),
     * so the two can be swapped without a compile error.
     */
    ITransportMessage createGetOrdersRequestMessage(ISession session, String accountId, IRequestNumberGenerator numberGenerator, Date stamp);


    /**
     * accountIds and offerIds are separate arrays. The rollover and leverage methods below share
     * this exact signature, so calling the wrong one of the three compiles silently.
     */
    ITransportMessage createGetAccountCommissionsRequestMessage(ISession session, String[] accountIds, String[] offerIds, IRequestNumberGenerator numberGenerator, Date stamp);

    ITransportMessage createGetAccountRolloverProfilesRequestMessage(ISession session, String[] accountIds, String[] offerIds, IRequestNumberGenerator numberGenerator, Date stamp);

    ITransportMessage createGetLeverageProfileByAcctRequestMessage(ISession session, String[] accountIds, String[] offerIds, IRequestNumberGenerator numberGenerator, Date stamp);

    /**
     * Takes no account or symbol filter, only the session, a generator and a stamp.
     */
    ITransportMessage createGetAccountsRequestMessage(ISession session, IRequestNumberGenerator numberGenerator, Date stamp);

    /**
     * Symbols come before the session here, unlike createGetAllOffersRequestMessage, which takes
     * the same symbols, session, groupId and stamp with the session first. Both carry a groupId
     * rather than a request-number generator.
     */
    ITransportMessage createGetAllInstrumentsRequestMessage(String[] symbols, ISession session, int groupId, Date stamp);

    // rake
    ITransportMessage createRakeOutRequestMessage(ISession session, int groupId, IRequestNumberGenerator numberGenerator);

    // rake prices
    ITransportMessage createRakeOutPricesRequestMessage(ISession session, ITerminal terminal, int groupId, IRequestNumberGenerator numberGenerator);

    /**
     * The PDS test needs only the session and a group id. The MDT variant adds a price ITerminal,
     * the same split as the keep-alive and rake-out pairs.
     */
    ITransportMessage createTestRequestForPdsRequestMessage(ISession session, int groupId);

    ITransportMessage createTestRequestForMdtRequestMessage(ISession session, ITerminal terminal, int groupId);

    // keep-alive 
    ITransportMessage createKeepAliveRequestMessage(ISession session, int groupId);

    // keep-alive prices
    ITransportMessage createKeepAlivePricesRequestMessage(ISession session, ITerminal terminal, int groupId);

    // market order
    ITransportMessage createTrueMarketOrderRequestMessage(ISession session, MarketOrderRequest marketOrderRequest, double currentBid, double currentAsk, IRequestNumberGenerator numberGenerator, Date stamp, ITimeController timeController);

    // stop/limit order
    ITransportMessage createEntryOrderRequestMessage(ISession session, EntryOrderRequest entryOrderRequest, String accountId, double currentBid, double currentAsk, IRequestNumberGenerator numberGenerator, Date stamp, ITimeController timeController);

    // oco orders
    ITransportMessage createOcoOrderRequestMessage(ISession session, EntryOrderRequest[] entryOrderRequests, String[] accountIds, double[] currentBids, double[] currentAsks, IRequestNumberGenerator numberGenerator, Date stamp, ITimeController timeController);

    // get price history  
    ITransportMessage createGetPriceHistoryRequestMessage(PriceTerminalData priceTerminalData, PriceHistoryRequest priceHistoryRequest, int groupId, Date stamp);

    // get system properties
    ITransportMessage createGetSystemPropertiesRequestMessage(ISession session, IRequestNumberGenerator numberGenerator, Date stamp);

    // get instrument descriptors
    ITransportMessage createGetInstrumentDescriptorsRequestMessage(ISession session, IRequestNumberGenerator numberGenerator, Date stamp);

    // close market order
    ITransportMessage createCloseMarketOrderRequestMessage(ISession session, CloseMarketOrderRequest closeMarketOrderRequest, double currentBid, double currentAsk, OpenPosition openPosition, IRequestNumberGenerator numberGenerator, Date stamp, ITimeController timeController);
    
    // close all positions
    ITransportMessage createCloseAllPositionsMessage(ISession session, CloseAllPositionsRequest closeAllPositionsRequest, ClosePositionDescriptor[] closePositionDescriptors, IRequestNumberGenerator numberGenerator, Date stamp, ITimeController timeController);
    /**
     * Unlike the plain close-all method, this one takes the instrument's pointSize, a parties
     * string and an offerId. parties and offerId are adjacent Strings, so the compiler does not
     * check their order.
     */
    ITransportMessage createCloseAllPositionsForSymbolMessage(ISession session, CloseAllPositionsForSymbolRequest request, double pointSize, ClosePositionDescriptor[] descriptors, String parties, String offerId, IRequestNumberGenerator numberGenerator, Date stamp, ITimeController timeController);

    // change order
    ITransportMessage createChangeOrderRequestMessage(ISession session, String orderId, ChangeOrderRequest changeOrderRequest, double rate, String isTrueMarket, IRequestNumberGenerator numberGenerator, Date stamp);

    // remove order
    ITransportMessage createRemoveOrderRequestMessage(ISession session, String orderId, String isTrueMarket, IRequestNumberGenerator numberGenerator, Date stamp);

    // instrument subscribing
    ITransportMessage createInstrumentSubscribingRequestMessage(ISession session, String[] symbols, boolean subscribe, int groupId, Date stamp);
    
    // limit order for order
    ITransportMessage createLimitOrderForOrderRequestMessage(ISession session, LimitOrderRequest limitOrderRequest, Order order, IRequestNumberGenerator numberGenerator, Date stamp);
    
    // limit order for trade
    ITransportMessage createLimitOrderForTradeRequestMessage(ISession session, LimitOrderRequest limitOrderRequest, OpenPosition openPosition, IRequestNumberGenerator numberGenerator, Date stamp);
        
    // stop order for order
    ITransportMessage createStopOrderForOrderRequestMessage(ISession session, StopOrderRequest stopOrderRequest, Order order, IRequestNumberGenerator numberGenerator, Date stamp);
    
    // stop order for trade
    ITransportMessage createStopOrderForTradeRequestMessage(ISession session, StopOrderRequest stopOrderRequest, OpenPosition openPosition, IRequestNumberGenerator numberGenerator, Date stamp);
    
    // price feed command
    ITransportMessage createPriceFeedCommandMessage(ISession session, ITerminal priceTerminal, InstrumentDescriptor[] instrumentDescriptors, PriceFeedCommandDescriptor priceFeedCommandDescriptor, int groupId);

    /**
     * login and password arrive in the opposite order from the login methods above, where password
     * comes first. durationMinutes is an int, and an existing ISession is required.
     */
    ITransportMessage createGetSsoTokenRequestMessage(ISession session, String login, String password, int durationMinutes, Date stamp);

    /**
     * Session first and symbols second, the reverse of the instruments request.
     */
    ITransportMessage createGetAllOffersRequestMessage(ISession session, String[] symbols, int groupId, Date stamp);

}
