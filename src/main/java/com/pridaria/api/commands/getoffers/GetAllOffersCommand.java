/*
 * Builds an all-offers request from the trading session, the stored offer ids and a
 * caller-supplied request number, adding the current UTC time when createTransportMessage asks the
 * message factory for the message.
 */
package com.pridaria.api.commands.getoffers;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Command inherits from SendSingleCommandWithoutResponse
 */
public class GetAllOffersCommand extends SendSingleCommandWithoutResponse
{
    protected String[] offerIds;

    protected int requestNumber;

    public GetAllOffersCommand()
    {
        super();

        commandName = "GetAllOffersCommand";
    }

    /**
     * Create ITransportMessage
     */
    @Override
    protected ITransportMessage createTransportMessage()
    {
        return messageFactory.createGetAllOffersRequestMessage(tradingSession, offerIds, requestNumber, stdlib.nowutc());
    }
}
