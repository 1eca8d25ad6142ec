/*
 * Requests the open positions of a single account: createTransportMessage passes the trading
 * session, the one account id and the request number generator to the message factory, together
 * with the UTC time at the moment of the call.
 */
package com.pridaria.api.commands.getopenpositionsbyacct;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Command inherits from SendSingleCommandWithoutResponse
 */
public class GetOpenPositionsByAcctCommand extends SendSingleCommandWithoutResponse
{
    protected String acctId;

    public GetOpenPositionsByAcctCommand()
    {
        super();

        commandName = "GetOpenPositionsByAcctCommand";
    }

    /**
     * Create ITransportMessage
     */
    @Override
    protected ITransportMessage createTransportMessage()
    {
        return messageFactory.createGetOpenPositionsByAcctRequestMessage(tradingSession, acctId, requestNumberGenerator,
                stdlib.nowutc());
    }
}
