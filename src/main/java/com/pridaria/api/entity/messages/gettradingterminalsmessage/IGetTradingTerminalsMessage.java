/*
 * Message interface that exposes the trading terminals it carries as an array, alongside the
 * message type.
 */
package com.pridaria.api.entity.messages.gettradingterminalsmessage;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;

public interface IGetTradingTerminalsMessage extends IMessage {

    public ITradingTerminal[] getTradingTerminals();
}
