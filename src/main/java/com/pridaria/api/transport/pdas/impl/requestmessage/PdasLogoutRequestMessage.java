/*
 * Builds a "BE" message with 924 set to 2 and wraps it as a "Logout" transport message sent to the
 * trading terminal's first URL. Unlike the builders that take a request number, it draws the next
 * number from the generator itself, advancing it once per call. The sub id and the id in 336 both
 * come from the trading terminal.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageSerializer;

public class PdasLogoutRequestMessage extends APdasRequestMessage {

	public ITransportMessage build(ISession session, IRequestNumberGenerator requestNumberGenerator) {
		IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
		PdasMessageSerializer serializer = new PdasMessageSerializer();
		
		ITerminalUrl terminalUrl = session.getTradingTerminal().getUrls()[0];
		
		String sessionId = session.getSessionId();
		// For example, session "S1" with next number 12 gives "S1-12"; this id is sent in both 112
		// and 923.
		String localQID = sessionId + "-" + String.valueOf(requestNumberGenerator.getNextRequestNumber());

        IPdasMessage msg_1 = messageFieldFactory.createMessage("BE");
        msg_1.addChild(messageFieldFactory.createStringField("112", localQID));
        msg_1.addChild(messageFieldFactory.createStringField("336", session.getTradingTerminal().getId()));
        msg_1.addChild(messageFieldFactory.createStringField("35", "BE"));
        msg_1.addChild(messageFieldFactory.createStringField("625", session.getTradingTerminal().getSubId()));
        msg_1.addChild(messageFieldFactory.createStringField("923", localQID));
        // The value 2 here differs from the 1 sent by the temporary-session request and the 9 sent
        // by the SSO-token request in this package.
        msg_1.addChild(messageFieldFactory.createIntField("924", 2));
        msg_1.addChild(messageFieldFactory.createStringField("SID", session.getSessionId()));
            
		return PdasTransportMessage.create("Logout", createRequestUrl(terminalUrl), serializer.serialize(msg_1));
	}
}
