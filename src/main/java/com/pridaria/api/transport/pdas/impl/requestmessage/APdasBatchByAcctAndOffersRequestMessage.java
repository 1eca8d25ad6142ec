/*
 * Builds one serialized batch request that holds one item per account ID and wraps it in a
 * transport message of the type the caller supplies. The batch header comes from
 * createBatchMessage with window size 0, so it has no "1385" field. Each item is filled by
 * fillPdasMessageItem and gets a filter list of its account, the shared offer IDs group and its
 * own request ID. The generator is called once for the header and then once per account, in that
 * order, so every request ID in the batch is distinct.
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
import com.pridaria.api.utils.MessageBuilder;

import java.util.Date;

public class APdasBatchByAcctAndOffersRequestMessage extends APdasBatchRequestMessage {
	/**
	 * If the generator returns 5, 6 and 7 in turn and two account IDs are passed, the header uses
	 * "<sid>-5" and the items use "<sid>-6" and "<sid>-7", with "9020" set to 1 and 2; the same
	 * strCommand goes into the header and into every item.
	 */
	public ITransportMessage buildWithCommand(ISession iSession, String[] strAcctIds, String[] strOfferIds, IRequestNumberGenerator iRequestNumberGenerator, Date dateFrom, String strCommand, String strTransportType) {
		IPdasMessageFieldFactory iPdasMessageFieldFactory = new PdasMessageFieldFactory();
		PdasMessageSerializer pdasMessageSerializer = new PdasMessageSerializer();
		// Only the first terminal URL is used; an empty URL array throws here, before anything is
		// built.
		ITerminalUrl iTerminalUrl = iSession.getTradingTerminal().getUrls()[0];
		IPdasMessage msg = APdasBatchRequestMessage.createBatchMessage(0, iPdasMessageFieldFactory, iSession, dateFrom, iSession.getSessionId() + "-" + iRequestNumberGenerator.getNextRequestNumber());

		msg.addChild(iPdasMessageFieldFactory.createStringField("9028", strCommand));

		IPdasMessageList batchList = (IPdasMessageList)iPdasMessageFieldFactory.createList("9036");
		int idxColumn = 0;
		// An empty account array leaves the "9036" list empty, but the batch is still built and
		// returned.
		while (idxColumn <= strAcctIds.length - 1) {
			String strRequestId = iSession.getSessionId() + "-" + iRequestNumberGenerator.getNextRequestNumber();
			IPdasMessageGroup itemGroup = iPdasMessageFieldFactory.createGroup();
			// A null timestamp means the item gets no "60" field; only the batch header carries
			// the time.
			APdasRequestMessage.fillPdasMessageItem(itemGroup, iPdasMessageFieldFactory, iSession, null, strRequestId);
			IPdasMessageList filterList = iPdasMessageFieldFactory.createList("9016");
			IPdasMessageGroup filterElem1 = iPdasMessageFieldFactory.createGroup();
			filterElem1.addChild(iPdasMessageFieldFactory.createStringField("9017", "AcctID"));
			filterElem1.addChild(iPdasMessageFieldFactory.createStringField("9018", strAcctIds[idxColumn]));
			filterList.addChild(filterElem1);
			// The offer IDs group is rebuilt for each item from the same strOfferIds array, so
			// every account is paired with the full set of offers.
			filterList.addChild(MessageBuilder.getOfferIdsGroup(iPdasMessageFieldFactory, strOfferIds));
			IPdasMessageGroup filterElem3 = iPdasMessageFieldFactory.createGroup();
			filterElem3.addChild(iPdasMessageFieldFactory.createStringField("9017", "QID"));
			// The QID filter repeats the item's own request ID, which fillPdasMessageItem also
			// wrote as field "112".
			filterElem3.addChild(iPdasMessageFieldFactory.createStringField("9018", strRequestId));
			filterList.addChild(filterElem3);
			itemGroup.addChild(filterList);
			// The index is incremented before it is written, so the "9020" item numbers start at
			// 1, not 0.
			idxColumn++;

			itemGroup.addChild(iPdasMessageFieldFactory.createIntField("9020", idxColumn));
			itemGroup.addChild(iPdasMessageFieldFactory.createStringField("9028", strCommand));
			itemGroup.addChild(iPdasMessageFieldFactory.createStringField("SID", iSession.getSessionId()));
			batchList.addChild(itemGroup);
		}

		msg.addChild(batchList);
		// This batch sends "9073" as 1, while the close-all batch sends 0.
		msg.addChild(iPdasMessageFieldFactory.createIntField("9073", 1));
		msg.addChild(iPdasMessageFieldFactory.createStringField("SID", iSession.getSessionId()));

		return (ITransportMessage)PdasTransportMessage.create(strTransportType, createRequestUrl(iTerminalUrl), pdasMessageSerializer.serialize(msg));
	}
}
