/*
 * Supplies the shared header that batch request builders start from before they add their command,
 * item list and trailing fields.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.utils.TimeStamp;

import java.util.Date;

/**
 * Base class for all batch request messages
 */
public class APdasBatchRequestMessage extends APdasRequestMessage {
	/**
	 * A window size of 0 or less leaves out "1385". The same request ID is written to both "112"
	 * and "262". The optional checksum field is added between "336" and "35". The timestamp is
	 * built from dateFrom, and "625" takes the terminal's sub ID.
	 */
	protected static IPdasMessage createBatchMessage(int nWindowSize, IPdasMessageFieldFactory factory, ISession session, Date dateFrom, String strRequestId) {
		IPdasMessage msg = factory.createMessage("U54.Batch.Req");
		msg.addChild(factory.createStringField("112", strRequestId));
		if (nWindowSize > 0) msg.addChild(factory.createIntField("1385", nWindowSize));
		msg.addChild(factory.createStringField("262", strRequestId));
		msg.addChild(factory.createStringField("336", session.getTradingTerminal().getId()));
		APdasRequestMessage.addSaltedRequestIdIfRequired(session, strRequestId, msg, factory);
		msg.addChild(factory.createStringField("35", "U54.Batch.Req"));
		msg.addChild(factory.createStringField("372", "U54"));
		msg.addChild(factory.createStringField("60", TimeStamp.create(dateFrom).getTimeStampString()));
		msg.addChild(factory.createStringField("625", session.getTradingTerminal().getSubId()));
		return msg;
	}
}
