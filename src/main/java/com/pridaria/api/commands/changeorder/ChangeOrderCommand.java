/*
 * Sends a change order request. createTransportMessage passes the session, account id, change
 * request, point size, order type and request number generator to the message factory. The
 * inherited execute then hands that message to the executor.
 */
package com.pridaria.api.commands.changeorder;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.entity.order.request.changeorder.ChangeOrderRequest;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Implementation of the change order command.
 * <p>
 * Sends a change order request with given parameters.
 * </p>
 */
public class ChangeOrderCommand extends SendSingleCommandWithoutResponse {

    protected String accountId;
    protected String orderId;
    protected String orderType;
    protected ChangeOrderRequest changeOrderRequest;
    /**
     * Stays 0.0 unless the builder sets it, and is passed to the factory unchanged.
     */
    protected double pointSize;

    public ChangeOrderCommand() {
        super();

        this.commandName = "ChangeOrderCommand";
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        // Runs inside execute, so the UTC timestamp is taken when the command is sent, not when it
        // is built.
        return this.messageFactory.createChangeOrderRequestMessage(this.tradingSession,
                this.accountId,
                this.changeOrderRequest,
                this.pointSize,
                this.orderType,
                this.requestNumberGenerator,
                stdlib.nowutc());
    }
}
