/*
 * Builds a "BE" session status request from plain session and user ids rather than an ISession,
 * and wraps it under the caller-supplied transport name. The URL and sub id start from the trading
 * terminal, and a data terminal overrides them as in the rake-out request. It always replaces the
 * URL when present, but replaces the sub id only when that sub id is non-empty. The message is
 * flat, with no lists or groups.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageSerializer;

public class PdasSessionStatusRequestMessage extends APdasRequestMessage
{
  public ITransportMessage build( String sessionId, String userId,
                                  ITradingTerminal tradingTerminal, ITerminal dataSubMessageTerminal,
                                  String transportName, IRequestNumberGenerator requestNumberGenerator)
  {
    ITerminalUrl tu = tradingTerminal.getUrls()[0];
    String subId = tradingTerminal.getSubId();

    if (dataSubMessageTerminal != null)
    {
      tu = dataSubMessageTerminal.getUrls()[0];
      if ((dataSubMessageTerminal.getSubId() != null) && (stdlib.len(dataSubMessageTerminal.getSubId()) > 0))
        subId = dataSubMessageTerminal.getSubId();
    }

    // One number is drawn per call, and the same id, e.g. "S1-9", is written under both "112" and
    // "923".
    final String QId = sessionId + "-" + String.valueOf(requestNumberGenerator.getNextRequestNumber());

    final IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
    final PdasMessageSerializer serializer = new PdasMessageSerializer();

    final IPdasMessage mdr = messageFieldFactory.createMessage("BE");
    mdr.addChild(messageFieldFactory.createStringField("112", QId));
    // The terminal id always comes from the trading terminal, even when the data terminal supplied
    // the URL.
    mdr.addChild(messageFieldFactory.createStringField("336", tradingTerminal.getId()));
    mdr.addChild(messageFieldFactory.createStringField("35", "BE"));
    mdr.addChild(messageFieldFactory.createStringField("553", userId));
    mdr.addChild(messageFieldFactory.createStringField("625", subId));
    mdr.addChild(messageFieldFactory.createStringField("923", QId));
    mdr.addChild(messageFieldFactory.createIntField("924", 0));
    mdr.addChild(messageFieldFactory.createStringField("SID", sessionId));

    return PdasTransportMessage.create(transportName, createRequestUrl(tu), serializer.serialize(mdr));
  }
}
