/*
 * Attaches a limit order to an open position and sends it through the inherited single-send flow,
 * which expects no response. SendLimitOrderForTradeCommandBuilder sets the request and position,
 * then returns this instance from build().
 */
package com.pridaria.api.commands.sendlimitorder;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.order.request.stoplimit.LimitOrderRequest;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Implementation of the "Send Limit order For Trade" logic.
 */
public class SendLimitOrderForTradeCommand extends SendSingleCommandWithoutResponse {

    protected LimitOrderRequest limitOrderRequest;
    /**
     * The target here is a position, not an Order, which is how this command differs from
     * SendLimitOrderForOrderCommand.
     */
    protected OpenPosition openPosition;

    public SendLimitOrderForTradeCommand() {
        super();
        commandName = SendLimitOrderForTradeCommand.class.getSimpleName();
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        // No time controller is passed. The UTC timestamp is read when this message is created.
        return messageFactory.createLimitOrderForTradeRequestMessage(tradingSession, limitOrderRequest, openPosition, requestNumberGenerator, stdlib.nowutc());
    }
}
