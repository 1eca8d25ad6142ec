/*
 * Builds one batch request that creates several entry orders together, for OCO use. A batch header
 * with its own request id is created through the inherited createBatchMessage, and then a 9028
 * field is added. Each request is written into its own group of a 9036 list by calling
 * PdasCreateEntryOrderRequestMessage.fillBody with a 1-based index. The message ends with a 9073
 * field of 0 and SID, and is serialized as a "CreateOrder" transport message for the session's
 * first terminal URL.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequest;
import com.pridaria.api.interfaces.session.ISession;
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

public class PdasCreateOcoOrderRequestMessage extends APdasBatchRequestMessage
{
    /**
     * The four arrays are parallel: position i of userRates, rates and pipSizes belongs to
     * requests[i], so each must be at least as long as requests or indexing throws. An empty
     * requests array produces an empty list.
     */
    public  ITransportMessage    build(
            ISession                   session,
            EntryOrderRequest[]        requests,
            String[]                   userRates,
            double[]                   rates,
            double[]                   pipSizes,
            IRequestNumberGenerator    requestNumberGenerator,
            Date                       systemTime,
            ITimeController            timeController)
    {
        IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
        PdasMessageSerializer messageSerializer      = new PdasMessageSerializer();
        // The batch draws one request number here, and each order draws another inside fillBody,
        // so two orders consume three numbers: the batch first, then the orders in array order.
        String             requestId                 = session.getSessionId() + "-" + requestNumberGenerator.getNextRequestNumber();
        ITerminalUrl       terminalUrl               = session.getTradingTerminal().getUrls()[0];
        IPdasMessage       message                   = createBatchMessage(1, messageFieldFactory, session, systemTime, requestId);

        // Here 9028 is added before the list, whereas the single-order builders add it after their
        // list.
        message.addChild(messageFieldFactory.createStringField("9028", "34"));

        IPdasMessageList pdasMessageList = messageFieldFactory.createList("9036");

        for (int idx = 0; idx <= (requests.length - 1); idx++)
        {
            IPdasMessageGroup pdasMessageGroup = messageFieldFactory.createGroup();

            EntryOrderRequest request     = requests[idx];
            String            userRate    = userRates[idx];
            double            rate        = rates[idx];
            double            pipSize     = pipSizes[idx];

            // The timestamp passed is null, and idx + 1 numbers the groups from 1, which makes
            // fillBody write a 9020 index for every order in the batch.
            PdasCreateEntryOrderRequestMessage.fillBody(messageFieldFactory, pdasMessageGroup, session, request, userRate, rate, pipSize, requestNumberGenerator, null, idx + 1, timeController);

            pdasMessageList.addChild(pdasMessageGroup);
        }

        message.addChild(pdasMessageList);
        // 9073 and SID are appended after the list, so they follow all order groups in the
        // serialized batch.
        message.addChild(messageFieldFactory.createIntField  ("9073", 0));
        message.addChild(messageFieldFactory.createStringField("SID", session.getSessionId()));

        return PdasTransportMessage.create("CreateOrder", createRequestUrl(terminalUrl), messageSerializer.serialize(message));
    }
}
