/*
 * Builds the transport message that closes an existing open position at market. The closing side
 * is derived from the position, and a header is created through the inherited createMessage. Then
 * one 9016 list is filled with name/value groups taken from the position and the close request,
 * followed by trailing 9028 and SID fields. The finished message tree is serialized and wrapped as
 * a "CloseOrder" transport message addressed to the session's first trading-terminal URL. A single
 * request id, drawn once from the generator, is used both for the header and for the QID group, so
 * the two always match.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.order.request.closemarketorder.CloseMarketOrderRequest;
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

/**
 * Stateless builder: every value comes from build's arguments and nothing is kept between calls.
 */
public class PdasCloseMarketOrderRequestMessage extends APdasRequestMessage
{
    /**
     * Returns the message without sending it. Offer, account and trade ids, as well as parties,
     * come from openPosition; only the amount, rate range, time in force, expiration and custom id
     * come from request. The computed side is "S" only when the position side is exactly "B"; a
     * null or any other value gives "B".
     */
    public  ITransportMessage    build(
            ISession                      session,
            CloseMarketOrderRequest       request,
            double                        binaryOptionEstimatedRate,
            double                        pipSize,
            OpenPosition                  openPosition,
            IRequestNumberGenerator       requestNumberGenerator,
            Date                          systemTime,
            ITimeController               timeController)
    {
        // the closing side is the opposite of the position's side
        String buySell = openPosition.getBuySell() != null && openPosition.getBuySell().equals("B") ? "S" : "B";
        // A new factory and serializer are created on every call, so separate builds share no
        // message objects.
        IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
        PdasMessageSerializer messageSerializer      = new PdasMessageSerializer();
        // Only the first URL is used; an empty URL array makes this index throw
        // ArrayIndexOutOfBoundsException.
        ITerminalUrl terminalUrl                     = session.getTradingTerminal().getUrls()[0];
        // The session id and the next generator number are joined by a dash, e.g. session "S1" and
        // number 17 give "S1-17"; calling the generator here advances it once per built message.
        String       requestId                       = session.getSessionId() + "-" + requestNumberGenerator.getNextRequestNumber();
        // The header receives the same requestId that is later sent as QID, so both must come from
        // this one variable.
        IPdasMessage message                         = createMessage(messageFieldFactory, session, systemTime, requestId);

        // Each entry added below is a group of two fields: a 9017 field holding the entry name and
        // a 9018 field holding its value; entries appear in the order they are added.
        IPdasMessageList pdasMessageList = messageFieldFactory.createList("9016");

        IPdasMessageGroup stageGroup = messageFieldFactory.createGroup();
        stageGroup.addChild(messageFieldFactory.createStringField("9017", "Stage"));
        // Stage "C" marks this as a close, whereas the entry-order builder sends "O".
        stageGroup.addChild(messageFieldFactory.createStringField("9018", "C"));
        pdasMessageList.addChild(stageGroup);

        IPdasMessageGroup offerIdGroup = messageFieldFactory.createGroup();
        offerIdGroup.addChild(messageFieldFactory.createStringField("9017", "OfferID"));
        offerIdGroup.addChild(messageFieldFactory.createStringField("9018", openPosition.getOfferId()));
        pdasMessageList.addChild(offerIdGroup);

        IPdasMessageGroup acctIdGroup = messageFieldFactory.createGroup();
        acctIdGroup.addChild(messageFieldFactory.createStringField("9017", "AcctID"));
        acctIdGroup.addChild(messageFieldFactory.createStringField("9018", openPosition.getAccountId()));
        pdasMessageList.addChild(acctIdGroup);

        IPdasMessageGroup tradeIdGroup = messageFieldFactory.createGroup();
        tradeIdGroup.addChild(messageFieldFactory.createStringField("9017", "TradeID"));
        tradeIdGroup.addChild(messageFieldFactory.createStringField("9018", openPosition.getTradeID()));
        pdasMessageList.addChild(tradeIdGroup);

        IPdasMessageGroup buySellGroup = messageFieldFactory.createGroup();
        buySellGroup.addChild(messageFieldFactory.createStringField("9017", "BuySell"));
        buySellGroup.addChild(messageFieldFactory.createStringField("9018", buySell));
        pdasMessageList.addChild(buySellGroup);

        IPdasMessageGroup quantityGroup = messageFieldFactory.createGroup();
        quantityGroup.addChild(messageFieldFactory.createStringField("9017", "Quantity"));
        // The integer amount is turned into text through variantCast rather than Java string
        // conversion, so the number format matches the other numeric values.
        quantityGroup.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromInt(request.getAmount()))));
        pdasMessageList.addChild(quantityGroup);

        // Rate fields are sent only when the request marks its rate range as filled; a filled
        // range of zero sends one Rate, any other value sends a Rate2/Rate3 band around the
        // estimated rate.
        if (request.isRateRangeFilled())
        {
            if (request.getRateRange() != 0)
            {
                // The band is the estimated rate minus and plus range times pip size: rate 1.1000,
                // range 5 and pip size 0.0001 give Rate2 1.0995 and Rate3 1.1005.
                IPdasMessageGroup rate2Group = messageFieldFactory.createGroup();
                rate2Group.addChild(messageFieldFactory.createStringField("9017", "Rate2"));
                rate2Group.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(binaryOptionEstimatedRate - (request.getRateRange() * pipSize)))));
                pdasMessageList.addChild(rate2Group);

                IPdasMessageGroup rate3Group = messageFieldFactory.createGroup();
                rate3Group.addChild(messageFieldFactory.createStringField("9017", "Rate3"));
                rate3Group.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(binaryOptionEstimatedRate + (request.getRateRange() * pipSize)))));
                pdasMessageList.addChild(rate3Group);
            }
            else
            {
                IPdasMessageGroup rateGroup = messageFieldFactory.createGroup();
                rateGroup.addChild(messageFieldFactory.createStringField("9017", "Rate"));
                rateGroup.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(binaryOptionEstimatedRate))));
                pdasMessageList.addChild(rateGroup);
            }
        }

        // CLIENTRATE is added unconditionally, even when no rate-range fields were written.
        IPdasMessageGroup clientRateGroup = messageFieldFactory.createGroup();
        clientRateGroup.addChild(messageFieldFactory.createStringField("9017", "CLIENTRATE"));
        clientRateGroup.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(binaryOptionEstimatedRate))));
        pdasMessageList.addChild(clientRateGroup);

        // Any non-empty time-in-force value is sent under the name "GTC", whatever that value is.
        if (request.getTimeInForce() != null && stdlib.len(request.getTimeInForce()) > 0)
        {
            IPdasMessageGroup GTCGroup = messageFieldFactory.createGroup();
            GTCGroup.addChild(messageFieldFactory.createStringField("9017", "GTC"));
            GTCGroup.addChild(messageFieldFactory.createStringField("9018", request.getTimeInForce()));
            pdasMessageList.addChild(GTCGroup);

            // An expiration is added only for "GTD"; the request's date is shifted to server time
            // before formatting, so a caller supplies it in local terms.
            if (request.getTimeInForce() != null && request.getTimeInForce().equals("GTD"))
            {
                IPdasMessageGroup EXPIRE_DTGroup = messageFieldFactory.createGroup();
                EXPIRE_DTGroup.addChild(messageFieldFactory.createStringField("9017", "EXPIRE_DT"));
                EXPIRE_DTGroup.addChild(messageFieldFactory.createStringField("9018", DateTimeParser.toDateTimeString(timeController.toServerTime(request.getExpirationDate()))));
                pdasMessageList.addChild(EXPIRE_DTGroup);
            }
        }

        // A null or empty custom id omits QTXT entirely rather than sending an empty value.
        if (request.getCustomId() != null && stdlib.len(request.getCustomId()) > 0)
        {
            IPdasMessageGroup qtxtGroup = messageFieldFactory.createGroup();
            qtxtGroup.addChild(messageFieldFactory.createStringField("9017", "QTXT"));
            qtxtGroup.addChild(messageFieldFactory.createStringField("9018", request.getCustomId()));
            pdasMessageList.addChild(qtxtGroup);
        }

        IPdasMessageGroup qidGroup = messageFieldFactory.createGroup();
        qidGroup.addChild(messageFieldFactory.createStringField("9017", "QID"));
        qidGroup.addChild(messageFieldFactory.createStringField("9018", requestId));
        pdasMessageList.addChild(qidGroup);

        // Parties come from the open position, not the request, and are skipped when null or
        // empty.
        if (openPosition.getParties() != null && stdlib.len(openPosition.getParties()) > 0)
        {
            IPdasMessageGroup partiesGroup = messageFieldFactory.createGroup();
            partiesGroup.addChild(messageFieldFactory.createStringField("9017", "Parties"));
            partiesGroup.addChild(messageFieldFactory.createStringField("9018", openPosition.getParties()));
            pdasMessageList.addChild(partiesGroup);
        }

        // The list is attached before the 9028 and SID fields, so it comes after the header and
        // before them in the serialized output.
        message.addChild(pdasMessageList);

        message.addChild(messageFieldFactory.createStringField("9028", "34"));
        message.addChild(messageFieldFactory.createStringField("SID", session.getSessionId()));

        // createRequestUrl (inherited) turns the terminal URL into the target address; the body is
        // the serialized message tree.
        ITransportMessage messageToTransmit = PdasTransportMessage.create("CloseOrder", createRequestUrl(terminalUrl), messageSerializer.serialize(message));
        
        return messageToTransmit;
    }
}
