/*
 * Sends a remove-order request for one account ID and one order ID through the inherited
 * single-send flow, which expects no response. RemoveOrderCommandBuilder fills the protected
 * fields and then returns this same object from build().
 */
package com.pridaria.api.commands.removeorder;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Implementation of the "Remove Order Command" logic.
 */
public class RemoveOrderCommand extends SendSingleCommandWithoutResponse {

    protected String accountId;
    protected String orderId;

    public RemoveOrderCommand() {
        super();
        // This is assigned after super() runs, so the simple class name is the value that stays.
        commandName = RemoveOrderCommand.class.getSimpleName();
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        return messageFactory.createRemoveOrderRequestMessage(tradingSession, accountId, orderId, requestNumberGenerator, stdlib.nowutc());
    }
}
