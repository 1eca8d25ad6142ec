package com.pridaria.api.commands.getpricehistory.pdas.request;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.entity.pricehistory.PriceHistoryRequest;
import com.pridaria.api.entity.session.PriceTerminalData;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * <p>GetPriceHistory</p>
 * <p>Command which can be used for retrieving price history of instruments</p>
 * Request - GetPriceHistoryRequest
 */
public class GetPriceHistoryCommand extends SendSingleCommandWithoutResponse {

    /**
     * Price terminal data for which need to request price history
     */
    protected PriceTerminalData priceTerminalData;

    /**
     * Price history request data
     */
    protected PriceHistoryRequest priceHistoryRequest;

    /**
     * Request number
     */
    protected int requestNumber;

    /**
     * Constructor of the class
     */
    public GetPriceHistoryCommand() {
        // The name identifies this command; the message itself is built from the fields the
        // builder sets.
        this.commandName = "GetPriceHistoryCommand";
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        // Fields are read only when the message is created, so any left unset go to the factory as
        // null, or 0 for requestNumber. The UTC timestamp is taken at that moment, not when the
        // command was configured.
        return this.messageFactory.createGetPriceHistoryRequestMessage(
                this.priceTerminalData,
                this.priceHistoryRequest,
                this.requestNumber,
                stdlib.nowutc());
    }

}
