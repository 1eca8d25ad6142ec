/*
 * Acts as a template for a single, non-batch data request. build creates the base message and a
 * "9016" filter list. The list holds a TraderID filter first, then any groups from
 * getAdditionalGroups, and the QID filter last. The command and SID follow the list. Subclasses
 * shape the request through the getCommand, getTransportMessageType and getAdditionalGroups hooks.
 * build stores the generator on the instance before it draws a number, because getRequestNumber
 * reads it from that field.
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

public class APdasGetDataRequestMessage extends APdasRequestMessage {
	/**
	 * Assigned on every build call and read only through getRequestNumber; it stays null until
	 * build has run at least once, so getRequestNumber throws a NullPointerException if called
	 * earlier.
	 */
	protected IRequestNumberGenerator requestNumberGenerator;
	
	public ITransportMessage build(ISession iSession, IRequestNumberGenerator iRequestNumberGenerator, Date dateFrom) {
		this.requestNumberGenerator = iRequestNumberGenerator;
		IPdasMessageFieldFactory iPdasMessageFieldFactory = new PdasMessageFieldFactory();
		PdasMessageSerializer pdasMessageSerializer = new PdasMessageSerializer();
		ITerminalUrl iTerminalUrl = iSession.getTradingTerminal().getUrls()[0];
		// One number is drawn per build and shared by field "112" and the QID filter value.
		String strRequestId = iSession.getSessionId() + "-" + getRequestNumber();
		IPdasMessage msg = APdasRequestMessage.createMessage(iPdasMessageFieldFactory, iSession, dateFrom, strRequestId);
		IPdasMessageList filterCollection = iPdasMessageFieldFactory.createList("9016");
		IPdasMessageGroup filterCollectionElem0 = iPdasMessageFieldFactory.createGroup();
		filterCollectionElem0.addChild(iPdasMessageFieldFactory.createStringField("9017", "TraderID"));
		filterCollectionElem0.addChild(iPdasMessageFieldFactory.createStringField("9018", iSession.getTraderId()));
		filterCollection.addChild(filterCollectionElem0);
		// A null result adds no extra filters; the groups of a non-null array are appended in
		// array order, between the TraderID and QID filters.
		IPdasMessageGroup[] filters = getAdditionalGroups(iPdasMessageFieldFactory);
		if (filters != null) {
			int idxFilter = 0;
			while (idxFilter <= filters.length - 1) {
				filterCollection.addChild(filters[idxFilter]);
				idxFilter++;
			}
		}
		IPdasMessageGroup filterCollectionElem2 = iPdasMessageFieldFactory.createGroup();
		filterCollectionElem2.addChild(iPdasMessageFieldFactory.createStringField("9017", "QID"));
		filterCollectionElem2.addChild(iPdasMessageFieldFactory.createStringField("9018", strRequestId));

		filterCollection.addChild(filterCollectionElem2);
		msg.addChild(filterCollection);
		msg.addChild(iPdasMessageFieldFactory.createStringField("9028", getCommand()));
		msg.addChild(iPdasMessageFieldFactory.createStringField("SID", iSession.getSessionId()));

		return (ITransportMessage)PdasTransportMessage.create(getTransportMessageType(), createRequestUrl(iTerminalUrl), pdasMessageSerializer.serialize(msg));
	}
	
	/**
	 * Overridable, so a subclass can change where request numbers come from; build depends on it
	 * only for the single ID at the start.
	 */
	protected int getRequestNumber() {
		return this.requestNumberGenerator.getNextRequestNumber();
	}
	
	/**
	 * These defaults return null here; the values the hooks return go unchanged into the extra
	 * filters, the "9028" field and the transport type passed to PdasTransportMessage.create.
	 */
	protected IPdasMessageGroup[] getAdditionalGroups(IPdasMessageFieldFactory iPdasMessageFieldFactory) {
		return null;
	}
	
	protected String getCommand() {
		return null;
	}
	
	protected String getTransportMessageType() {
		return null;
	}
}
