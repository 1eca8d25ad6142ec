/*
 * Turns each request the client needs (session login, keep-alive, account and instrument queries,
 * order placement and changes, position closing, price feed commands) into an ITransportMessage by
 * handing the arguments to a dedicated request-message builder. Each builder is created once when
 * the factory is constructed and kept in a protected field, so every call on one factory reuses
 * the same builder instance. A few builders serve several message kinds, and the factory tells
 * those kinds apart by a fixed name string, a boolean flag or a number, and by which terminal it
 * passes. Request numbers arrive either as a ready int or as an IRequestNumberGenerator that is
 * passed on unchanged.
 */
package com.pridaria.api.transport.pdas.impl;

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
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasChangeOrderRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasCloseAllPositionsMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasCloseAllPositionsForSymbolMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasCloseMarketOrderRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasCreateEntryOrderRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasCreateOcoOrderRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasCreateTrueMarketOrderRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetAccountCommissionsRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetAccountRolloverProfilesRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetAccountsRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetAllInstrumentsRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetAllOffersRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetClosedPositionsRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetInstrumentDescriptorsRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetLeverageProfileByAcctRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetOpenPositionsByAcctRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetOrdersRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetPriceHistoryRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetSsoTokenRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetSystemPropertiesRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetTemporaryPriceSessionBySsoTokenRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetTemporaryPriceSessionRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetTemporaryTradingSessionBySsoTokenRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasGetTemporaryTradingSessionRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasInstrumentSubscribingRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasKeepAliveRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasLogoutRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasPriceFeedCommandMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasRakeOutRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasRemoveOrderRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasSLOrderRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasSessionStatusRequestMessage;
import com.pridaria.api.transport.pdas.impl.requestmessage.PdasTestRequestMessage;

import java.util.Date;

/**
 * Works purely by delegation: no method here checks or changes its arguments, so null or
 * mismatched inputs reach the builders as given. The exceptions are the methods that call
 * session.getTradingTerminal() themselves, which fail with a NullPointerException on a null
 * session before any builder runs.
 */
public class PdasMessageFactory
  implements IMessageFactory
{
  /**
   * Builder for session status checks, which receive both the trading terminal and the price
   * terminal from the caller.
   */
  protected PdasSessionStatusRequestMessage pdasSessionStatusRequestMessage = new PdasSessionStatusRequestMessage();

  /**
   * Builders that obtain a temporary trading or price session from a password and login; the price
   * variant also carries the trading session id.
   */
  protected PdasGetTemporaryTradingSessionRequestMessage pdasGetTemporaryTradingSessionRequestMessage = new PdasGetTemporaryTradingSessionRequestMessage();
  protected PdasGetTemporaryPriceSessionRequestMessage pdasGetTemporaryPriceSessionRequestMessage = new PdasGetTemporaryPriceSessionRequestMessage();

  /**
   * These variants take an SSO token in the slot where the password-based builders take the
   * password.
   */
  protected PdasGetTemporaryPriceSessionBySsoTokenRequestMessage pdasGetTemporaryPriceSessionBySsoTokenRequestMessage = new PdasGetTemporaryPriceSessionBySsoTokenRequestMessage();
  protected PdasGetTemporaryTradingSessionBySsoTokenRequestMessage pdasGetTemporaryTradingSessionBySsoTokenRequestMessage = new PdasGetTemporaryTradingSessionBySsoTokenRequestMessage();

  /**
   * Shared by the trading and price keep-alive methods, which differ only in the terminal and the
   * name string they pass.
   */
  protected PdasKeepAliveRequestMessage pdasKeepAliveRequestMessage = new PdasKeepAliveRequestMessage();

  protected PdasLogoutRequestMessage pdasLogoutRequestMessage = new PdasLogoutRequestMessage();

  protected PdasGetAccountsRequestMessage pdasGetAccountsRequestMessage = new PdasGetAccountsRequestMessage();
  /**
   * Shared by the RakeOut and RakeOutPrices requests; the two methods differ in the second
   * terminal, the number and the name they pass.
   */
  protected PdasRakeOutRequestMessage pdasRakeOutRequestMessage = new PdasRakeOutRequestMessage();

  /**
   * Like the offers builder below, this one is called through localBuild, which takes the account
   * ids before the session.
   */
  protected PdasGetAllInstrumentsRequestMessage pdasGetAllInstrumentsRequestMessage = new PdasGetAllInstrumentsRequestMessage();
  protected PdasGetSystemPropertiesRequestMessage pdasGetSystemPropertiesRequestMessage = new PdasGetSystemPropertiesRequestMessage();
  protected PdasGetInstrumentDescriptorsRequestMessage pdasGetInstrumentDescriptorsRequestMessage = new PdasGetInstrumentDescriptorsRequestMessage();

  protected PdasGetAllOffersRequestMessage pdasGetAllOffersRequestMessage = new PdasGetAllOffersRequestMessage();

  protected PdasInstrumentSubscribingRequestMessage pdasInstrumentSubscribingRequestMessage = new PdasInstrumentSubscribingRequestMessage();

  protected PdasGetOpenPositionsByAcctRequestMessage pdasGetOpenPositionsByAcctRequestMessage = new PdasGetOpenPositionsByAcctRequestMessage();

  protected PdasGetLeverageProfileByAcctRequestMessage pdasGetLeverageProfileByAcctRequestMessage = new PdasGetLeverageProfileByAcctRequestMessage();

  protected PdasCreateTrueMarketOrderRequestMessage pdasCreateTrueMarketOrderRequestMessage = new PdasCreateTrueMarketOrderRequestMessage();

  protected PdasGetClosedPositionsRequestMessage pdasGetClosedPositionsRequestMessage = new PdasGetClosedPositionsRequestMessage();

  protected PdasGetPriceHistoryRequestMessage pdasGetPriceHistoryRequestMessage = new PdasGetPriceHistoryRequestMessage();

  /**
   * One builder serves all four stop and limit variants, both for open positions and for pending
   * orders.
   */
  protected PdasSLOrderRequestMessage pdasSLOrderRequestMessage = new PdasSLOrderRequestMessage();

  protected PdasCloseMarketOrderRequestMessage pdasCloseMarketOrderRequestMessage = new PdasCloseMarketOrderRequestMessage();

  protected PdasGetAccountRolloverProfilesRequestMessage pdasGetAccountRolloverProfilesRequestMessage = new PdasGetAccountRolloverProfilesRequestMessage();

  protected PdasGetAccountCommissionsRequestMessage pdasGetAccountCommissionsRequestMessage = new PdasGetAccountCommissionsRequestMessage();

  protected PdasCreateEntryOrderRequestMessage pdasCreateEntryOrderRequestMessage = new PdasCreateEntryOrderRequestMessage();

  protected PdasCreateOcoOrderRequestMessage pdasCreateOcoOrderRequestMessage = new PdasCreateOcoOrderRequestMessage();

  protected PdasGetOrdersRequestMessage pdasGetOrdersRequestMessage = new PdasGetOrdersRequestMessage();

  protected PdasRemoveOrderRequestMessage pdasRemoveOrderRequestMessage = new PdasRemoveOrderRequestMessage();

  protected PdasChangeOrderRequestMessage pdasChangeOrderRequestMessage = new PdasChangeOrderRequestMessage();

  protected PdasGetSsoTokenRequestMessage pdasGetSsoTokenRequestMessage = new PdasGetSsoTokenRequestMessage();

  protected PdasPriceFeedCommandMessage pdasPriceFeedCommandMessage = new PdasPriceFeedCommandMessage();

  protected PdasCloseAllPositionsMessage pdasCloseAllPositionsMessage = new PdasCloseAllPositionsMessage();

  protected PdasCloseAllPositionsForSymbolMessage pdasCloseAllPositionsForSymbolMessage = new PdasCloseAllPositionsForSymbolMessage();

  /**
   * Shared by the MDT and PDS test requests, which differ in their terminal and name string.
   */
  protected PdasTestRequestMessage pdasTestRequestMessage = new PdasTestRequestMessage();

  @Override
  public ITransportMessage createSessionStatusRequestMessage(String sessionId, String login, ITradingTerminal tradingTerminal, ITerminal priceTerminal, String transportName, IRequestNumberGenerator requestNumberGenerator)
  {
    // Both terminals are passed exactly as the caller supplies them, because this method has no
    // session from which to read the trading terminal.
    return this.pdasSessionStatusRequestMessage.build(sessionId, login, tradingTerminal, priceTerminal, transportName, requestNumberGenerator);
  }

  @Override
  public ITransportMessage createGetTemporaryTradingSessionRequestMessage(String password, String login, String applicationName, String agent, ITradingTerminal terminal, IRequestNumberGenerator requestNumberGenerator, String sessionPool)
  {
    // The password comes before the login, and both are Strings, so swapping them still compiles.
    // The SSO variant further down keeps the same layout with ssoToken in the password slot.
    return this.pdasGetTemporaryTradingSessionRequestMessage.build(password, login, applicationName, agent, terminal, requestNumberGenerator, sessionPool);
  }

  @Override
  public ITransportMessage createKeepAliveRequestMessage(ISession session, int requestNumber)
  {
    // The trading terminal is read from the session, so a null session throws a
    // NullPointerException here. The name "KeepAlive" is what separates this message from the
    // price keep-alive that the same builder produces.
    return this.pdasKeepAliveRequestMessage.build(session, session.getTradingTerminal(), requestNumber, "KeepAlive");
  }

  @Override
  public ITransportMessage createKeepAlivePricesRequestMessage(ISession session, ITerminal terminal, int requestNumber)
  {
    // This uses the same builder as the trading keep-alive, but with the caller's terminal and the
    // name "KeepAlivePrices". The session is not dereferenced here.
    return this.pdasKeepAliveRequestMessage.build(session, terminal, requestNumber, "KeepAlivePrices");
  }

  @Override
  public ITransportMessage createLogoutRequestMessage(ISession session, IRequestNumberGenerator requestNumberGenerator)
  {
    return this.pdasLogoutRequestMessage.build(session, requestNumberGenerator);
  }

  @Override
  public ITransportMessage createGetAccountsRequestMessage(ISession session, IRequestNumberGenerator requestNumberGenerator, Date sessionDate)
  {
    // sessionDate is forwarded unchanged; this method supplies no default when it is missing.
    return this.pdasGetAccountsRequestMessage.build(session, requestNumberGenerator, sessionDate);
  }

  @Override
  public ITransportMessage createRakeOutRequestMessage(ISession session, int requestNumber, IRequestNumberGenerator requestNumberGenerator)
  {
    // This passes the session's trading terminal, null as the second terminal, and 1 as the number
    // argument. Both the ready requestNumber and the generator are forwarded.
    return this.pdasRakeOutRequestMessage.build(session, requestNumber, requestNumberGenerator, session.getTradingTerminal(), null, 1, "RakeOut");
  }

  @Override
  public ITransportMessage createGetAllInstrumentsRequestMessage(String[] accountIDs, ISession session, int requestNumber, Date sessionDate)
  {
    // localBuild takes the account ids before the session, which is the reverse of this method's
    // parameter order.
    return this.pdasGetAllInstrumentsRequestMessage.localBuild(accountIDs, session, requestNumber, sessionDate);
  }

  @Override
  public ITransportMessage createGetSystemPropertiesRequestMessage(ISession session, IRequestNumberGenerator requestNumberGenerator, Date sessionDate)
  {
    return this.pdasGetSystemPropertiesRequestMessage.build(session, requestNumberGenerator, sessionDate);
  }

  @Override
  public ITransportMessage createGetInstrumentDescriptorsRequestMessage(ISession session, IRequestNumberGenerator requestNumberGenerator, Date sessionDate)
  {
    return this.pdasGetInstrumentDescriptorsRequestMessage.build(session, requestNumberGenerator, sessionDate);
  }

  @Override
  public ITransportMessage createGetTemporaryPriceSessionRequestMessage(String password, String login, String applicationName, String agent, ITradingTerminal tradingTerminal, String tradingSessionId, IRequestNumberGenerator requestNumberGenerator, String sessionPool)
  {
    // Every argument is forwarded in the same order as declared. Changing the parameter order here
    // silently swaps same-typed strings such as applicationName and agent.
    return this.pdasGetTemporaryPriceSessionRequestMessage.build(password, login, applicationName, agent, tradingTerminal, tradingSessionId, requestNumberGenerator, sessionPool);
  }

  @Override
  public ITransportMessage createGetTemporaryPriceSessionBySsoTokenRequestMessage(String ssoToken, String login, String applicationName, String agent, ITradingTerminal tradingTerminal, ITerminal priceTerminal, String tradingSessionId, IRequestNumberGenerator requestNumberGenerator, String sessionPool)
  {
    // This builder receives both terminals and a separate tradingSessionId alongside sessionPool.
    // All these strings have the same type, so their order is the only thing keeping them
    // apart.
    return this.pdasGetTemporaryPriceSessionBySsoTokenRequestMessage.build(ssoToken, login, applicationName, agent, tradingTerminal, priceTerminal, tradingSessionId, requestNumberGenerator, sessionPool);
  }

  @Override
  public ITransportMessage createGetTemporaryTradingSessionBySsoTokenRequestMessage(String ssoToken, String login, String applicationName, String agent, ITradingTerminal tradingTerminal, IRequestNumberGenerator requestNumberGenerator, String sessionPool)
  {
    return this.pdasGetTemporaryTradingSessionBySsoTokenRequestMessage.build(ssoToken, login, applicationName, agent, tradingTerminal, requestNumberGenerator, sessionPool);
  }

  @Override
  public ITransportMessage createGetAllOffersRequestMessage(ISession session, String[] accountIDs, int requestNumber, Date sessionDate)
  {
    // Here the parameters run session then accountIDs, but localBuild wants accountIDs first, and
    // this call does the swap. Keep the swap if either signature changes, because a mismatch would
    // not compile only while the two types stay different.
    return this.pdasGetAllOffersRequestMessage.localBuild(accountIDs, session, requestNumber, sessionDate);
  }

  @Override
  public ITransportMessage createRakeOutPricesRequestMessage(ISession session, ITerminal terminal, int requestNumber, IRequestNumberGenerator requestNumberGenerator)
  {
    // This differs from createRakeOutRequestMessage in three ways: it passes the caller's terminal
    // instead of null, 1022 instead of 1, and the name "RakeOutPrices". The trading terminal still
    // comes from the session, so a null session throws a NullPointerException.
    return this.pdasRakeOutRequestMessage.build(session, requestNumber, requestNumberGenerator, session.getTradingTerminal(), terminal, 1022, "RakeOutPrices");
  }

  @Override
  public ITransportMessage createInstrumentSubscribingRequestMessage(ISession session, String[] accountIDs, boolean subscribing, int requestNumber, Date sessionDate)
  {
    // Subscribing and unsubscribing share this method and builder, and the boolean is forwarded as
    // given.
    return this.pdasInstrumentSubscribingRequestMessage.build(session, accountIDs, subscribing, requestNumber, sessionDate);
  }

  @Override
  public ITransportMessage createGetOpenPositionsByAcctRequestMessage(ISession session, String acct, IRequestNumberGenerator requestNumberGenerator, Date sessionDate)
  {
    // This takes a single account String, not the account array that the leverage and rollover
    // queries use.
    return this.pdasGetOpenPositionsByAcctRequestMessage.build(session, acct, requestNumberGenerator, sessionDate);
  }

  @Override
  public ITransportMessage createGetLeverageProfileByAcctRequestMessage(ISession session, String[] accountIDs, String[] percentsOfAmountRisked, IRequestNumberGenerator requestNumberGenerator, Date sessionDate)
  {
    // accountIDs and percentsOfAmountRisked are two arrays of the same type, forwarded without any
    // length comparison in this method.
    return this.pdasGetLeverageProfileByAcctRequestMessage.build(session, accountIDs, percentsOfAmountRisked, requestNumberGenerator, sessionDate);
  }

  @Override
  public ITransportMessage createTrueMarketOrderRequestMessage(ISession session, MarketOrderRequest marketOrderRequest, double Bid, double Offer, IRequestNumberGenerator requestNumberGenerator, Date sessionDate, ITimeController timeController)
  {
    // Bid and Offer are both doubles, in the same order as the builder's parameters. Swapping them
    // would still compile and would silently hand the builder the wrong quotes.
    return this.pdasCreateTrueMarketOrderRequestMessage.build(session, marketOrderRequest, Bid, Offer, requestNumberGenerator, sessionDate, timeController);
  }

  @Override
  public ITransportMessage createGetClosedPositionsRequestMessage(ISession session, IRequestNumberGenerator requestNumberGenerator, Date sessionDate)
  {
    return this.pdasGetClosedPositionsRequestMessage.build(session, requestNumberGenerator, sessionDate);
  }

  @Override
  public ITransportMessage createGetPriceHistoryRequestMessage(PriceTerminalData priceTerminalData, PriceHistoryRequest priceHistoryRequest, int requestNumber, Date sessionDate)
  {
    // Unlike most requests here, this one takes PriceTerminalData instead of an ISession, together
    // with a ready request number.
    return this.pdasGetPriceHistoryRequestMessage.build(priceTerminalData, priceHistoryRequest, requestNumber, sessionDate);
  }

  @Override
  public ITransportMessage createCloseMarketOrderRequestMessage(ISession session, CloseMarketOrderRequest closeMarketOrderRequest, double Bid, double Offer, OpenPosition openPosition, IRequestNumberGenerator requestNumberGenerator, Date sessionDate, ITimeController timeController)
  {
    // The open position being closed is passed alongside the close request and the current Bid and
    // Offer. None of these is checked here.
    return this.pdasCloseMarketOrderRequestMessage.build(session, closeMarketOrderRequest, Bid, Offer, openPosition, requestNumberGenerator, sessionDate, timeController);
  }

  @Override
  public ITransportMessage createEntryOrderRequestMessage(ISession session, EntryOrderRequest entryOrderRequest, String ocoBulkID, double Bid, double Offer, IRequestNumberGenerator requestNumberGenerator, Date sessionDate, ITimeController timeController)
  {
    // ocoBulkID sits between the request and the two quotes in this builder's argument list.
    return this.pdasCreateEntryOrderRequestMessage.build(session, entryOrderRequest, ocoBulkID, Bid, Offer, requestNumberGenerator, sessionDate, timeController);
  }

  @Override
  public ITransportMessage createOcoOrderRequestMessage(ISession session, EntryOrderRequest[] entryOrderRequest, String[] ParentOrderIDs, double[] Bids, double[] Offers, IRequestNumberGenerator requestNumberGenerator, Date sessionDate, ITimeController timeController)
  {
    // The four parallel arrays (requests, parent order ids, bids and offers) are forwarded as
    // given; this method does not compare their lengths.
    return this.pdasCreateOcoOrderRequestMessage.build(session, entryOrderRequest, ParentOrderIDs, Bids, Offers, requestNumberGenerator, sessionDate, timeController);
  }

  @Override
  public ITransportMessage createGetAccountRolloverProfilesRequestMessage(ISession session, String[] accountIDs, String[] accounts, IRequestNumberGenerator requestNumberGenerator, Date sessionDate)
  {
    // accountIDs comes before accounts here, while the commissions method puts accountDescriptors
    // before accountIDs. All of them are String[], so a swap would compile silently.
    return this.pdasGetAccountRolloverProfilesRequestMessage.build(session, accountIDs, accounts, requestNumberGenerator, sessionDate);
  }

  @Override
  public ITransportMessage createGetAccountCommissionsRequestMessage(ISession session, String[] accountDescriptors, String[] accountIDs, IRequestNumberGenerator requestNumberGenerator, Date sessionDate)
  {
    return this.pdasGetAccountCommissionsRequestMessage.build(session, accountDescriptors, accountIDs, requestNumberGenerator, sessionDate);
  }

  @Override
  public ITransportMessage createGetOrdersRequestMessage(ISession session, String acct, IRequestNumberGenerator numberGenerator, Date sessionDate)
  {
    // numberGenerator fills the same IRequestNumberGenerator role that other methods call
    // requestNumberGenerator.
    return this.pdasGetOrdersRequestMessage.build(session, acct, numberGenerator, sessionDate);
  }

  @Override
  public ITransportMessage createRemoveOrderRequestMessage(ISession session, String acctIDFull, String orderIDFull, IRequestNumberGenerator requestNumberGenerator, Date sessionDate)
  {
    return this.pdasRemoveOrderRequestMessage.build(session, acctIDFull, orderIDFull, requestNumberGenerator, sessionDate);
  }

  @Override
  public ITransportMessage createChangeOrderRequestMessage(ISession session, String orderID, ChangeOrderRequest changeOrderRequest, double Rate, String Slippage, IRequestNumberGenerator requestNumberGenerator, Date sessionDate)
  {
    // Rate is a double and Slippage is a String; both are forwarded unchanged alongside the change
    // request.
    return this.pdasChangeOrderRequestMessage.build(session, orderID, changeOrderRequest, Rate, Slippage, requestNumberGenerator, sessionDate);
  }

  @Override
  public ITransportMessage createStopOrderForTradeRequestMessage(ISession session, StopOrderRequest stopOrderRequest, OpenPosition openPosition, IRequestNumberGenerator requestNumberGenerator, Date sessionDate)
  {
    // Stop orders go through the dedicated buildStop entry points with true, while limit orders
    // use buildForTrade or buildForOrder with false. Keep each method paired with its own entry
    // point and flag.
    return this.pdasSLOrderRequestMessage.buildStopForTrade(session, stopOrderRequest, openPosition, requestNumberGenerator, sessionDate, true);
  }

  @Override
  public ITransportMessage createLimitOrderForTradeRequestMessage(ISession session, LimitOrderRequest limitOrderRequest, OpenPosition openPosition, IRequestNumberGenerator requestNumberGenerator, Date sessionDate)
  {
    // A limit order for an open position uses the generic buildForTrade with false.
    return this.pdasSLOrderRequestMessage.buildForTrade(session, limitOrderRequest, openPosition, requestNumberGenerator, sessionDate, false);
  }

  @Override
  public ITransportMessage createStopOrderForOrderRequestMessage(ISession session, StopOrderRequest stopOrderRequest, Order order, IRequestNumberGenerator requestNumberGenerator, Date sessionDate)
  {
    // A stop order attached to a pending order rather than an open position passes true, as the
    // trade variant does.
    return this.pdasSLOrderRequestMessage.buildStopForOrder(session, stopOrderRequest, order, requestNumberGenerator, sessionDate, true);
  }

  @Override
  public ITransportMessage createLimitOrderForOrderRequestMessage(ISession session, LimitOrderRequest limitOrderRequest, Order order, IRequestNumberGenerator requestNumberGenerator, Date sessionDate)
  {
    // A limit order attached to a pending order uses buildForOrder with false.
    return this.pdasSLOrderRequestMessage.buildForOrder(session, limitOrderRequest, order, requestNumberGenerator, sessionDate, false);
  }

  @Override
  public ITransportMessage createGetSsoTokenRequestMessage(ISession session, String login, String password, int requestNumber, Date sessionDate)
  {
    // Here the login comes before the password, which is the reverse of the temporary session
    // methods. Both are Strings, so a swap compiles silently.
    return this.pdasGetSsoTokenRequestMessage.build(session, login, password, requestNumber, sessionDate);
  }

  @Override
  public ITransportMessage createPriceFeedCommandMessage(ISession session, ITerminal terminal, InstrumentDescriptor[] descriptors, PriceFeedCommandDescriptor priceFeedCommandDescriptor, int requestNumber)
  {
    // This builds a command for the given instrument descriptors on the caller's terminal, with a
    // ready request number instead of a generator.
    return this.pdasPriceFeedCommandMessage.build(session, terminal, descriptors, priceFeedCommandDescriptor, requestNumber);
  }

  @Override
  public ITransportMessage createCloseAllPositionsMessage(ISession session, CloseAllPositionsRequest request, ClosePositionDescriptor[] descriptors, IRequestNumberGenerator requestNumberGenerator, Date sessionDate, ITimeController timeController) {
    // This builder is called through buildMessage rather than build.
    return this.pdasCloseAllPositionsMessage.buildMessage(session, request, descriptors, requestNumberGenerator, sessionDate, timeController);
  }

  @Override
  public ITransportMessage createCloseAllPositionsForSymbolMessage(ISession session, CloseAllPositionsForSymbolRequest request, double pointSize, ClosePositionDescriptor[] descriptors, String parties, String offerId, IRequestNumberGenerator requestNumberGenerator, Date sessionDate, ITimeController timeController) {
    // pointSize, parties and offerId are forwarded untouched. parties and offerId are both
    // Strings, so their order here is the only thing keeping them apart.
    return this.pdasCloseAllPositionsForSymbolMessage.buildMessage(session, request, pointSize, descriptors, parties, offerId, requestNumberGenerator, sessionDate, timeController);
  }

  @Override
  public ITransportMessage createTestRequestForMdtRequestMessage(ISession session, ITerminal terminal, int requestNumber)
  {
    // This uses the caller's terminal and the name "TestRequestMdt".
    return this.pdasTestRequestMessage.build(session, terminal, requestNumber, "TestRequestMdt");
  }

  @Override
  public ITransportMessage createTestRequestForPdsRequestMessage(ISession session, int requestNumber)
  {
    // The trading terminal is read from the session, so a null session throws a
    // NullPointerException. The name "TestRequestPds" separates this message from the MDT test.
    return this.pdasTestRequestMessage.build(session, session.getTradingTerminal(), requestNumber, "TestRequestPds");
  }
}
