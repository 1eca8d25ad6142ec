/*
 * Turns a close-all-positions request and its per-position descriptors into one transport message
 * for the inherited single-send flow, which expects no response.
 * SendCloseAllPositionsCommandBuilder sets the protected fields, and build() returns this same
 * instance.
 */
package com.pridaria.api.commands.sendcloseallpositions;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsRequest;
import com.pridaria.api.entity.order.request.closeallpositions.ClosePositionDescriptor;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Implementation of the "Close all positions" logic.
 */
public class SendCloseAllPositionsCommand extends SendSingleCommandWithoutResponse {

    protected CloseAllPositionsRequest closeAllPositionsRequest;
    /**
     * The factory receives this as a single array next to the request. It stays null if the
     * builder's setClosePositionDescriptor is never called.
     */
    protected ClosePositionDescriptor[] descriptors;
    protected ITimeController timeController;

    public SendCloseAllPositionsCommand() {
        super();
        commandName = SendCloseAllPositionsCommand.class.getSimpleName();
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        // The UTC timestamp is read here, when the message is created, not when the command is
        // built.
        return messageFactory.createCloseAllPositionsMessage(tradingSession, closeAllPositionsRequest, descriptors, requestNumberGenerator, stdlib.nowutc(), timeController);
    }
}
