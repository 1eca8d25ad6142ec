/*
 * Builds the remove-order request for one order and account and sends it to the session's trading
 * terminal under the transport name "RemoveOrder". The header comes from the inherited
 * createMessage, given the local time and the request id. The body is a list of three name/value
 * groups: the order id, the account id and the request id again. One request number is drawn from
 * the generator per call.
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

public class PdasRemoveOrderRequestMessage extends APdasRequestMessage
{
  public ITransportMessage build( ISession session, String accountId, String orderId,
                                  IRequestNumberGenerator rn, Date localTime)
  {
    final IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
    final PdasMessageSerializer serializer = new PdasMessageSerializer();
    // Always targets the first URL of the session's trading terminal; there is no data-terminal
    // override here.
    final ITerminalUrl tu = session.getTradingTerminal().getUrls()[0];

    // The id is drawn before createMessage so the same value, e.g. "S1-3", reaches both the header
    // call and the "QID" group.
    final String QId = session.getSessionId() + "-" + String.valueOf(rn.getNextRequestNumber());

    final IPdasMessage mdr = createMessage(messageFieldFactory, session, localTime, QId);
    final IPdasMessageList rog = messageFieldFactory.createList("9016");

    IPdasMessageGroup grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "OrderID"));
    grp.addChild(messageFieldFactory.createStringField("9018", orderId));
    rog.addChild(grp);

    grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "AcctID"));
    grp.addChild(messageFieldFactory.createStringField("9018", accountId));
    rog.addChild(grp);

    grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "QID"));
    grp.addChild(messageFieldFactory.createStringField("9018", QId));
    rog.addChild(grp);

    mdr.addChild(rog);

    // This is a fixed value for this request kind; the stop/limit builder sends "34" in the same
    // field.
    mdr.addChild(messageFieldFactory.createStringField("9028", "19"));
    mdr.addChild(messageFieldFactory.createStringField("SID", session.getSessionId()));

    return PdasTransportMessage.create("RemoveOrder", createRequestUrl(tu), serializer.serialize(mdr));
  }
}
