package com.pridaria.api.commands.instrumentsubscribing;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * <p>InstrumentSubscribing</p>
 * <p>Command which can be used for subscribing/unsubscribing on market data for the specified instruments</p>
 * Request - InstrumentSubscribingRequest
 */
public class InstrumentSubscribingCommand extends SendSingleCommandWithoutResponse {

    /**
     * Instrument Offer Id
     */
    protected String[] offerIds;

    /**
     * Flag which set command (Subscribe/Unsubscribe)
     */
    protected boolean toSubscribe;

    /**
     * Request number 
     */
    protected int requestNumber;

    /**
     * Constructor of the class
     */
    public InstrumentSubscribingCommand() {
        this.commandName = "InstrumentSubscribingCommand";
        // With these defaults an unconfigured command sends an unsubscribe request with a null
        // offerIds array and request number 0.
        this.toSubscribe = false;
        this.offerIds = null;
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        // offerIds is read only here, at message creation.
        return this.messageFactory.createInstrumentSubscribingRequestMessage(this.tradingSession, this.offerIds,
                this.toSubscribe, this.requestNumber, stdlib.nowutc());
    }

}
