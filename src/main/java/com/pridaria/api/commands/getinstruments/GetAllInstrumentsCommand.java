/*
 * Turns the stored offer ids, trading session and a caller-supplied request number into an
 * all-instruments request, stamped with the current UTC time at the moment the message is created.
 */
package com.pridaria.api.commands.getinstruments;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 *
 * Command inherits from SendSingleCommandWithoutResponse
 */
public class GetAllInstrumentsCommand extends SendSingleCommandWithoutResponse
{
    protected String[] offerIds;

    /**
     * Fixed number set from outside; no request number generator is consulted for this command.
     */
    protected int requestNumber;

    public GetAllInstrumentsCommand()
    {
        super();

        commandName = "GetAllInstrumentsCommand";
    }

    /**
     * Create ITransportMessage
     */
    @Override
    protected ITransportMessage createTransportMessage()
    {
        return messageFactory.createGetAllInstrumentsRequestMessage(offerIds, tradingSession, requestNumber, stdlib.nowutc());
    }
}
