/*
 * Sends a market order request as one command that waits for no response. createTransportMessage
 * forwards the request, client rate, point size, time controller, the inherited session and
 * request number generator, and the current UTC time to the message factory.
 */
package com.pridaria.api.commands.sendtruemarketorder;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.order.request.marketorder.MarketOrderRequest;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

public class SendTrueMarketOrderCommand extends SendSingleCommandWithoutResponse {

    protected MarketOrderRequest marketOrderRequest;
    /**
     * These are primitive doubles, so a rate or point size that was never set reaches the factory
     * as 0.0 instead of null.
     */
    protected double clientRate;
    protected double pointSize;
    protected ITimeController timeController;

    public SendTrueMarketOrderCommand() {
        super();

        this.commandName = "SendTrueMarketOrderCommand";
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        return this.messageFactory
                .createTrueMarketOrderRequestMessage(
                        this.tradingSession,
                        this.marketOrderRequest,
                        this.clientRate,
                        this.pointSize,
                        this.requestNumberGenerator,
                        stdlib.nowutc(),
                        this.timeController
                );
    }
}
