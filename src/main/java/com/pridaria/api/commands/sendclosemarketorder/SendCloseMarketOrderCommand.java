/*
 * Builds a close-market-order message for one open position and sends it through the inherited
 * single-send flow, which expects no response. SendCloseMarketOrderCommandBuilder fills these
 * fields and returns this instance from build().
 */
package com.pridaria.api.commands.sendclosemarketorder;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.order.request.closemarketorder.CloseMarketOrderRequest;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Implementation of the "Close market order" logic.
 */
public class SendCloseMarketOrderCommand extends SendSingleCommandWithoutResponse {

    protected CloseMarketOrderRequest closeMarketOrderRequest;
    protected OpenPosition openPosition;
    /**
     * clientRate and pointSize are primitive doubles, so each stays 0.0 unless the builder sets
     * it.
     */
    protected double clientRate;
    protected double pointSize;
    protected ITimeController timeController;

    public SendCloseMarketOrderCommand() {
        super();
        commandName = SendCloseMarketOrderCommand.class.getSimpleName();
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        // Both rate values go in as plain doubles, so the factory's argument order must be kept as
        // written.
        return messageFactory.createCloseMarketOrderRequestMessage(tradingSession, closeMarketOrderRequest, clientRate, pointSize, openPosition, requestNumberGenerator, stdlib.nowutc(), timeController);
    }
}
