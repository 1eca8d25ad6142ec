/*
 * Sends an OCO order request as one command that waits for no response. The builder subclass fills
 * the protected fields. createTransportMessage passes them, with the inherited session, message
 * factory and request number generator, to the factory in a single call.
 */
package com.pridaria.api.commands.sendocoorder;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequest;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

public class SendOcoOrderCommand extends SendSingleCommandWithoutResponse {

    /**
     * The four arrays go to the factory unchanged, with no copy or length check here, so editing
     * an array after setting it changes what is sent.
     */
    protected EntryOrderRequest[] entryOrderRequests;
    protected String[] sides;
    protected double[] clientRates;
    protected double[] pointSizes;
    protected ITimeController timeController;

    public SendOcoOrderCommand() {
        super();

        this.commandName = "SendOcoOrderCommand";
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        // The timestamp comes from stdlib.nowutc() each time this runs, not from when the fields
        // were set.
        return this.messageFactory
                .createOcoOrderRequestMessage(
                        this.tradingSession,
                        this.entryOrderRequests,
                        this.sides,
                        this.clientRates,
                        this.pointSizes,
                        this.requestNumberGenerator,
                        stdlib.nowutc(),
                        this.timeController
                );
    }
}
