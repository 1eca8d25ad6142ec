/*
 * Builds a close-all-positions batch and sends it as a "CloseOrder" transport message. The header
 * comes from createBatchMessage with window size 0 and command "34". Then comes a "9036" list with
 * one item per position descriptor, built by creatCloseGroup, followed by "9073" set to 0 and SID.
 * The generator is called once for the header and then once per descriptor, in list order. Each
 * item carries its own request ID as both "112" and QID. Every item combines the account, custom
 * ID, time in force and rate range of the shared request with the offer, side, client rate, point
 * size and parties of its own descriptor.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsRequest;
import com.pridaria.api.entity.order.request.closeallpositions.ClosePositionDescriptor;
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

public class PdasCloseAllPositionsMessage extends APdasBatchRequestMessage
{

	/**
	 * Descriptors are processed in array order, and each becomes exactly one batch item.
	 */
	public ITransportMessage buildMessage(ISession session, CloseAllPositionsRequest closeAllPositionsRequest, ClosePositionDescriptor closePositionDescriptors[], IRequestNumberGenerator requestNumberGenerator, Date dateFrom, ITimeController timeController)
	{
		IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
		PdasMessageSerializer serializer = new PdasMessageSerializer();
		ITerminalUrl terminalUrl = session.getTradingTerminal().getUrls()[0];
		IPdasMessage msg = APdasBatchRequestMessage.createBatchMessage(0, messageFieldFactory, session, dateFrom, session.getSessionId() + "-" + requestNumberGenerator.getNextRequestNumber());
		msg.addChild(messageFieldFactory.createStringField("9028", "34"));
		IPdasMessageList batchList = messageFieldFactory.createList("9036");
		int idxColumn = 0;
		// An empty descriptor array leaves the item list empty, but the batch is still built and
		// returned.
		while (idxColumn <= closePositionDescriptors.length - 1) 
		{
			ClosePositionDescriptor closePositionDescriptor = closePositionDescriptors[idxColumn];
			// Incremented before the call, so creatCloseGroup receives 1 for the first descriptor
			// and "9020" numbering starts at 1.
			idxColumn++;
			IPdasMessageGroup closeGroup = creatCloseGroup(messageFieldFactory, session, closeAllPositionsRequest, requestNumberGenerator, closePositionDescriptor, timeController, idxColumn);
			batchList.addChild(closeGroup);
		}
		msg.addChild(batchList);
		msg.addChild(messageFieldFactory.createIntField("9073", Integer.valueOf(0)));
		msg.addChild(messageFieldFactory.createStringField("SID", session.getSessionId()));
		return PdasTransportMessage.create("CloseOrder", createRequestUrl(terminalUrl), serializer.serialize(msg));
	}

	/**
	 * Filters are written in this order: AcctID, OfferID, BuySell, optional QTXT, optional
	 * GTC/EXPIRE_DT, NET_QTY_FLG, optional rate fields, CLIENTRATE, QID and optional Parties. The
	 * item then gets "9020", command "34" and SID.
	 */
	protected IPdasMessageGroup creatCloseGroup(IPdasMessageFieldFactory messageFieldFactory, ISession session, CloseAllPositionsRequest closeAllPositionsRequest, IRequestNumberGenerator requestNumberGenerator, ClosePositionDescriptor closePositionDescriptor, ITimeController timeController, int idxItem)
	{
		// Draws its own request number, so calling this method outside buildMessage also advances
		// the generator.
		String strRequestId = session.getSessionId() + "-" + requestNumberGenerator.getNextRequestNumber();
		IPdasMessageGroup itemGroup = messageFieldFactory.createGroup();
		// The null timestamp omits field "60" from the item; the batch header carries the time.
		APdasRequestMessage.fillPdasMessageItem(itemGroup, messageFieldFactory, session, null, strRequestId);
		IPdasMessageList filterList = messageFieldFactory.createList("9016");
		IPdasMessageGroup filterElem = messageFieldFactory.createGroup();
		filterElem.addChild(messageFieldFactory.createStringField("9017", "AcctID"));
		filterElem.addChild(messageFieldFactory.createStringField("9018", closeAllPositionsRequest.getAcctId()));
		filterList.addChild(filterElem);
		filterElem = messageFieldFactory.createGroup();
		filterElem.addChild(messageFieldFactory.createStringField("9017", "OfferID"));
		filterElem.addChild(messageFieldFactory.createStringField("9018", closePositionDescriptor.getOfferId()));
		filterList.addChild(filterElem);
		filterElem = messageFieldFactory.createGroup();
		filterElem.addChild(messageFieldFactory.createStringField("9017", "BuySell"));
		filterElem.addChild(messageFieldFactory.createStringField("9018", closePositionDescriptor.getBuySell()));
		filterList.addChild(filterElem);
		// A null or empty custom ID omits QTXT.
		if (closeAllPositionsRequest.getCustomId() != null && stdlib.len(closeAllPositionsRequest.getCustomId()) > 0)
		{
			filterElem = messageFieldFactory.createGroup();
			filterElem.addChild(messageFieldFactory.createStringField("9017", "QTXT"));
			filterElem.addChild(messageFieldFactory.createStringField("9018", closeAllPositionsRequest.getCustomId()));
			filterList.addChild(filterElem);
		}
		// A non-empty time in force goes under the GTC key. Only the exact value "GTD" adds
		// EXPIRE_DT, which is the request's expiration date converted by
		// timeController.toServerTime and formatted by DateTimeParser.
		if (closeAllPositionsRequest.getTimeInForce() != null && stdlib.len(closeAllPositionsRequest.getTimeInForce()) > 0)
		{
			filterElem = messageFieldFactory.createGroup();
			filterElem.addChild(messageFieldFactory.createStringField("9017", "GTC"));
			filterElem.addChild(messageFieldFactory.createStringField("9018", closeAllPositionsRequest.getTimeInForce()));
			filterList.addChild(filterElem);
			if (closeAllPositionsRequest.getTimeInForce() != null && closeAllPositionsRequest.getTimeInForce().equals("GTD"))
			{
				filterElem = messageFieldFactory.createGroup();
				filterElem.addChild(messageFieldFactory.createStringField("9017", "EXPIRE_DT"));
				filterElem.addChild(messageFieldFactory.createStringField("9018", DateTimeParser.toDateTimeString(timeController.toServerTime(closeAllPositionsRequest.getExpirationDate()))));
				filterList.addChild(filterElem);
			}
		}
		// NET_QTY_FLG is sent as "Y" for every item, whatever the request holds.
		filterElem = messageFieldFactory.createGroup();
		filterElem.addChild(messageFieldFactory.createStringField("9017", "NET_QTY_FLG"));
		filterElem.addChild(messageFieldFactory.createStringField("9018", "Y"));
		filterList.addChild(filterElem);
		// When no rate range was filled, no Rate, Rate2 or Rate3 is sent. A filled non-zero range
		// gives a band on both sides of the client rate; for example client rate 1.2500, range 2
		// and point size 0.0001 give Rate2 1.2498 and Rate3 1.2502. A filled range of zero sends
		// Rate equal to the client rate.
		if (closeAllPositionsRequest.isRateRangeFilled())
		{
			if (closeAllPositionsRequest.getRateRange() != 0.0D)
			{
				filterElem = messageFieldFactory.createGroup();
				filterElem.addChild(messageFieldFactory.createStringField("9017", "Rate2"));
				filterElem.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(closePositionDescriptor.getClientRate() - closeAllPositionsRequest.getRateRange() * closePositionDescriptor.getPointSize())))));
				filterList.addChild(filterElem);
				filterElem = messageFieldFactory.createGroup();
				filterElem.addChild(messageFieldFactory.createStringField("9017", "Rate3"));
				filterElem.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(closePositionDescriptor.getClientRate() + closeAllPositionsRequest.getRateRange() * closePositionDescriptor.getPointSize())))));
				filterList.addChild(filterElem);
			} else
			{
				filterElem = messageFieldFactory.createGroup();
				filterElem.addChild(messageFieldFactory.createStringField("9017", "Rate"));
				filterElem.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(closePositionDescriptor.getClientRate())))));
				filterList.addChild(filterElem);
			}
		}
		// CLIENTRATE is sent on every item, whether or not any rate filter above was added.
		filterElem = messageFieldFactory.createGroup();
		filterElem.addChild(messageFieldFactory.createStringField("9017", "CLIENTRATE"));
		filterElem.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(Double.valueOf(closePositionDescriptor.getClientRate())))));
		filterList.addChild(filterElem);
		filterElem = messageFieldFactory.createGroup();
		filterElem.addChild(messageFieldFactory.createStringField("9017", "QID"));
		filterElem.addChild(messageFieldFactory.createStringField("9018", strRequestId));
		filterList.addChild(filterElem);
		// Parties is added after QID, and only when the descriptor's value is non-null and
		// non-empty.
		if (closePositionDescriptor.getParties() != null && stdlib.len(closePositionDescriptor.getParties()) > 0)
		{
			filterElem = messageFieldFactory.createGroup();
			filterElem.addChild(messageFieldFactory.createStringField("9017", "Parties"));
			filterElem.addChild(messageFieldFactory.createStringField("9018", closePositionDescriptor.getParties()));
			filterList.addChild(filterElem);
		}
		itemGroup.addChild(filterList);
		// idxItem is written as "9020", so it follows the 1-based counter from buildMessage.
		itemGroup.addChild(messageFieldFactory.createIntField("9020", Integer.valueOf(idxItem)));
		itemGroup.addChild(messageFieldFactory.createStringField("9028", "34"));
		itemGroup.addChild(messageFieldFactory.createStringField("SID", session.getSessionId()));
		return itemGroup;
	}
}
