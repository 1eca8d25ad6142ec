/*
 * Supplies the trading heartbeat for the inherited heartbeat reader: createMessage copies the
 * request id, subscribed-symbol count and subscribed-symbols checksum onto a trading heartbeat
 * builder and returns the built message.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.heartbeat.IHeartbeatMessage;
import com.pridaria.api.entity.messages.heartbeat.impl.TradingHeartbeatMessageBulder;

/*
<m t="{0">
    <f n="267" t="i">1"</f>
    <f n="45" t="i">4{{randnum19}}"</f>
</m>
 */
public class TradingHeartbeatFxmsgReader extends HeartbeatFxmsgReader {
    /**
     * All three values are passed on as strings, without parsing.
     */
    @Override
    protected IHeartbeatMessage createMessage(String numberOfSubscribedSymbols, String subscribedSymbolsCheckSum, String requestId) {
        TradingHeartbeatMessageBulder message = new TradingHeartbeatMessageBulder();
        message.setRequestId(requestId);
        message.setNumberOfSubscribedSymbols(numberOfSubscribedSymbols);
        message.setSubscribedSymbolsCheckSum(subscribedSymbolsCheckSum);
        return message.build();
    }
}
