/*
 * Sends an entry order through the inherited single-send flow, which expects no response. The
 * request, side, rate, point size and time controller go to the factory together.
 * SendEntryOrderCommandBuilder fills the fields, and build() returns this object.
 */
package com.pridaria.api.commands.sendentryorder;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequest;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Implementation of the "Send Entry Order" logic.
 */
public class SendEntryOrderCommand extends SendSingleCommandWithoutResponse {

    protected EntryOrderRequest entryOrderRequest;
    /**
     * side is a plain String passed straight to the factory, and nothing here checks its value.
     */
    protected String side;
    protected double clientRate;
    protected double pointSize;
    protected ITimeController timeController;

    public SendEntryOrderCommand() {
        super();
        commandName = SendEntryOrderCommand.class.getSimpleName();
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        // clientRate and pointSize are both doubles, so swapping them would still compile. Keep
        // this argument order.
        return messageFactory.createEntryOrderRequestMessage(tradingSession, entryOrderRequest, side, clientRate, pointSize, requestNumberGenerator, stdlib.nowutc(), timeController);
    }
}
