/*
 * Builds the plain trading-session keep-alive request from session and request number alone,
 * ignoring the interface's priceTerminal argument.
 */
package com.pridaria.api.commands.session.keepalive;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.ITransportMessage;

public class KeepAliveTradingSessionTransportMessageFactory implements IKeepAliveTransportMessageFactory {

    @Override
    public ITransportMessage create(IMessageFactory messageFactory, ISession session, int requestNumber,
        ITerminal priceTerminal) {
        // No terminal is passed on, so any priceTerminal value, null included, has no effect.
        return messageFactory.createKeepAliveRequestMessage(session, requestNumber);
    }

}
