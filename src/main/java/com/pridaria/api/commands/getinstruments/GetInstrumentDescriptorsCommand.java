/*
 * Asks for instrument descriptors using only the inherited trading session and request number
 * generator; the factory receives the generator itself rather than a number, and the message
 * carries the UTC time at which createTransportMessage runs.
 */
package com.pridaria.api.commands.getinstruments;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Get instruments information
 */
public class GetInstrumentDescriptorsCommand extends SendSingleCommandWithoutResponse
{
    public GetInstrumentDescriptorsCommand()
    {
        super();

        commandName = "GetInstrumentDescriptorsCommand";
    }

    /**
     * Create ITransportMessage
     */
    @Override
    protected ITransportMessage createTransportMessage()
    {
        return messageFactory.createGetInstrumentDescriptorsRequestMessage(tradingSession, requestNumberGenerator, stdlib.nowutc());
    }
}
