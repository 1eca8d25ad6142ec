/*
 * Builds a create-order request that attaches a stop or limit to an existing order or open
 * position, sent to the session's trading terminal under the transport name "CreateOrder". The
 * four public builders only gather values from the order or position and from the request into an
 * SLOrderRequestParams. They then delegate to the protected build, which writes one name/value
 * group per parameter. The side, the opposite buy/sell, the choice between rate and pips, trailing
 * and the custom text are all derived inside build. Only the StopOrderRequest builders pass
 * trailing settings; the BaseSLOrderRequest builders pass zero for both, which turns trailing off.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.request.stoplimit.BaseSLOrderRequest;
import com.pridaria.api.entity.order.request.stoplimit.StopOrderRequest;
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

import java.util.Date;

public class PdasSLOrderRequestMessage extends APdasRequestMessage
{
  /**
   * This is a plain value holder filled by SLOrderRequestParams_create. Because it is a non-static
   * inner class, each instance is tied to an enclosing builder. Strings default to empty and
   * numbers to zero until the factory overwrites them.
   */
  protected class SLOrderRequestParams
  {
    protected String tradeID = "";
    protected String buySell = "";
    protected String accountId = "";
    protected String offerId = "";
    protected String customId = "";
    /**
     * In build, a non-zero rate takes precedence; pips are consulted only when the rate is exactly
     * 0.
     */
    protected double rate = 0.0;
    protected double pips = 0.0;
    protected int amount = 0;
    /**
     * Zero means no trailing. A value of 2 sends the trailing step, and any other non-zero value
     * sends a fixed step of "1".
     */
    protected int trailingType = 0;
    protected int trailingStep = 0;
    /**
     * This flag selects stop rather than limit handling in getSide and in the peg type.
     */
    protected boolean isStopField = false;

    public SLOrderRequestParams()
    {
    }

    public String getTradeID()
    {
      return tradeID;
    }

    public String getBuySell()
    {
      return buySell;
    }

    public String getAccountId()
    {
      return accountId;
    }

    public String getOfferId()
    {
      return offerId;
    }

    public int getAmount()
    {
      return amount;
    }

    public double getRate()
    {
      return rate;
    }

    public double getPips()
    {
      return pips;
    }

    public String getCustomId()
    {
      return customId;
    }

    public boolean isStop()
    {
      return isStopField;
    }

    /**
     * Trailing is on for any non-zero type, negative values included.
     */
    public boolean isEnabledTrailing()
    {
      return trailingType != 0;
    }

    public int getTrailingType()
    {
      return trailingType;
    }

    public int getTrailingStep()
    {
      return trailingStep;
    }
  }
  
  /**
   * Copies every argument into a new params object without checks, so nulls pass through to build
   * and into the message fields unchanged.
   */
  protected SLOrderRequestParams SLOrderRequestParams_create(
  		String tradeID, String buySell, String accountId, String offerId, int amount, 
  		double rate, double pips, String customId, boolean isStop, int trailingType,
  		int trailingStep)
  {
  	SLOrderRequestParams res = new SLOrderRequestParams();
  	
  	res.tradeID = tradeID;
  	res.buySell = buySell;
  	res.accountId = accountId;
  	res.offerId = offerId;
  	res.customId = customId;
  	
  	res.rate = rate;
  	res.pips = pips;
  	
  	res.amount = amount;
  	res.isStopField = isStop;
  	
  	res.trailingType = trailingType;
  	res.trailingStep = trailingStep;
  	
  	return res;
  }

  /**
   * Takes trade, side, account, offer and amount from the existing order. Rate, pips, custom id
   * and trailing settings come from the stop request.
   */
  public ITransportMessage buildStopForOrder( ISession session, StopOrderRequest stopOrderRequest, Order order,
                                              IRequestNumberGenerator rn, Date localTime, boolean stop)
  {
    return build(session,
                 SLOrderRequestParams_create(order.getTradeId(),
                                             order.getBuySell(),
                                             order.getAccountId(),
                                             order.getOfferId(),
                                             order.getAmount(),
                                             stopOrderRequest.getRate(),
                                             stopOrderRequest.getPips(),
                                             stopOrderRequest.getCustomId(),
                                             stop,
                                             stopOrderRequest.getTrailingType(),
                                             stopOrderRequest.getTrailingStep()),
                 rn,
                 localTime);
  }

  /**
   * Same as buildStopForOrder, but the trade values come from an open position.
   */
  public ITransportMessage buildStopForTrade( ISession session, StopOrderRequest stopOrderRequest, OpenPosition openPosition,
                                              IRequestNumberGenerator rn, Date localTime, boolean stop)
  {
    return build(session,
                 SLOrderRequestParams_create(openPosition.getTradeID(),
                                             openPosition.getBuySell(),
                                             openPosition.getAccountId(),
                                             openPosition.getOfferId(),
                                             openPosition.getAmount(),
                                             stopOrderRequest.getRate(),
                                             stopOrderRequest.getPips(),
                                             stopOrderRequest.getCustomId(),
                                             stop,
                                             stopOrderRequest.getTrailingType(),
                                             stopOrderRequest.getTrailingStep()),
                 rn,
                 localTime);
  }

  /**
   * The base request carries no trailing settings, so type and step are passed as 0 and build adds
   * no trailing group.
   */
  public ITransportMessage buildForOrder( ISession session, BaseSLOrderRequest baseOrderRequest, Order order,
                                          IRequestNumberGenerator rn, Date localTime, boolean stop)
  {
    return build(session,
                 SLOrderRequestParams_create(order.getTradeId(),
                                             order.getBuySell(),
                                             order.getAccountId(),
                                             order.getOfferId(),
                                             order.getAmount(),
                                             baseOrderRequest.getRate(),
                                             baseOrderRequest.getPips(),
                                             baseOrderRequest.getCustomId(),
                                             stop,
                                             0,
                                             0),
                 rn, localTime);
  }

  /**
   * This is the position-based counterpart of buildForOrder and also has no trailing.
   */
  public ITransportMessage buildForTrade( ISession session, BaseSLOrderRequest baseOrderRequest, OpenPosition openPosition,
                                          IRequestNumberGenerator rn, Date localTime, boolean stop)
  {
    return build(session,
                 SLOrderRequestParams_create(openPosition.getTradeID(),
                                             openPosition.getBuySell(),
                                             openPosition.getAccountId(),
                                             openPosition.getOfferId(),
                                             openPosition.getAmount(),
                                             baseOrderRequest.getRate(),
                                             baseOrderRequest.getPips(),
                                             baseOrderRequest.getCustomId(),
                                             stop,
                                             0,
                                             0),
                 rn,
                 localTime);
  }

  /**
   * Returns "-1" for a stop on a "B" side and for a limit on any side other than "B" (null
   * included), otherwise "1". Traced cases: stop with "B" gives "-1", stop with "S" gives "1",
   * limit with "B" gives "1", and limit with "S" or null gives "-1".
   */
  protected String getSide(SLOrderRequestParams params)
  {
    return (params.isStop() ? (params.getBuySell() != null && params.getBuySell().equals("B")) :
                              (params.getBuySell() == null || !params.getBuySell().equals("B"))) ? "-1" : "1";
  }

  /**
   * Returns the opposite of the source side: "B" becomes "S", and any other value, null included,
   * becomes "B".
   */
  protected String getBuySell(SLOrderRequestParams params)
  {
    if (params.getBuySell() != null && params.getBuySell().equals("B"))
      return "S";
    return "B";
  }

  protected ITransportMessage build( ISession session, SLOrderRequestParams params,
                                     IRequestNumberGenerator rn, Date localTime)
  {
    // Both derived values are computed from the params before any message is built, so the groups
    // below only copy them.
    final String newBuySell = getBuySell(params);
    final String newSide = getSide(params);

    final IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
    final PdasMessageSerializer serializer = new PdasMessageSerializer();

    final ITerminalUrl tu = session.getTradingTerminal().getUrls()[0];

    // One request number is drawn per call, and the resulting id, e.g. "S1-5", goes both to
    // createMessage and into the "QID" group.
    final String QId = session.getSessionId() + "-" + String.valueOf(rn.getNextRequestNumber());

    IPdasMessage orp = createMessage(messageFieldFactory, session, localTime, QId);

    final IPdasMessageList rog = messageFieldFactory.createList("9016");

    IPdasMessageGroup grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "TradeID"));
    grp.addChild(messageFieldFactory.createStringField("9018", params.getTradeID()));
    rog.addChild(grp);

    grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "Stage"));
    grp.addChild(messageFieldFactory.createStringField("9018", "C"));
    rog.addChild(grp);

    grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "OfferID"));
    grp.addChild(messageFieldFactory.createStringField("9018", params.getOfferId()));
    rog.addChild(grp);

    grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "AcctID"));
    grp.addChild(messageFieldFactory.createStringField("9018", params.getAccountId()));
    rog.addChild(grp);

    grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "BuySell"));
    grp.addChild(messageFieldFactory.createStringField("9018", newBuySell));
    rog.addChild(grp);

    grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "Quantity"));
    // The integer amount is converted to text through variantCast, because every value in this
    // list is written as a string field.
    grp.addChild(messageFieldFactory.createStringField("9018",
                 variantCast.castToString(variantCast.fromInt(params.getAmount()))));
    rog.addChild(grp);

    grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "Side"));
    grp.addChild(messageFieldFactory.createStringField("9018", newSide));
    rog.addChild(grp);

    // At most one pricing form is sent: a non-zero rate alone, else non-zero pips with a peg type,
    // else neither. For example, rate 1.25 with pips 10 sends only the rate, while rate 0 with
    // pips 10 sends the pips offset and the peg type.
    if (params.getRate() != 0)
    {
      grp = messageFieldFactory.createGroup();
      grp.addChild(messageFieldFactory.createStringField("9017", "Rate"));
      grp.addChild(messageFieldFactory.createStringField("9018",
                   variantCast.castToString(variantCast.fromReal(params.getRate()))));
      rog.addChild(grp);
    }
    else if (params.getPips() != 0)
    {
      grp = messageFieldFactory.createGroup();
      grp.addChild(messageFieldFactory.createStringField("9017", "PRICE_OFFSET_PIPS"));
      grp.addChild(messageFieldFactory.createStringField("9018",
                   variantCast.castToString(variantCast.fromReal(params.getPips()))));
      rog.addChild(grp);

      // Stops use peg type "1" and limits "0"; this group exists only in the pips branch.
      String newPegType = params.isStop() ? "1" : "0";

      grp = messageFieldFactory.createGroup();
      grp.addChild(messageFieldFactory.createStringField("9017", "PEG_TYPE"));
      grp.addChild(messageFieldFactory.createStringField("9018", newPegType));
      rog.addChild(grp);
    }

    grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "QID"));
    grp.addChild(messageFieldFactory.createStringField("9018", QId));
    rog.addChild(grp);

    // Trailing groups are appended after "QID". With trailingType 2 and step 5 the value is the
    // converted step, while type 1 sends "1" whatever the step.
    if (params.isEnabledTrailing())
    {
      grp = messageFieldFactory.createGroup();
      grp.addChild(messageFieldFactory.createStringField("9017", "TrailUpdatePipsS"));

      if (params.getTrailingType() == 2)
        grp.addChild(messageFieldFactory.createStringField("9018",
                variantCast.castToString(variantCast.fromInt(params.getTrailingStep()))));
      else
        grp.addChild(messageFieldFactory.createStringField("9018", "1"));

      rog.addChild(grp);
    }

    // The custom text group is skipped when the custom id is null or has zero length.
    if (params.getCustomId() != null && stdlib.len(params.getCustomId()) > 0)
    {
      grp = messageFieldFactory.createGroup();
      grp.addChild(messageFieldFactory.createStringField("9017", "QTXT"));
      grp.addChild(messageFieldFactory.createStringField("9018", params.getCustomId()));
      rog.addChild(grp);
    }

    orp.addChild(rog);

    // This is a fixed value for this request kind and differs from the "19" sent by the
    // remove-order builder.
    orp.addChild(messageFieldFactory.createStringField("9028", "34"));
    orp.addChild(messageFieldFactory.createStringField("SID", session.getSessionId()));

    return PdasTransportMessage.create("CreateOrder", createRequestUrl(tu), serializer.serialize(orp));
  }
}
