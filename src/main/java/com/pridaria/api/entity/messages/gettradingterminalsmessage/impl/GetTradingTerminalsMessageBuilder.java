/*
 * Stores the caller's array reference as given and returns itself from build, typed as the
 * terminals interface, so the message and the caller share that array.
 */
package com.pridaria.api.entity.messages.gettradingterminalsmessage.impl;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.gettradingterminalsmessage.IGetTradingTerminalsMessage;

public class GetTradingTerminalsMessageBuilder extends GetTradingTerminalsMessage {

    public void setTradingTerminals(ITradingTerminal[] tradingTerminals) {
        this.tradingTerminals = tradingTerminals;
    }

    public IGetTradingTerminalsMessage build() {
        return this;
    }
}
