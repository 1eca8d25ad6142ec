/*
 * Checks order requests before they are sent, using two styles. The string-returning checks for
 * attaching a stop or limit return error text, or an empty string when the request passes.
 * checkStopLimitRequiredFields also looks up the referenced trade in the IOpenPositionsProvider
 * and the referenced order in the OrdersStorage, both supplied through create. The void checks
 * examine the request fields in a fixed order and stop at the first failure, where they log with
 * logger.error and throw exception.create with code 2. Null and empty string are treated
 * differently from one field to the next.
 */
package com.pridaria.api.tradingdata.orders;

import com.pridaria.api.entity.order.request.changeorder.ChangeOrderRequest;
import com.pridaria.api.entity.order.request.closemarketorder.CloseMarketOrderRequest;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequest;
import com.pridaria.api.entity.order.request.marketorder.MarketOrderRequest;
import com.pridaria.api.entity.order.request.stoplimit.BaseSLOrderRequest;
import com.pridaria.api.entity.order.request.stoplimit.LimitOrderRequest;
import com.pridaria.api.entity.order.request.stoplimit.StopOrderRequest;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsProvider;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.logger;

/**
 * Checks orders fields and parameters before sending orders results to server. Helps to avoid
 * errors and send correctly defined orders results to server
 * Methods returning a string return an error message if a field is incorrect or an empty string if everything is fine;
 * the other methods throw an exception.
 */
public class OrdersValidator {

  //
  //variables
  //
  /** From where to take orders */
  protected OrdersStorage storage;
  /** From where to take open positions */
  protected IOpenPositionsProvider openPositionsProvider;


  //
  //static family methods
  //
  /**
   * Factory method
   * @param storage
   * @param openPositionsProvider
   * @return OrdersValidator
   */
  public static OrdersValidator create (OrdersStorage storage, IOpenPositionsProvider openPositionsProvider ){
    // Build instances through create. checkStopLimitRequiredFields calls methods on both fields
    // directly, so both arguments must be non-null for that check to work.
    OrdersValidator _this = new OrdersValidator();
    _this.storage = storage;
    _this.openPositionsProvider = openPositionsProvider;
    return _this;
  }


  //
  //methods
  //

  /**
   * Checks fields of obligatory stop and limit orders fields
   * @param baseSlOrderRequest
   * @return
   */
  public String checkStopLimitFields (BaseSLOrderRequest baseSlOrderRequest){
    // Every path in checkStopLimitRequiredFields assigns a literal or generated string, so message
    // is not null here. The rate and pips check runs only after the ids pass. For example, trade
    // "T1" is open, rate is 1.1 and pips is 5: the first check returns an empty string, so the
    // method returns the "filled both" rate message.
    String message = checkStopLimitRequiredFields (baseSlOrderRequest.getTradeId(), baseSlOrderRequest.getOrderId());
    if (message != null && message.equals("")){
      message = checkRateFields(baseSlOrderRequest.getRate(), baseSlOrderRequest.getPips());
    }
    return message;
  }

  /**
   * Return error string if check rate fields failed
   * @param rate
   * @param pips
   * @return error string
   */
  public String checkRateFields(double rate, double pips) {
    // A value of zero counts as unfilled. With rate 0 and pips 0 this check passes and returns an
    // empty string. Requiring at least one of them is left to the stop and limit required-field
    // checks.
    if (rate != 0 && pips != 0)
      return "Attach stop or limit order possible only with rate or pips. " +
              "You filled both params rate = " + String.valueOf(rate) + " and pips = " + String.valueOf(pips) +", should be fill only one.";
    return "";
  }

  /**
   * Checks stop and limit required fields
   * @param tradeId
   * @param orderId
   * @return error string
   */
  public String checkStopLimitRequiredFields(String tradeId, String orderId) {
    String message = "";
    // This both-ids message can still be overwritten below: it survives only when the trade branch
    // runs and finds the trade.
    if (tradeId != null && !tradeId.equals("") && orderId != null && !orderId.equals("")) {
      message = "Attach stop or limit order possible only for trade or order. You filled both params " +  "tradeId = " + String.valueOf(tradeId) + " and orderId = " + String.valueOf(orderId) +
          ", should be fill only one.";
    }
    // The trade branch is taken whenever tradeId is non-empty, so when both ids are given the
    // orderId is never looked up. For example, if trade "T1" is missing and orderId is "O1", the
    // result is "Trade with id 'T1' not found".
    if (tradeId != null && !tradeId.equals("")){
      //stop or limit order for position; a missing trade overrides the message above
      if (openPositionsProvider.getInternalOpenPosition(tradeId) == null){
        message = generateErrorMessageTradeNotFound (tradeId);
      }
    } else if (orderId != null && !orderId.equals("")){
      //stop or limit order for order
      if (storage.getOrderById(orderId) == null){
        message = generateErrorMessageOrderNotFound (orderId);
      }
    } else {
      // This branch is reached when both ids are null or empty.
      message = "TradeId or orderId parameter should be filled.";
    }
    // The result is an empty string only when exactly one id is non-empty and it resolves to an
    // open position or a stored order.
    return message;
  }

  /**
   * Generate error message for trade id parameter
   * @param tradeId
   * @return error string
   */
  public String generateErrorMessageTradeNotFound(String tradeId) {
    return "Trade with id '" + tradeId + "' not found";
  }

  /**
   * Generate error message for order id parameter
   * @param orderId
   * @return error string
   */
  public String generateErrorMessageOrderNotFound(String orderId) {
    return "Order with id '" + orderId + "' not found";
  }

  /**
   * Check market order request required fields
   * @param marketOrderRequest
   */
  public void checkMarketOrderRequestRequiredFields(MarketOrderRequest marketOrderRequest) {
    // Each check below logs, then throws, so the first failing field ends validation and later
    // fields are not examined.
    if (marketOrderRequest == null){
      logger.error("OrdersValidator.checkMarketOrderRequestRequiredFields(): marketOrderRequest is not set");
      throw exception.create(2, "marketOrderRequest is not set");
    }
    // AccountId is required here: both null and an empty string are rejected.
    if (marketOrderRequest.getAccountId() == null || marketOrderRequest.getAccountId().equals("")){
      logger.error("OrdersValidator.checkMarketOrderRequestRequiredFields(): AccountId for marketOrderRequest is not set");
      throw exception.create(2, "AccountId for marketOrderRequest is not set");
    }
    // Unlike AccountId, a null OfferId passes this test; only an empty string is rejected. The
    // same pattern applies to BuySell below.
    if (marketOrderRequest.getOfferId() != null && marketOrderRequest.getOfferId().equals("")){
      logger.error("OrdersValidator.checkMarketOrderRequestRequiredFields(): OfferId for marketOrderRequest is not set");
      throw exception.create(2, "OfferId for marketOrderRequest is not set");
    }
    // Only an amount of exactly 0 is rejected; any other value, negative included, passes.
    if (marketOrderRequest.getAmount() == 0){
      logger.error("OrdersValidator.checkMarketOrderRequestRequiredFields(): Amount for marketOrderRequest is 0");
      throw exception.create(2, "Amount for marketOrderRequest is 0");
    }
    if (marketOrderRequest.getBuySell() != null && marketOrderRequest.getBuySell().equals("")) {
      logger.error("OrdersValidator.checkMarketOrderRequestRequiredFields(): BuySell for marketOrderRequest is not set");
      throw exception.create(2, "BuySell for marketOrderRequest is not set");
    }
  }

  /**
   * Check required fields for close market order request
   * @param closeMarketOrderRequest
   */
  public void checkCloseMarketOrderRequestRequiredFields(CloseMarketOrderRequest closeMarketOrderRequest){
    if (closeMarketOrderRequest == null){
      logger.error("OrdersValidator.checkCloseMarketOrderRequestRequiredFields(): closeMarketOrderRequest is not set");
      throw exception.create(2, "closeMarketOrderRequest is not set");
    }
    // A null tradeId passes; only an empty string throws.
    if (closeMarketOrderRequest.getTradeId() != null && closeMarketOrderRequest.getTradeId().equals("")) {
      logger.error("OrdersValidator.checkCloseMarketOrderRequestRequiredFields(): tradeId for closeMarketOrderRequest is not set");
      throw exception.create(2, "tradeId for closeMarketOrderRequest is not set");
    }
    // As with market orders, only an amount of exactly 0 is rejected.
    if (closeMarketOrderRequest.getAmount() == 0) {
      logger.error("OrdersValidator.checkCloseMarketOrderRequestRequiredFields(): Amount for closeMarketOrderRequest is 0");
      throw exception.create(2, "Amount for closeMarketOrderRequest is 0");
    }
  }

  /**
   * Check entry order request required fields
   * @param entryOrderRequest
   */
  public void checkEntryOrderRequestRequiredFields(EntryOrderRequest entryOrderRequest) {
    if (entryOrderRequest == null){
      logger.error("OrdersValidator.checkEntryOrderRequestRequiredFields(): entryOrderRequest is not set");
      throw exception.create(2, "entryOrderRequest is not set");
    }
    // For entry orders a null AccountId passes, unlike the market-order check; only an empty
    // string throws.
    if (entryOrderRequest.getAccountId() != null && entryOrderRequest.getAccountId().equals("")) {
      logger.error("OrdersValidator.checkEntryOrderRequestRequiredFields(): AccountId for entryOrderRequest is not set");
      throw exception.create(2, "AccountId for entryOrderRequest is not set");
    }
    if (entryOrderRequest.getOfferId() != null && entryOrderRequest.getOfferId().equals("")) {
      logger.error("OrdersValidator.checkEntryOrderRequestRequiredFields(): OfferId for entryOrderRequest is not set");
      throw exception.create(2, "OfferId for entryOrderRequest is not set");
    }
    if (entryOrderRequest.getAmount() == 0){
      logger.error("OrdersValidator.checkEntryOrderRequestRequiredFields(): Amount for entryOrderRequest is 0");
      throw exception.create(2, "Amount for entryOrderRequest is 0");
    }
    if (entryOrderRequest.getBuySell() != null && entryOrderRequest.getBuySell().equals("")){
      logger.error("OrdersValidator.checkEntryOrderRequestRequiredFields(): BuySell for entryOrderRequest is not set");
      throw exception.create(2, "BuySell for entryOrderRequest is not set");
    }
    // TimeInForce follows the same rule: a null value passes and only an empty string throws.
    if (entryOrderRequest.getTimeInForce() != null && entryOrderRequest.getTimeInForce().equals("")){
      logger.error("OrdersValidator.checkEntryOrderRequestRequiredFields(): TimeInForce for entryOrderRequest is not set");
      throw exception.create(2, "TimeInForce for entryOrderRequest is not set");
    }
    // Rate is checked last, so a request with several bad fields reports only the first one in
    // this order.
    if (entryOrderRequest.getRate() == 0){
      logger.error("OrdersValidator.checkEntryOrderRequestRequiredFields(): Rate for entryOrderRequest is 0");
      throw exception.create(2, "Rate for entryOrderRequest is 0");
    }
  }

  /**
   * Check stop order request required fields
   * @param stopOrderRequest
   */
  public void checkStopOrderRequestRequiredFields(StopOrderRequest stopOrderRequest) {
    if (stopOrderRequest == null){
      logger.error("OrdersValidator.checkStopOrderRequestRequiredFields(): stopOrderRequest is not set");
      throw exception.create(2, "stopOrderRequest is not set");
    }
    // The check throws only when both ids are empty strings. If either id is null the request
    // passes; for example, tradeId "" with orderId null does not throw.
    if (stopOrderRequest.getTradeId() != null && stopOrderRequest.getTradeId().equals("") && stopOrderRequest.getOrderId() != null && stopOrderRequest.getOrderId().equals("")){
      logger.error("OrdersValidator.checkStopOrderRequestRequiredFields(): TradeId or OrderId for stopOrderRequest must be specified");
      throw exception.create(2, "TradeId or OrderId for stopOrderRequest must be specified");
    }
    // The check throws only when both rate and pips are zero. Requests with both values non-zero
    // pass here, although checkRateFields would reject them.
    if (stopOrderRequest.getRate() == 0 && stopOrderRequest.getPips() == 0){
      logger.error("OrdersValidator.checkStopOrderRequestRequiredFields(): Rate or OrderId Pips stopOrderRequest must be specified");
      throw exception.create(2, "Rate or Pips for stopOrderRequest must be specified");
    }
  }

  /**
   * Check limit order request required fields
   * @param limitOrderRequest
   */
  public void checkLimitOrderRequestRequiredFields(LimitOrderRequest limitOrderRequest) {
    if (limitOrderRequest == null){
      logger.error("OrdersValidator.checkLimitOrderRequestRequiredFields(): limitOrderRequest is not set");
      throw exception.create(2, "limitOrderRequest is not set");
    }
    // Same id rule as for stop orders: the check throws only when both ids are empty strings, and
    // a null in either one passes.
    if (limitOrderRequest.getTradeId() != null && limitOrderRequest.getTradeId().equals("") && limitOrderRequest.getOrderId() != null && limitOrderRequest.getOrderId().equals("") ){
      logger.error("OrdersValidator.checkLimitOrderRequestRequiredFields(): TradeId or OrderId for limitOrderRequest must be specified");
      throw exception.create(2, "TradeId or OrderId for limitOrderRequest must be specified");
    }
    // Same rate and pips rule as for stop orders: only a request with both values at zero is
    // rejected.
    if (limitOrderRequest.getRate() == 0 && limitOrderRequest.getPips() == 0){
      logger.error("OrdersValidator.checkLimitOrderRequestRequiredFields(): Rate or OrderId Pips limitOrderRequest must be specified");
      throw exception.create(2, "Rate or Pips for limitOrderRequest must be specified");
    }
  }

  /**
   * Check change order required fields
   * @param changeOrderRequest
   */
  public void checkChangeOrderRequestRequiredFields(ChangeOrderRequest changeOrderRequest) {
    if (changeOrderRequest == null){
      logger.error("OrdersValidator.checkChangeOrderRequestRequiredFields(): changeOrderRequest is not set");
      throw exception.create(2, "changeOrderRequest is not set");
    }
    // A null order id passes; only an empty string throws.
    if (changeOrderRequest.getOrderId() != null && changeOrderRequest.getOrderId().equals("")){
      logger.error("OrdersValidator.checkChangeOrderRequestRequiredFields(): OrderId for changeOrderRequest must be specified");
      throw exception.create(2, "OrderId for changeOrderRequest must be specified");
    }
  }
}
