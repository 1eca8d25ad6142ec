/*
 * Requests the orders of one account, handing the trading session, that account id, the request
 * number generator and the current UTC time to the message factory whenever createTransportMessage
 * runs.
 */
package com.pridaria.api.commands.getordersbyacct;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Command inherits from SendSingleCommandWithoutResponse
 */
public class GetOrdersCommand extends SendSingleCommandWithoutResponse
{
    protected String acctId;

    public GetOrdersCommand()
    {
        super();

        commandName = "GetOrdersCommand";
    }

    /**
     * Create ITransportMessage
     */
    @Override
    protected ITransportMessage createTransportMessage()
    {
        return messageFactory.createGetOrdersRequestMessage(tradingSession, acctId, requestNumberGenerator, stdlib.nowutc());
    }
}
