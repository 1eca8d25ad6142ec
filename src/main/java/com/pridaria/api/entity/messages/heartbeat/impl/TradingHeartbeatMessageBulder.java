/*
 * Fills a TradingHeartbeatMessage from strings; the setters may run in any order, and build
 * returns the same instance typed as HeartbeatMessage.
 */
package com.pridaria.api.entity.messages.heartbeat.impl;

import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.variantCast;

public class TradingHeartbeatMessageBulder extends TradingHeartbeatMessage {

    public void setNumberOfSubscribedSymbols(String numberOfSubscribedSymbols) {
        // Null or zero-length text leaves the count as it was, so on a fresh builder both null and
        // "" keep it at 0; any other text is converted through variantCast.
        if (numberOfSubscribedSymbols != null && stdlib.len(numberOfSubscribedSymbols) > 0) {
            this.numberOfSubscribedSymbols =
                    variantCast.castToInt(variantCast.fromString(numberOfSubscribedSymbols));
        }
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
