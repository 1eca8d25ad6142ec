/*
 * Sends a stop order request for an OpenPosition as one command that waits for no response.
 * createTransportMessage passes the stop request, the position, the inherited session and request
 * number generator, and the current UTC time to the message factory.
 */
package com.pridaria.api.commands.sendstoporder;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.order.request.stoplimit.StopOrderRequest;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

public class SendStopOrderForTradeCommand extends SendSingleCommandWithoutResponse {

    protected StopOrderRequest stopOrderRequest;
    /**
     * This is the position the stop request targets; it takes the place of the Order used by the
     * order variant of this command.
     */
    protected OpenPosition openPosition;

    public SendStopOrderForTradeCommand() {
        super();

        this.commandName = "SendStopOrderForTradeCommand";
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        return this.messageFactory
                .createStopOrderForTradeRequestMessage(
                        this.tradingSession,
                        this.stopOrderRequest,
                        this.openPosition,
                        this.requestNumberGenerator,
                        stdlib.nowutc()
                );
    }
}
