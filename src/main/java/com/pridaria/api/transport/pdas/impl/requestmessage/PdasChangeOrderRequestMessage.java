/*
 * Builds a single change-order request and sends it as a "ChangeOrder" transport message with
 * command "20". The "9016" filter list holds these groups in order: OrderID, AcctID, an optional
 * Quantity, the rate fields, an optional trailing setting and QID. A non-zero rate range produces
 * a Rate2/Rate3 band. Otherwise processNoRateSpecified chooses between a pip-offset peg and a
 * plain Rate. The optional fields are decided by the request's values and the offerInstrument
 * string.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.order.request.changeorder.ChangeOrderRequest;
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

public class PdasChangeOrderRequestMessage extends APdasRequestMessage
{

	/**
	 * pointSize converts the request's rate range into a price distance, and offerInstrument is
	 * used only when no rate range is set.
	 */
	public ITransportMessage build(ISession session, String accountId, ChangeOrderRequest changeOrderRequest, double pointSize, String offerInstrument, IRequestNumberGenerator requestNumberGenerator, Date dateTime)
	{
		IPdasMessageFieldFactory factory = new PdasMessageFieldFactory();
		PdasMessageSerializer serializer = new PdasMessageSerializer();
		ITerminalUrl url = session.getTradingTerminal().getUrls()[0];
		String strRequestId = session.getSessionId() + "-" + requestNumberGenerator.getNextRequestNumber();
		IPdasMessage msg = APdasRequestMessage.createMessage(factory, session, dateTime, strRequestId);
		IPdasMessageList filterCollection = (IPdasMessageList)factory.createList("9016");
		IPdasMessageGroup item = factory.createGroup();
		item.addChild(factory.createStringField("9017", "OrderID"));
		item.addChild(factory.createStringField("9018", changeOrderRequest.getOrderId()));
		filterCollection.addChild(item);
		item = factory.createGroup();
		item.addChild(factory.createStringField("9017", "AcctID"));
		item.addChild(factory.createStringField("9018", accountId));
		filterCollection.addChild(item);
		// An amount of 0 or less leaves Quantity out of the filter list entirely.
		if (changeOrderRequest.getAmount() > 0)
		{
			item = factory.createGroup();
			item.addChild(factory.createStringField("9017", "Quantity"));
			item.addChild(factory.createStringField("9018", variantCast.castToString(variantCast.fromInt(changeOrderRequest.getAmount()))));
			filterCollection.addChild(item);
		}
		// The band starts at the requested rate and extends upward only; for example rate 1.1000,
		// range 3 and pointSize 0.0001 give Rate2 1.1000 and Rate3 1.1003.
		if (changeOrderRequest.getRateRange() != 0.0D)
		{
			item = factory.createGroup();
			item.addChild(factory.createStringField("9017", "Rate2"));
			item.addChild(factory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(changeOrderRequest.getRate())))));
			filterCollection.addChild(item);
			item = factory.createGroup();
			item.addChild(factory.createStringField("9017", "Rate3"));
			item.addChild(factory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(changeOrderRequest.getRate() + changeOrderRequest.getRateRange() * pointSize)))));
			filterCollection.addChild(item);
		} else
		{
			processNoRateSpecified(factory, changeOrderRequest, offerInstrument, filterCollection);
		}
		// With trailing enabled, a trailing type of 2 sends the request's trailing step, and any
		// other type sends "1".
		if (changeOrderRequest.isEnabledTrailing())
		{
			item = factory.createGroup();
			item.addChild(factory.createStringField("9017", "TrailUpdatePips"));
			if (changeOrderRequest.getTrailingType() == 2)
				item.addChild(factory.createStringField("9018", variantCast.castToString(variantCast.fromInt(changeOrderRequest.getTrailingStep()))));
			else
				item.addChild(factory.createStringField("9018", "1"));
			filterCollection.addChild(item);
		}
		// QID is added last and repeats the request ID also written as field "112".
		item = factory.createGroup();
		item.addChild(factory.createStringField("9017", "QID"));
		item.addChild(factory.createStringField("9018", strRequestId));
		filterCollection.addChild(item);
		msg.addChild(filterCollection);
		msg.addChild(factory.createStringField("9028", "20"));
		msg.addChild(factory.createStringField("SID", session.getSessionId()));
		return PdasTransportMessage.create("ChangeOrder", createRequestUrl(url), serializer.serialize(msg));
	}

	/**
	 * offerInstrument is searched for "S" and "L" anywhere in the string, and null counts as
	 * neither. Non-zero pips with either letter send PRICE_OFFSET_PIPS and PEG_TYPE. Zero pips or
	 * neither letter send the plain Rate. For example, "SL" with 10 pips sends an offset of 10 and
	 * a PEG_TYPE of "1".
	 */
	public void processNoRateSpecified(IPdasMessageFieldFactory factory, ChangeOrderRequest changeOrderRequest, String offerInstrument, IPdasMessageList filterCollection)
	{
		boolean bStop = offerInstrument != null && stdlib.indexOf(offerInstrument, "S", false) > -1;
		boolean bLimit = offerInstrument != null && stdlib.indexOf(offerInstrument, "L", false) > -1;
		if (changeOrderRequest.getPips() != 0.0D && (bStop || bLimit))
		{
			IPdasMessageGroup item = factory.createGroup();
			item.addChild(factory.createStringField("9017", "PRICE_OFFSET_PIPS"));
			item.addChild(factory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(changeOrderRequest.getPips())))));
			filterCollection.addChild(item);
			String pegType = "0";
			// When both letters are present, the stop check wins, so PEG_TYPE is "0" only for a
			// limit without "S".
			if (bStop) pegType = "1";
			item = factory.createGroup();
			item.addChild(factory.createStringField("9017", "PEG_TYPE"));
			item.addChild(factory.createStringField("9018", pegType));
			filterCollection.addChild(item);
		} else
		{
			IPdasMessageGroup item = factory.createGroup();
			item.addChild(factory.createStringField("9017", "Rate"));
			item.addChild(factory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(changeOrderRequest.getRate())))));
			filterCollection.addChild(item);
		}
	}
}
