/*
 * Builds a flat type "1" request aimed at the data terminal and wraps it under the caller-supplied
 * transport name.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageSerializer;

public class PdasTestRequestMessage extends APdasRequestMessage
{

  /**
   * The data terminal is required here: its first URL and sub id are used with no fallback, so a
   * null terminal throws NullPointerException. The caller supplies the request number instead of a
   * generator, e.g. session "S1" and number 4 give "S1-4".
   */
  public ITransportMessage build( ISession session, ITerminal dataSubMessageTerminal, int requestNumber, String transportName)
  {
    ITerminalUrl tu = dataSubMessageTerminal.getUrls()[0];
    String subId = dataSubMessageTerminal.getSubId();

    final IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
    final PdasMessageSerializer serializer = new PdasMessageSerializer();

    final IPdasMessage mdr = messageFieldFactory.createMessage("1");

    final String QId = session.getSessionId() + "-" + String.valueOf(requestNumber);
    mdr.addChild(messageFieldFactory.createStringField("112", QId));
    // The terminal id field still comes from the session's trading terminal, not from the data
    // terminal.
    mdr.addChild(messageFieldFactory.createStringField("336", session.getTradingTerminal().getId()));
    // As in the rake-out request, this runs with the same QId between the terminal id field and
    // the type field.
    APdasRequestMessage.addSaltedRequestIdIfRequired(session, QId, mdr, messageFieldFactory);
    mdr.addChild(messageFieldFactory.createStringField("35", "1"));
    mdr.addChild(messageFieldFactory.createStringField("625", subId));
    mdr.addChild(messageFieldFactory.createStringField("SID", session.getSessionId()));

    return PdasTransportMessage.create(transportName, createRequestUrl(tu), serializer.serialize(mdr));
  }
}
