/*
 * Builds the price-session keep-alive request by passing session, price terminal and request
 * number to the shared message factory; the price keep-alive command returns this factory.
 */
package com.pridaria.api.commands.session.keepalive;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.ITransportMessage;

public class KeepAlivePriceSessionTransportMessageFactory implements IKeepAliveTransportMessageFactory {

    @Override
    public ITransportMessage create(IMessageFactory messageFactory, ISession session, int requestNumber,
        ITerminal priceTerminal) {
        return messageFactory.createKeepAlivePricesRequestMessage(session, priceTerminal, requestNumber);
    }

}
