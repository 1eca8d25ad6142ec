/*
 * Requests a temporary trading session with login and password by delegating to
 * PdasGetTemporarySessionRequestMessage with an empty token, so the password is sent. A null
 * terminal keeps the trading terminal's URL and sub id, an empty session id selects the EXTRA and
 * TokenKeyRequired entries, and the message flags are 0.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class PdasGetTemporaryTradingSessionRequestMessage {

    public ITransportMessage build(String password, String login, String remoteAppCode, String remoteAppName, ITradingTerminal tradingTerminal, IRequestNumberGenerator requestNumberGenerator, String sessionPool) {
        int messageFlags = 0;
        return new PdasGetTemporarySessionRequestMessage().build(password, "", login, remoteAppCode, remoteAppName, tradingTerminal, null, "","GetTemporaryTradingSession", messageFlags, requestNumberGenerator, sessionPool);
    }
}
