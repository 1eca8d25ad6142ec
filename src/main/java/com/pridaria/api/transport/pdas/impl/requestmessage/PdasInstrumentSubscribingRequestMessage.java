/*
 * Builds a request that subscribes a list of symbols and wraps it as an "InstrumentSubscribing"
 * transport message sent to the trading terminal's first URL. The message is started by the
 * inherited createMessage, which receives the session, time stamp and local request id (session
 * id, dash, request number). List 9016 then carries the joined symbol list and the request id
 * again. Field 9028 "161" and the session id follow.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.entity.messages.data.terminals.ITerminalUrl;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.impl.PdasMessageSerializer;

import java.util.Date;

public class PdasInstrumentSubscribingRequestMessage extends APdasRequestMessage {

	public ITransportMessage build(ISession session, String[] symbols, boolean tickData, int requestNumber, Date timeStamp) {
		// One market-data type is chosen for the whole call, "T" when tickData is true and "D"
		// otherwise, and applied to every symbol.
		String mdTypes = tickData ? "T" : "D";

		IPdasMessageFieldFactory messageFieldFactory = new PdasMessageFieldFactory();
		PdasMessageSerializer serializer = new PdasMessageSerializer();

		ITerminalUrl terminalUrl = session.getTradingTerminal().getUrls()[0];

		String sessionId = session.getSessionId();
		String localQID = sessionId + "-" + String.valueOf(requestNumber);

        IPdasMessage msg_1 = createMessage(messageFieldFactory, session, timeStamp, localQID);
        IPdasMessageList lst_1 = messageFieldFactory.createList("9016");

        // Each entry has the form "symbol,type;"
        String symbolsStr = "";
        // For example, symbols {"A","B"} without tick data give "A,D;B,D;", with a trailing
        // semicolon; an empty array gives "".
        for (int i = 0; i <= symbols.length - 1; i++)
        {
            symbolsStr += symbols[i];
            symbolsStr += ",";
            symbolsStr += mdTypes;
            symbolsStr += ";";
        }
        
        IPdasMessageGroup grp_1_1 = messageFieldFactory.createGroup();
        grp_1_1.addChild(messageFieldFactory.createStringField("9017", "SUBSCR_LST"));
        grp_1_1.addChild(messageFieldFactory.createStringField("9018", symbolsStr));
        lst_1.addChild(grp_1_1);
        // The local request id is repeated here as a QID entry inside the list.
        IPdasMessageGroup grp_1_2 = messageFieldFactory.createGroup();
        grp_1_2.addChild(messageFieldFactory.createStringField("9017", "QID"));
        grp_1_2.addChild(messageFieldFactory.createStringField("9018", localQID));
        lst_1.addChild(grp_1_2);
        msg_1.addChild(lst_1);

        msg_1.addChild(messageFieldFactory.createStringField("9028", "161"));
        msg_1.addChild(messageFieldFactory.createStringField("SID", sessionId));
            
		return PdasTransportMessage.create("InstrumentSubscribing", createRequestUrl(terminalUrl), serializer.serialize(msg_1));
	}
}
