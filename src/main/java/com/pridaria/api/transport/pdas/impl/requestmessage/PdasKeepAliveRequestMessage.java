/*
 * Builds a "U54" message for a given terminal and wraps it under the transport type chosen by the
 * caller. The URL and sub id come from the passed terminal, while field 336 takes the trading
 * terminal's id. The id in 112 is the session id, a dash and the request number. That same id is
 * passed to addSaltedRequestIdIfRequired before the remaining fixed fields.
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

public class PdasKeepAliveRequestMessage extends APdasRequestMessage {

	public ITransportMessage build(ISession session, ITerminal terminal, int requestNumber, String transportMessageType) {
		ITerminalUrl terminalUrl = terminal.getUrls()[0];
		// The terminal's sub id is used as it is, without the fallback to the trading terminal
		// that the temporary-session builder applies.
		String subId = terminal.getSubId();

		IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
		PdasMessageSerializer serializer = new PdasMessageSerializer();
		
		IPdasMessage msg = messageFieldFactory.createMessage("U54");
		String QID = session.getSessionId() + "-" + String.valueOf(requestNumber);
		msg.addChild(messageFieldFactory.createStringField("112", QID));
		msg.addChild(messageFieldFactory.createStringField("336", session.getTradingTerminal().getId()));
		// Any field this call adds becomes a child after 336 and before 35, so moving the call
		// changes the order of the message's children.
		addSaltedRequestIdIfRequired(session, QID, msg, messageFieldFactory);
		msg.addChild(messageFieldFactory.createStringField("35", "U54"));
		msg.addChild(messageFieldFactory.createStringField("625", subId));
		msg.addChild(messageFieldFactory.createStringField("9028", "37"));
		msg.addChild(messageFieldFactory.createStringField("SID", session.getSessionId()));
		
		return PdasTransportMessage.create(transportMessageType, createRequestUrl(terminalUrl), serializer.serialize(msg));
	}	
}
