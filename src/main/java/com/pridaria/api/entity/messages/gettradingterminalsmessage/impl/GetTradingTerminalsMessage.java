/*
 * Holds an array of trading terminals, null until the builder subclass sets it, under the type
 * "GetTradingTerminals".
 */
package com.pridaria.api.entity.messages.gettradingterminalsmessage.impl;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.gettradingterminalsmessage.IGetTradingTerminalsMessage;

public class GetTradingTerminalsMessage implements IGetTradingTerminalsMessage {

    protected ITradingTerminal[] tradingTerminals;

    public GetTradingTerminalsMessage() {
    }

    @Override
    public ITradingTerminal[] getTradingTerminals() {
        // Returns the stored array reference directly, so changes a caller makes to its elements
        // show up in this message.
        return tradingTerminals;
    }

    @Override
    public String getType() {
        return "GetTradingTerminals";
    }
}
