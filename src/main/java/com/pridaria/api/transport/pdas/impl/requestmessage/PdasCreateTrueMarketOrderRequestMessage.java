/*
 * Builds the serialized CreateOrder transport message for a market order. build creates the base
 * message with a per-call QID and fills one 9016 list with key/value groups, each holding a key
 * under 9017 and its value under 9018. It then appends the 9028 and SID fields and serializes the
 * result. addRates, processStopOrderSet and processLimitOrderSet are helper steps that build calls
 * in a fixed order, and each appends its groups to the same list, so the call order sets the order
 * of groups on the wire. A group whose input is null, empty or not flagged on the request is left
 * out rather than sent empty.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.order.request.marketorder.MarketOrderRequest;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageSerializer;
import com.pridaria.api.utils.DateTimeParser;

import java.util.Date;

public class PdasCreateTrueMarketOrderRequestMessage extends APdasRequestMessage
{
  /**
   * currentRate and pipSize come from the caller, not the request: currentRate feeds both the rate
   * groups and CLIENTRATE, and pipSize is used only to turn a pip range into prices.
   */
  public ITransportMessage build(ISession session, MarketOrderRequest request, double currentRate, double pipSize, IRequestNumberGenerator requestNumberGenerator, Date creationTime, ITimeController timeController)
  {
    IPdasMessageFieldFactory fieldFactory = new PdasMessageFieldFactory();
    PdasMessageSerializer serializer = new PdasMessageSerializer();
    // The request always goes to the first URL of the trading terminal; an empty URL array makes
    // this throw ArrayIndexOutOfBoundsException.
    ITerminalUrl url = session.getTradingTerminal().getUrls()[0];
    // Each call takes one number from the generator, so session id S1 with next number 42 gives
    // the QID S1-42. That QID is passed to createMessage and is also sent again as the last group
    // in the list.
    String qid = session.getSessionId() + "-" + requestNumberGenerator.getNextRequestNumber();
    IPdasMessage message = createMessage(fieldFactory, session, creationTime, qid);

    // Every later group, including those the helper methods add, goes into this one list, which is
    // attached to the message only after it is complete.
    IPdasMessageList requests = fieldFactory.createList("9016");
    IPdasMessageGroup group = fieldFactory.createGroup();

    group.addChild(fieldFactory.createStringField("9017", "Stage"));
    group.addChild(fieldFactory.createStringField("9018", "O"));
    requests.addChild(group);

    group = fieldFactory.createGroup();
    group.addChild(fieldFactory.createStringField("9017", "OfferID"));
    group.addChild(fieldFactory.createStringField("9018", request.getOfferId()));
    requests.addChild(group);

    group = fieldFactory.createGroup();
    group.addChild(fieldFactory.createStringField("9017", "AcctID"));
    group.addChild(fieldFactory.createStringField("9018", request.getAccountId()));
    requests.addChild(group);

    group = fieldFactory.createGroup();
    group.addChild(fieldFactory.createStringField("9017", "BuySell"));
    group.addChild(fieldFactory.createStringField("9018", request.getBuySell()));
    requests.addChild(group);

    group = fieldFactory.createGroup();
    group.addChild(fieldFactory.createStringField("9017", "Quantity"));
    // The integer amount becomes text through the variant cast helpers, the same conversion used
    // for the numeric values elsewhere in this class.
    group.addChild(fieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromInt(request.getAmount()))));
    requests.addChild(group);

    // The formatted current rate is computed once here and reused for the CLIENTRATE group below.
    String stringClientRate = variantCast.castToString(variantCast.fromReal(Double.valueOf(currentRate)));
    // Rate groups sit after Quantity and before CLIENTRATE; when no rate range is flagged on the
    // request, nothing is added at this point.
    addRates(fieldFactory, requests, request, currentRate, stringClientRate, pipSize);

    group = fieldFactory.createGroup();
    group.addChild(fieldFactory.createStringField("9017", "CLIENTRATE"));
    group.addChild(fieldFactory.createStringField("9018", stringClientRate)); 
    requests.addChild(group);
    
    // A null or empty time in force sends neither the time-in-force group nor an expiry.
    if ((request.getTimeInForce() != null) && (stdlib.len(request.getTimeInForce()) > 0)) 
    {
      group = fieldFactory.createGroup();
      group.addChild(fieldFactory.createStringField("9017", "GTC"));
      group.addChild(fieldFactory.createStringField("9018", request.getTimeInForce())); 
      requests.addChild(group);

      // Only the exact value GTD adds an expiry, which the time controller converts to server time
      // before it is formatted. Any other non-empty value sends the time-in-force group alone.
      if ((request.getTimeInForce() != null) && (request.getTimeInForce().equals("GTD")))
      {
        group = fieldFactory.createGroup();
        group.addChild(fieldFactory.createStringField("9017", "EXPIRE_DT"));
        group.addChild(fieldFactory.createStringField("9018", DateTimeParser.toDateTimeString(timeController.toServerTime(request.getExpirationDate())))); 
        requests.addChild(group);
      }
    }

    // The custom id is sent as QTXT only when it has at least one character.
    if ((request.getCustomId() != null) && (stdlib.len(request.getCustomId()) > 0)) 
    {
      group = fieldFactory.createGroup();
      group.addChild(fieldFactory.createStringField("9017", "QTXT"));
      group.addChild(fieldFactory.createStringField("9018", request.getCustomId()));
      requests.addChild(group);
    }

    // Stop groups are added before limit groups, and each helper adds nothing unless its matching
    // flag is set on the request.
    processStopOrderSet(fieldFactory, request, requests);
    processLimitOrderSet(fieldFactory, request, requests);

    group = fieldFactory.createGroup();
    group.addChild(fieldFactory.createStringField("9017", "QID"));
    group.addChild(fieldFactory.createStringField("9018", qid));
    requests.addChild(group);

    message.addChild(requests);
    // The list goes in before the 9028 and SID fields, and this builder always sends 34 for 9028.
    message.addChild(fieldFactory.createStringField("9028", "34"));
    message.addChild(fieldFactory.createStringField("SID", session.getSessionId()));

    return PdasTransportMessage.create("CreateOrder", createRequestUrl(url), serializer.serialize(message));
  }

  /**
   * Adds stop groups only when the request flags a stop. A non-zero pip value sends
   * PRICE_OFFSET_PIPS_S plus PEG_TYPES 1, while a pip value of exactly 0.0 falls back to the
   * absolute rate RateS. For example, stopPips 15 sends offset 15 and no RateS, while stopPips 0
   * with stopRate 1.19 sends RateS 1.19.
   */
  protected void processStopOrderSet(IPdasMessageFieldFactory fieldFactory, MarketOrderRequest request, IPdasMessageList requests) 
  {
    if (request.isStopOrderSet()) 
    {
      if (request.getStopPips() != 0.0D) 
      {
        IPdasMessageGroup group = fieldFactory.createGroup();
        group.addChild(fieldFactory.createStringField("9017", "PRICE_OFFSET_PIPS_S"));
        group.addChild(fieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(request.getStopPips()))))); 
        requests.addChild(group);

        group = fieldFactory.createGroup();
        group.addChild(fieldFactory.createStringField("9017", "PEG_TYPES"));
        group.addChild(fieldFactory.createStringField("9018", "1")); 
        requests.addChild(group);
      }
      else 
      {
        IPdasMessageGroup group = fieldFactory.createGroup();
        group.addChild(fieldFactory.createStringField("9017", "RateS"));
        group.addChild(fieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(request.getStopRate()))))); 
        requests.addChild(group);
      }

      // The trailing group is checked apart from the pip/rate choice, so it goes out with either
      // form, but only inside the stop branch.
      if (request.isEnabledTrailingStop()) 
      {
        IPdasMessageGroup group = fieldFactory.createGroup();
        group.addChild(fieldFactory.createStringField("9017", "TrailUpdatePipsS"));
        // Trailing type 2 sends the request's own step; any other type sends a fixed step of 1.
        if (request.getTrailingStopType() == 2) 
        {
          group.addChild(fieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromInt(request.getTrailingStopStep()))));
        }
        else 
        {
          group.addChild(fieldFactory.createStringField("9018", "1"));
        }
        requests.addChild(group);
      }
    }
  }

  /**
   * Follows the stop logic for limits: a non-zero limitPips sends PRICE_OFFSET_PIPS_L and
   * PEG_TYPEL 0, and otherwise RateL is taken from the absolute limit rate. Limits have no
   * trailing part.
   */
  protected void processLimitOrderSet(IPdasMessageFieldFactory fieldFactory, MarketOrderRequest request, IPdasMessageList requests)
  {
    if (request.isLimitOrderSet()) 
    {
      if (request.getLimitPips() != 0.0D) 
      {
        IPdasMessageGroup group = fieldFactory.createGroup();
        group.addChild(fieldFactory.createStringField("9017", "PRICE_OFFSET_PIPS_L"));
        group.addChild(fieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(request.getLimitPips()))))); 
        requests.addChild(group);

        group = fieldFactory.createGroup();
        group.addChild(fieldFactory.createStringField("9017", "PEG_TYPEL"));
        group.addChild(fieldFactory.createStringField("9018", "0")); 
        requests.addChild(group);
      }
      else 
      {
        IPdasMessageGroup group = fieldFactory.createGroup();
        group.addChild(fieldFactory.createStringField("9017", "RateL"));
        group.addChild(fieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(request.getLimitRate()))))); 
        requests.addChild(group);
      }
    }
  }
  
  /**
   * Chooses between a two-sided range and a single rate, and adds nothing when the request has no
   * rate range filled.
   */
  protected void addRates(IPdasMessageFieldFactory fieldFactory, IPdasMessageList requests, MarketOrderRequest request, double currentRate, String stringClientRate, double pipSize)
  {
    if (request.isRateRangeFilled()) 
    {
      // A non-zero range gives a band around currentRate. With currentRate 1.2000, range 3 and
      // pipSize 0.0001, Rate2 is 1.2000 - 3 * 0.0001 = 1.1997 and Rate3 is 1.2003, both computed
      // as doubles before formatting.
      if (request.getRateRange() != 0.0D) 
      {
        // The range is given in pips around the current rate
        IPdasMessageGroup group = fieldFactory.createGroup();
        group.addChild(fieldFactory.createStringField("9017", "Rate2"));
        group.addChild(fieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(currentRate - request.getRateRange() * pipSize))))); 
        requests.addChild(group);

        group = fieldFactory.createGroup();
        group.addChild(fieldFactory.createStringField("9017", "Rate3"));
        group.addChild(fieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(currentRate + request.getRateRange() * pipSize))))); 
        requests.addChild(group);
      }
      else 
      {
        // A range of exactly zero sends only the current rate as Rate, not a band of zero width.
        IPdasMessageGroup group = fieldFactory.createGroup();
        group.addChild(fieldFactory.createStringField("9017", "Rate"));
        group.addChild(fieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(currentRate))))); 
        requests.addChild(group);
      }
    }
  }
}
