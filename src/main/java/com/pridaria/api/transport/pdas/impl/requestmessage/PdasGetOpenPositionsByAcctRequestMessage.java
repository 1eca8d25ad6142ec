/*
 * Builds the GetOpenPositionsByAcct request for one account. It creates the base message with a
 * QID made of the session id, a dash and the next request number. It fills one 9016 list with an
 * AcctID group and a QID group, adds 9028 set to 44 and the SID field, and serializes the result
 * for the terminal's first URL.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageSerializer;

import java.util.Date;

public class PdasGetOpenPositionsByAcctRequestMessage extends APdasRequestMessage
{
  public ITransportMessage build(ISession session, String accountId, IRequestNumberGenerator requestNumberGenerator, Date creationTime)
  {
    IPdasMessageFieldFactory fieldFactory = new PdasMessageFieldFactory();
    PdasMessageSerializer serializer = new PdasMessageSerializer();
    // The first terminal URL is always used; an empty URL array throws
    // ArrayIndexOutOfBoundsException.
    ITerminalUrl url = session.getTradingTerminal().getUrls()[0];
    // One generator number is consumed per call; session S1 with number 9 gives QID S1-9, used
    // both by createMessage and in the QID group.
    String qid = session.getSessionId() + "-" + requestNumberGenerator.getNextRequestNumber();
    IPdasMessage message = createMessage(fieldFactory, session, creationTime, qid);

    IPdasMessageList requests = fieldFactory.createList("9016");

    IPdasMessageGroup group = fieldFactory.createGroup();
    group.addChild(fieldFactory.createStringField("9017", "AcctID"));
    group.addChild(fieldFactory.createStringField("9018", accountId));
    requests.addChild(group);

    group = fieldFactory.createGroup();
    group.addChild(fieldFactory.createStringField("9017", "QID"));
    group.addChild(fieldFactory.createStringField("9018", qid));
    requests.addChild(group);

    // The list goes in complete and before 9028 and SID; apart from the 9028 value and the message
    // type, the layout matches the GetOrders request.
    message.addChild(requests);
    message.addChild(fieldFactory.createStringField("9028", "44"));
    message.addChild(fieldFactory.createStringField("SID", session.getSessionId()));

    return PdasTransportMessage.create("GetOpenPositionsByAcct", createRequestUrl(url), serializer.serialize(message));
  }
}
