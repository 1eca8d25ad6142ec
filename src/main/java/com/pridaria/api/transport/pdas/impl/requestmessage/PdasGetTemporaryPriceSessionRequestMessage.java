/*
 * Requests a temporary price session with login and password by delegating to
 * PdasGetTemporarySessionRequestMessage, using message flags 1022 and the command
 * "GetTemporaryPriceSession".
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class PdasGetTemporaryPriceSessionRequestMessage {

    public ITransportMessage build(String password, String login, String remoteAppCode, String remoteAppName, ITradingTerminal tradingTerminal, String sessionId, IRequestNumberGenerator requestNumberGenerator, String sessionPool) {
        int messageFlags = 1022;
        // The empty token makes the delegate send the password. The trading terminal's first price
        // terminal supplies the URL, and also the sub id when that sub id is non-empty; an empty
        // price-terminal array throws here.
        return new PdasGetTemporarySessionRequestMessage().build(password, "", login, remoteAppCode, remoteAppName, tradingTerminal, tradingTerminal.getPriceTerminals()[0], sessionId, "GetTemporaryPriceSession", messageFlags, requestNumberGenerator, sessionPool);
   	}

}
