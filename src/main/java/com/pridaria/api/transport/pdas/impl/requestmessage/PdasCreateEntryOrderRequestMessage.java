/*
 * Builds the request that creates an entry order, and exposes its body-filling logic for reuse by
 * the batch (OCO) builder. build creates a "U54" message and hands it to the static fillBody.
 * fillBody draws its own request id, writes header fields through fillPdasMessageItem, then adds a
 * 9016 list of name/value groups: stage, ids, side, quantity, rate fields, Side, time in force,
 * custom id, stop and limit groups from the two helpers, and QID. After the list it appends an
 * optional 9020 index, then 9028 and SID. Because fillBody writes into any item that accepts
 * children, the same sequence fills either a whole message or one group inside a batch list.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequest;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageSerializer;
import com.pridaria.api.utils.DateTimeParser;
import com.pridaria.api.utils.ITimeStamp;
import com.pridaria.api.utils.TimeStamp;

import java.util.Date;

/**
 * Holds no state; the static methods can be called without an instance.
 */
public class PdasCreateEntryOrderRequestMessage extends APdasRequestMessage
{
    /**
     * Single-order path: the index is 0, so no 9020 field is added, and the timestamp is built
     * from systemTime, unlike the batch path, which passes null.
     */
    public  ITransportMessage    build(
            ISession                   session,
            EntryOrderRequest          request,
            String                     userRate,
            double                     rate,
            double                     pipSize,
            IRequestNumberGenerator    requestNumberGenerator,
            Date                       systemTime,
            ITimeController            timeController)
    {
        IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
        PdasMessageSerializer messageSerializer      = new PdasMessageSerializer();
        // The message is created directly with type "U54" here rather than through an inherited
        // header helper, because fillBody writes the header fields itself.
        IPdasMessage       message                   = messageFieldFactory.createMessage("U54");
        ITimeStamp         timeStamp                 = TimeStamp.create(systemTime);
        ITerminalUrl       terminalUrl               = session.getTradingTerminal().getUrls()[0];

        fillBody(messageFieldFactory, message, session, request, userRate, rate, pipSize, requestNumberGenerator, timeStamp, 0, timeController);

        // The result is a "CreateOrder" transport message for the first terminal URL; an empty URL
        // array makes the index above throw.
        return PdasTransportMessage.create("CreateOrder", createRequestUrl(terminalUrl), messageSerializer.serialize(message));
    }

    /**
     * Appends the whole order body to messageItem. Each call draws one request number, so building
     * a batch of n orders draws n numbers in addition to any drawn by the caller. idx is written
     * as 9020 only when positive; rate and pipSize are used only when the request has a non-zero
     * rate range.
     */
    public static void fillBody(
            IPdasMessageFieldFactory        messageFieldFactory,
            IPdasMessageItemWithChild       messageItem,
            ISession                        session,
            EntryOrderRequest               request,
            String                          userRate,
            double                          rate,
            double                          pipSize,
            IRequestNumberGenerator         requestNumberGenerator,
            ITimeStamp                      timeStamp,
            int                             idx,
            ITimeController                 timeController)
    {
        // The id joins the session id and the next number with a dash, e.g. "S1-42"; it is used
        // both for the header and for the QID group below.
        String requestId = session.getSessionId() + "-" + requestNumberGenerator.getNextRequestNumber();

        // The header fields are written into messageItem before the list is attached, so they
        // precede it in the output.
        fillPdasMessageItem(
            messageItem,
            messageFieldFactory,
            session,
            timeStamp,
            requestId);

        IPdasMessageList pdasMessageList = messageFieldFactory.createList("9016");

        IPdasMessageGroup stageGroup = messageFieldFactory.createGroup();
        stageGroup.addChild(messageFieldFactory.createStringField("9017", "Stage"));
        // Stage "O" distinguishes order creation from the close builder's "C".
        stageGroup.addChild(messageFieldFactory.createStringField("9018", "O"));
        pdasMessageList.addChild(stageGroup);

        IPdasMessageGroup offerIdGroup = messageFieldFactory.createGroup();
        offerIdGroup.addChild(messageFieldFactory.createStringField("9017", "OfferID"));
        offerIdGroup.addChild(messageFieldFactory.createStringField("9018", request.getOfferId()));
        pdasMessageList.addChild(offerIdGroup);

        IPdasMessageGroup acctIdGroup = messageFieldFactory.createGroup();
        acctIdGroup.addChild(messageFieldFactory.createStringField("9017", "AcctID"));
        acctIdGroup.addChild(messageFieldFactory.createStringField("9018", request.getAccountId()));
        pdasMessageList.addChild(acctIdGroup);

        IPdasMessageGroup buySellGroup = messageFieldFactory.createGroup();
        buySellGroup.addChild(messageFieldFactory.createStringField("9017", "BuySell"));
        // The side is sent exactly as the request gives it; the close builder instead flips the
        // position's side.
        buySellGroup.addChild(messageFieldFactory.createStringField("9018", request.getBuySell()));
        pdasMessageList.addChild(buySellGroup);

        IPdasMessageGroup quantityGroup = messageFieldFactory.createGroup();
        quantityGroup.addChild(messageFieldFactory.createStringField("9017", "Quantity"));
        quantityGroup.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromInt(request.getAmount()))));
        pdasMessageList.addChild(quantityGroup);

        // With a non-zero range the band starts at the request rate and extends upward only: rate
        // 1.2000, range 10 and pip size 0.0001 give Rate2 1.2000 and Rate3 1.2010, plus a
        // CLIENTRATE from the rate argument. With range zero, only Rate is sent and CLIENTRATE is
        // omitted.
        if (request.getRateRange() != 0)
        {
            IPdasMessageGroup rate2Group = messageFieldFactory.createGroup();
            rate2Group.addChild(messageFieldFactory.createStringField("9017", "Rate2"));
            rate2Group.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(request.getRate()))));
            pdasMessageList.addChild(rate2Group);

            IPdasMessageGroup rate3Group = messageFieldFactory.createGroup();
            rate3Group.addChild(messageFieldFactory.createStringField("9017", "Rate3"));
            rate3Group.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(request.getRate() + (request.getRateRange() * pipSize)))));
            pdasMessageList.addChild(rate3Group);

            IPdasMessageGroup clientRateGroup = messageFieldFactory.createGroup();
            clientRateGroup.addChild(messageFieldFactory.createStringField("9017", "CLIENTRATE"));
            clientRateGroup.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(rate))));
            pdasMessageList.addChild(clientRateGroup);
        }
        else
        {
            IPdasMessageGroup rateGroup = messageFieldFactory.createGroup();
            rateGroup.addChild(messageFieldFactory.createStringField("9017", "Rate"));
            rateGroup.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(request.getRate()))));
            pdasMessageList.addChild(rateGroup);
        }

        // Side carries the userRate string on every call, with no null or empty check.
        IPdasMessageGroup sideGroup = messageFieldFactory.createGroup();
        sideGroup.addChild(messageFieldFactory.createStringField("9017", "Side"));
        sideGroup.addChild(messageFieldFactory.createStringField("9018", userRate));
        pdasMessageList.addChild(sideGroup);

        // Any non-empty time in force is sent under the name "GTC"; only the value "GTD" adds an
        // expiration converted to server time.
        if (request.getTimeInForce() != null && stdlib.len(request.getTimeInForce()) > 0)
        {
            IPdasMessageGroup GTCGroup = messageFieldFactory.createGroup();
            GTCGroup.addChild(messageFieldFactory.createStringField("9017", "GTC"));
            GTCGroup.addChild(messageFieldFactory.createStringField("9018", request.getTimeInForce()));
            pdasMessageList.addChild(GTCGroup);

            if (request.getTimeInForce() != null && request.getTimeInForce().equals("GTD"))
            {
                IPdasMessageGroup expireDateGroup = messageFieldFactory.createGroup();
                expireDateGroup.addChild(messageFieldFactory.createStringField("9017", "EXPIRE_DT"));
                expireDateGroup.addChild(messageFieldFactory.createStringField("9018", DateTimeParser.toDateTimeString(timeController.toServerTime(request.getExpirationDate()))));
                pdasMessageList.addChild(expireDateGroup);
            }
        }

        if (request.getCustomId() != null && stdlib.len(request.getCustomId()) > 0)
        {
            IPdasMessageGroup qtxtGroup = messageFieldFactory.createGroup();
            qtxtGroup.addChild(messageFieldFactory.createStringField("9017", "QTXT"));
            qtxtGroup.addChild(messageFieldFactory.createStringField("9018", request.getCustomId()));
            pdasMessageList.addChild(qtxtGroup);
        }

        // Stop groups are always added before limit groups, and both come after QTXT and before
        // QID; each helper adds nothing when its order type is not set.
        processStopOrderSet(messageFieldFactory, request, pdasMessageList);
        processLimitOrderSet(messageFieldFactory, request, pdasMessageList);

        IPdasMessageGroup qidGroup = messageFieldFactory.createGroup();
        qidGroup.addChild(messageFieldFactory.createStringField("9017", "QID"));
        qidGroup.addChild(messageFieldFactory.createStringField("9018", requestId));
        pdasMessageList.addChild(qidGroup);

        messageItem.addChild(pdasMessageList);
        // position of the order within a batch; zero for a standalone message
        if (idx > 0)
        {
            messageItem.addChild(messageFieldFactory.createIntField("9020", idx));
        }

        // These trailing fields follow the list, and the optional index sits between them and the
        // list.
        messageItem.addChild(messageFieldFactory.createStringField("9028", "34"));
        messageItem.addChild(messageFieldFactory.createStringField("SID", session.getSessionId()));
    }

    /**
     * When a stop is set, a non-zero pip distance sends PRICE_OFFSET_PIPS_S with PEG_TYPES "1"; a
     * zero distance sends the absolute RateS instead. Nothing is added when no stop is set.
     */
    protected static void processStopOrderSet(IPdasMessageFieldFactory messageFieldFactory, EntryOrderRequest request, IPdasMessageList pdasMessageList)
    {
        if (request.isStopOrderSet())
        {
            if (request.getStopPips() != 0)
            {
                IPdasMessageGroup stopPipsGroup = messageFieldFactory.createGroup();
                stopPipsGroup.addChild(messageFieldFactory.createStringField("9017", "PRICE_OFFSET_PIPS_S"));
                stopPipsGroup.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(request.getStopPips()))));
                pdasMessageList.addChild(stopPipsGroup);

                IPdasMessageGroup pegTypeGroup = messageFieldFactory.createGroup();
                pegTypeGroup.addChild(messageFieldFactory.createStringField("9017", "PEG_TYPES"));
                pegTypeGroup.addChild(messageFieldFactory.createStringField("9018", "1"));
                pdasMessageList.addChild(pegTypeGroup);
            }
            else
            {
                IPdasMessageGroup rateSGroup = messageFieldFactory.createGroup();
                rateSGroup.addChild(messageFieldFactory.createStringField("9017", "RateS"));
                rateSGroup.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(request.getStopRate()))));
                pdasMessageList.addChild(rateSGroup);
            }

            // Trailing settings are read only when a stop is set. Trailing type 2 sends the
            // request's step, e.g. step 15 sends "15", and every other type sends "1".
            if (request.isEnabledTrailingStop())
            {
                IPdasMessageGroup trailUpdatePipsSGroup = messageFieldFactory.createGroup();
                trailUpdatePipsSGroup.addChild(messageFieldFactory.createStringField("9017", "TrailUpdatePipsS"));
                if (request.getTrailingStopType() == 2)
                {
                    trailUpdatePipsSGroup.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromInt(request.getTrailingStopStep()))));
                }
                else
                {
                    trailUpdatePipsSGroup.addChild(messageFieldFactory.createStringField("9018", "1"));
                }
                pdasMessageList.addChild(trailUpdatePipsSGroup);
            }
        }
    }

    /**
     * Mirrors the stop helper for the limit side: a non-zero pip distance sends
     * PRICE_OFFSET_PIPS_L with PEG_TYPEL "0", while zero sends the absolute RateL. The limit side
     * has no trailing fields.
     */
    protected static void processLimitOrderSet(IPdasMessageFieldFactory messageFieldFactory, EntryOrderRequest request, IPdasMessageList pdasMessageList)
    {
        if (request.isLimitOrderSet())
        {
            if (request.getLimitPips() != 0)
            {
                IPdasMessageGroup stopPipsGroup = messageFieldFactory.createGroup();
                stopPipsGroup.addChild(messageFieldFactory.createStringField("9017", "PRICE_OFFSET_PIPS_L"));
                stopPipsGroup.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(request.getLimitPips()))));
                pdasMessageList.addChild(stopPipsGroup);

                IPdasMessageGroup pegTypeLGroup = messageFieldFactory.createGroup();
                pegTypeLGroup.addChild(messageFieldFactory.createStringField("9017", "PEG_TYPEL"));
                pegTypeLGroup.addChild(messageFieldFactory.createStringField("9018", "0"));
                pdasMessageList.addChild(pegTypeLGroup);
            }
            else
            {
                IPdasMessageGroup rateLGroup = messageFieldFactory.createGroup();
                rateLGroup.addChild(messageFieldFactory.createStringField("9017", "RateL"));
                rateLGroup.addChild(messageFieldFactory.createStringField("9018", variantCast.castToString(variantCast.fromReal(request.getLimitRate()))));
                pdasMessageList.addChild(rateLGroup);
            }
        }
    }
}
