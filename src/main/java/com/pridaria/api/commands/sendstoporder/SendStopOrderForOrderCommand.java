/*
 * Sends a stop order request for a given Order as one command that waits for no response.
 * createTransportMessage hands the stop request, the order, the inherited session and request
 * number generator, and the current UTC time to the message factory.
 */
package com.pridaria.api.commands.sendstoporder;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.request.stoplimit.StopOrderRequest;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

public class SendStopOrderForOrderCommand extends SendSingleCommandWithoutResponse {
    protected StopOrderRequest stopOrderRequest;
    /**
     * This is the Order that the stop request is sent for, and it is set only through the builder.
     */
    protected Order order;

    public SendStopOrderForOrderCommand() {
        super();

        this.commandName = "SendStopOrderForOrderCommand";
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        return this.messageFactory
                .createStopOrderForOrderRequestMessage(
                        this.tradingSession,
                        this.stopOrderRequest,
                        this.order,
                        this.requestNumberGenerator,
                        stdlib.nowutc()
                );
    }
}
