/*
 * Attaches a limit order to an existing Order and sends it through the inherited single-send flow,
 * which expects no response. SendLimitOrderForOrderCommandBuilder sets both fields and returns
 * this instance from build().
 */
package com.pridaria.api.commands.sendlimitorder;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.request.stoplimit.LimitOrderRequest;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Implementation of the "Send Limit Order" logic.
 */
public class SendLimitOrderForOrderCommand extends SendSingleCommandWithoutResponse {

    protected LimitOrderRequest limitOrderRequest;
    /**
     * The target here is an Order. SendLimitOrderForTradeCommand targets an OpenPosition instead.
     */
    protected Order order;

    public SendLimitOrderForOrderCommand() {
        super();
        commandName = SendLimitOrderForOrderCommand.class.getSimpleName();
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        // Unlike the close and entry commands, this passes no time controller. The timestamp is
        // taken at creation.
        return messageFactory.createLimitOrderForOrderRequestMessage(tradingSession, limitOrderRequest, order, requestNumberGenerator, stdlib.nowutc());
    }

}
