/*
 * Builds a "BE" request for a single sign-on token on the session's trading terminal and wraps it
 * as a "GetSsoToken" transport message sent to that terminal's first URL. List 9016 carries
 * name/value groups (9017 name, 9018 value) with the application code and, optionally, a provider.
 * The request id is the session id, a dash and the caller's request number, and it is sent in 923.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageSerializer;
import com.pridaria.api.utils.TimeStamp;

import java.util.Date;

public class PdasGetSsoTokenRequestMessage extends APdasRequestMessage {

	public ITransportMessage build(ISession session, String forexConnectId, String providerName, int requestNumber, Date timeNow) {

		ITradingTerminal tradingTerminal =  session.getTradingTerminal();

		IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
		PdasMessageSerializer serializer = new PdasMessageSerializer();
		
		// Only the first URL of the trading terminal is used; an empty array throws.
		ITerminalUrl terminalUrl = session.getTradingTerminal().getUrls()[0];
		
		String sessionId = session.getSessionId();
		String localQID = sessionId + "-"+String.valueOf(requestNumber);
		
		//35
        IPdasMessage msg_1 = messageFieldFactory.createMessage("BE");
        msg_1.addChild(messageFieldFactory.createStringField("336", tradingTerminal.getId()));
        msg_1.addChild(messageFieldFactory.createStringField("35", "BE"));
        // Fields 553 and 554 carry the login and password in the temporary-session request of this
        // package; here both are sent as empty strings.
        msg_1.addChild(messageFieldFactory.createStringField("553", ""));
        msg_1.addChild(messageFieldFactory.createStringField("554", ""));
        msg_1.addChild(messageFieldFactory.createStringField("60", TimeStamp.create(timeNow).getTimeStampString()));
        msg_1.addChild(messageFieldFactory.createStringField("625", tradingTerminal.getSubId()));
        // 9016
        IPdasMessageList lst_1 = messageFieldFactory.createList("9016");
        	IPdasMessageGroup grp_1_1 = messageFieldFactory.createGroup();
        	grp_1_1.addChild(messageFieldFactory.createStringField("9017", "aRemoteAppCode"));
        	grp_1_1.addChild(messageFieldFactory.createStringField("9018", forexConnectId));
        	lst_1.addChild(grp_1_1);
            // A null or empty provider name skips this group, leaving the list with only the
            // application-code entry.
            if (providerName != null && !providerName.equals("")){
        	IPdasMessageGroup grp_1_2 = messageFieldFactory.createGroup();
            grp_1_2.addChild(messageFieldFactory.createStringField("9017", "Provider"));
            grp_1_2.addChild(messageFieldFactory.createStringField("9018", providerName));
        	lst_1.addChild(grp_1_2);
            }
        msg_1.addChild(lst_1);
        msg_1.addChild(messageFieldFactory.createStringField("923", localQID));
        // Field 924 is 9 here, while the temporary-session request in this package sends 1 and the
        // logout request sends 2.
        msg_1.addChild(messageFieldFactory.createIntField("924", 9));
        msg_1.addChild(messageFieldFactory.createStringField("SID",session.getSessionId()));
            
		return PdasTransportMessage.create("GetSsoToken", createRequestUrl(terminalUrl), serializer.serialize(msg_1));
	}
}
