/*
 * Builder that turns the symbol count from text into an int and stores the checksum and request id
 * as given; build returns the same object.
 */
package com.pridaria.api.entity.messages.heartbeat.impl;

import com.pridaria.api.luaxstdlib.variantCast;

public class HeartbeatMessageBuilder extends HeartbeatMessage {

    public void setNumberOfSubscribedSymbols(String numberOfSubscribedSymbols) {
        // The text goes through variantCast.fromString and then castToInt, with no null or empty
        // check here, unlike the trading builder.
        this.numberOfSubscribedSymbols = variantCast.castToInt(variantCast.fromString(numberOfSubscribedSymbols));
    }

    public void setSubscribedSymbolsCheckSum(String subscribedSymbolsCheckSum) {
        this.subscribedSymbolsCheckSum = subscribedSymbolsCheckSum;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public HeartbeatMessage build() {
        return this;
    }

}
