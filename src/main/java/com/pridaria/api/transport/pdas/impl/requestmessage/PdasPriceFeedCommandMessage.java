/*
 * Builds the serialized price feed subscription request for one terminal and a set of instruments,
 * and wraps it as a transport message named "PriceFeedCommand". A new field factory and serializer
 * are made on every call, so nothing is shared between builds. The "V" message starts with a
 * repeating list holding one group per instrument. Scalar fields from the descriptor follow, then
 * a terminal and sub id group, then the session id. The target URL is the terminal's first URL
 * passed through the inherited createRequestUrl.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.commands.pricefeedcommand.PriceFeedCommandDescriptor;
import com.pridaria.api.entity.instrument.InstrumentDescriptor;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageSerializer;

public class PdasPriceFeedCommandMessage extends APdasRequestMessage
{
  public ITransportMessage build( ISession session, ITerminal terminal, InstrumentDescriptor[] instruments,
                                  PriceFeedCommandDescriptor descr, int seqNumber)
  {
    // The descriptor flag is sent as the literal text "true" or "false", not as a boolean field.
    final String fxcmIncludeWeekends = descr.getFxcmIncludeWeekends() ? "true" : "false";

    final IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
    final PdasMessageSerializer serializer = new PdasMessageSerializer();

    // Only the first URL is used, so the terminal must expose at least one or the index throws
    // ArrayIndexOutOfBoundsException.
    final ITerminalUrl tu = terminal.getUrls()[0];

    // The request id is the session id and the caller's sequence number joined by a dash, e.g.
    // session "S1" and seqNumber 7 give "S1-7". No generator is used here, so keeping ids unique
    // is up to the caller.
    final String QId = session.getSessionId() + "-" + String.valueOf(seqNumber);

    final IPdasMessage mdr = messageFieldFactory.createMessage("V");
    final IPdasMessageList nog = messageFieldFactory.createList("146");

    // Adds one group per instrument in array order; an empty array still adds the list, with no
    // groups. The offer id string is converted to an int through variantCast, so a non-numeric
    // offer id depends on how that conversion behaves.
    for (int i = 0; i <= instruments.length - 1; i++)
    {
      final IPdasMessageGroup grp = messageFieldFactory.createGroup();
      grp.addChild(messageFieldFactory.createStringField("55", instruments[i].getSymbol()));
      grp.addChild(messageFieldFactory.createIntField("9000", variantCast.fromString(instruments[i].getOfferId()).asInt()));
      grp.addChild(messageFieldFactory.createIntField("9001", 0));

      nog.addChild(grp);
    }

    mdr.addChild(nog);

    mdr.addChild(messageFieldFactory.createStringField("262", QId));
    mdr.addChild(messageFieldFactory.createStringField("263", descr.getSubscriptionRequestType()));
    mdr.addChild(messageFieldFactory.createIntField("264", descr.getMarketDepth()));
    mdr.addChild(messageFieldFactory.createIntField("265", descr.getMdUpdateType()));

    // This list is added with no children.
    mdr.addChild(messageFieldFactory.createList("267"));

    mdr.addChild(messageFieldFactory.createStringField("336", terminal.getId()));
    mdr.addChild(messageFieldFactory.createStringField("35", "V"));

    // The terminal id and sub id are sent twice: inside this single-group list and again as
    // top-level fields.
    final IPdasMessageList rog = messageFieldFactory.createList("386");
    final IPdasMessageGroup rgrp = messageFieldFactory.createGroup();
    rgrp.addChild(messageFieldFactory.createStringField("336", terminal.getId()));
    rgrp.addChild(messageFieldFactory.createStringField("625", terminal.getSubId()));
    rog.addChild(rgrp);

    mdr.addChild(rog);

    mdr.addChild(messageFieldFactory.createStringField("625", terminal.getSubId()));
    mdr.addChild(messageFieldFactory.createStringField("9011", descr.getFxcmTimingInterval()));
    mdr.addChild(messageFieldFactory.createStringField("9072", descr.getFxcmDasMessagePriceStream()));
    mdr.addChild(messageFieldFactory.createStringField("9075", descr.getFxcmTimingIntervalEx()));
    mdr.addChild(messageFieldFactory.createStringField("9100", fxcmIncludeWeekends));
    mdr.addChild(messageFieldFactory.createStringField("SID", session.getSessionId()));

    return PdasTransportMessage.create("PriceFeedCommand", createRequestUrl(tu), serializer.serialize(mdr));
  }
}
