/*
 * Requests leverage profiles filtered by account ids and offer ids; both arrays, the trading
 * session and the request number generator go to the message factory, and the current UTC time is
 * taken when createTransportMessage builds the message.
 */
package com.pridaria.api.commands.getleverageprofilebyacct;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Command inherits from SendSingleCommandWithoutResponse
 */
public class GetLeverageProfileByAcctCommand extends SendSingleCommandWithoutResponse
{
    protected String[] acctIds;

    protected String[] offerIds;

    public GetLeverageProfileByAcctCommand()
    {
        super();

        commandName = "GetLeverageProfileByAcctCommand";
    }

    /**
     * Create ITransportMessage
     */
    @Override
    protected ITransportMessage createTransportMessage()
    {
        return messageFactory.createGetLeverageProfileByAcctRequestMessage(tradingSession, acctIds, offerIds,
                requestNumberGenerator, stdlib.nowutc());
    }
}
