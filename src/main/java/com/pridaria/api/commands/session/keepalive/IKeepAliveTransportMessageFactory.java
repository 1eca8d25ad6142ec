package com.pridaria.api.commands.session.keepalive;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.ITransportMessage;

/**
 * A factory for creating KeepAliveTransport objects.
 */
public interface IKeepAliveTransportMessageFactory {

    /**
     * Creates a new KeepAliveTransport object.
     *
     * @param messageFactory the message factory
     * @param session the session
     * @param requestNumber the request number
     * @param priceTerminal the price terminal
     * @return the iKeep alive transport
     */
    public ITransportMessage create(IMessageFactory messageFactory, ISession session, int requestNumber,
            ITerminal priceTerminal);
}
