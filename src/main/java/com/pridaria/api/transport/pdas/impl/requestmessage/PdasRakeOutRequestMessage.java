/*
 * Builds a "U54" request and wraps it under the caller-supplied transport name. Its body is a list
 * of name/value groups: three ids fixed at "0", a timeout and a flags value. The URL and sub id
 * default to the given terminal and are overridden by the data-sub-message terminal when one is
 * passed. One request number is drawn per call. The terminal id in the message always comes from
 * the session's trading terminal, not from either terminal argument.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageSerializer;

public class PdasRakeOutRequestMessage extends APdasRequestMessage
{
  public ITransportMessage build(ISession session, int timeOutSeconds, IRequestNumberGenerator requestNumberGenerator, ITerminal terminal,
                                 ITerminal dataSubMessageTerminal, int rakeMessagesFlags, String transportName)
  {
    ITerminalUrl tu = terminal.getUrls()[0];
    String subId = terminal.getSubId();

    // When a data terminal is present, its first URL always replaces the default, but its sub id
    // does so only when non-null and non-empty. For example, a data terminal with sub id "" still
    // overrides the URL but keeps the original terminal's sub id.
    if (dataSubMessageTerminal != null)
    {
      tu = dataSubMessageTerminal.getUrls()[0];
      if ((dataSubMessageTerminal.getSubId() != null) && (stdlib.len(dataSubMessageTerminal.getSubId()) > 0))
        subId = dataSubMessageTerminal.getSubId();
    }

    IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
    PdasMessageSerializer serializer = new PdasMessageSerializer();

    final IPdasMessage mdr = messageFieldFactory.createMessage("U54");

    // Each call consumes one number from the generator, e.g. session "S1" and next number 12 give
    // "S1-12".
    final String QId = session.getSessionId() + "-" + String.valueOf(requestNumberGenerator.getNextRequestNumber());
    mdr.addChild(messageFieldFactory.createStringField("112", QId));
    mdr.addChild(messageFieldFactory.createStringField("336", session.getTradingTerminal().getId()));
    // This helper receives the same QId and factory. It runs after the id and terminal fields and
    // before the type field, so anything it appends sits between them in child order.
    APdasRequestMessage.addSaltedRequestIdIfRequired(session, QId, mdr, messageFieldFactory);

    mdr.addChild(messageFieldFactory.createStringField("35", "U54"));
    mdr.addChild(messageFieldFactory.createStringField("625", subId));

    // Each group pairs a name under "9017" with its value under "9018".
    final IPdasMessageList rog = messageFieldFactory.createList("9016");

    IPdasMessageGroup grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "BrcastID"));
    grp.addChild(messageFieldFactory.createStringField("9018", "0"));
    rog.addChild(grp);

    grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "MsgID"));
    grp.addChild(messageFieldFactory.createStringField("9018", "0"));
    rog.addChild(grp);

    grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "MailID"));
    grp.addChild(messageFieldFactory.createStringField("9018", "0"));
    rog.addChild(grp);

    grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "TimeOut"));
    grp.addChild(messageFieldFactory.createIntField("9018", timeOutSeconds));
    rog.addChild(grp);

    grp = messageFieldFactory.createGroup();
    grp.addChild(messageFieldFactory.createStringField("9017", "MessageFlags"));
    // The int flags are widened to a long field, while the timeout above uses an int field.
    grp.addChild(messageFieldFactory.createLongField("9018", rakeMessagesFlags));
    rog.addChild(grp);

    mdr.addChild(rog);

    mdr.addChild(messageFieldFactory.createStringField("9028", "0"));
    mdr.addChild(messageFieldFactory.createStringField("SID", session.getSessionId()));

    // The same timeout is sent a second time as a top-level field.
    mdr.addChild(messageFieldFactory.createIntField("WaitTime", timeOutSeconds));

    return PdasTransportMessage.create(transportName, createRequestUrl(tu), serializer.serialize(mdr));
  }
}
