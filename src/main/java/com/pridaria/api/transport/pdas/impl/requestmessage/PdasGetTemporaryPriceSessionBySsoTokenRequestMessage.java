/*
 * Requests a temporary price session authenticated by an SSO token by delegating to
 * PdasGetTemporarySessionRequestMessage. It passes an empty password, message flags 1022 and the
 * command "GetTemporaryPriceSession", and forwards the caller's terminal and session id unchanged.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class PdasGetTemporaryPriceSessionBySsoTokenRequestMessage {

    public ITransportMessage build(String ssoToken, String login, String remoteAppCode, String remoteAppName, ITradingTerminal tradingTerminal, ITerminal terminal, String sessionId, IRequestNumberGenerator requestNumberGenerator, String sessionPool) {
        // The delegate sends this password only when ssoToken is empty; a non-empty token goes in
        // 556 instead.
        String password = "";
        int messageFlags = 1022;
        return new PdasGetTemporarySessionRequestMessage().build(password, ssoToken, login, remoteAppCode, remoteAppName, tradingTerminal, terminal, sessionId, "GetTemporaryPriceSession", messageFlags, requestNumberGenerator, sessionPool);

	}
}
