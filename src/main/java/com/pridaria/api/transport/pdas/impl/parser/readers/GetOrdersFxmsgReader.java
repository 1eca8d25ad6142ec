/*
 * Builds order messages from PDAS messages of type "U55" whose field 9028 is "46". For each match
 * with a "DAS" string in its 9016 list, the string is split into lines, and each line is parsed
 * into an OrderUpdate. One locked message holding those orders and the match's "AcctID" value is
 * then added to aMessagesFound. The XML root is not read.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.getorders.impl.GetOrdersMessageBuilder;
import com.pridaria.api.entity.messages.getorders.impl.OrdersList;
import com.pridaria.api.entity.order.OrderUpdate;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.impl.parser.readers.datacsvparsers.OrderCsvParser;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;

public class GetOrdersFxmsgReader extends AFxmsgReader{

	protected csvParser linesParser;
	protected OrderCsvParser orderCsvParser;

	public GetOrdersFxmsgReader(){
		linesParser = new csvParser();
		linesParser.valueSeparator = "\n";
		orderCsvParser = new OrderCsvParser();
	}

	@Override
	public void read(list aMessagesFound, xmlNode aRootElement, IPdasMessage[] aMessages) {
		if (aMessages != null && aMessages.length != 0) {
			// A fresh builder is used for each matching message; its orders and account id
			// are added to that builder before build() is called.
			GetOrdersMessageBuilder ordersMessageBuilder = new GetOrdersMessageBuilder();
			for (int i=0; i <= aMessages.length-1; i++) {
				if (aMessages[i].getType() != null && aMessages[i].getType().equals("U55") && 
					aMessages[i].getFieldValue("9028") != null && 
					aMessages[i].getFieldValue("9028").equals("46")) {
					// The 9016 list is fetched once and both values are read from it.
					IPdasMessageItemWithChild list = aMessages[i].getList("9016");
					String strOrders = list.getGroupParamValueByParamName("DAS");
					String strAccountId = list.getGroupParamValueByParamName("AcctID");
					// Only DAS is required; AcctID is passed to setAccountId as read, so it can be
					// null there.
					if (strOrders != null) {
						ordersMessageBuilder = new GetOrdersMessageBuilder();
						ordersMessageBuilder.addOrders(parseOrders(strOrders));
						ordersMessageBuilder.setAccountId(strAccountId);
						aMessagesFound.add(createLockedMessage(ordersMessageBuilder.build()));
					}
				}
			}
		}
	}

	/**
	 * Lines the order parser returns as null are skipped; the parsers are created once in the
	 * constructor and reused for every match.
	 */
	protected OrdersList parseOrders(String anOrdersAsCSVString){
		OrdersList ordersList = new OrdersList();
		final String[] orderCollection = linesParser.splitLine(anOrdersAsCSVString);
		for ( int i=0; i <= orderCollection.length-1; i++) {
			OrderUpdate orderUpdate = orderCsvParser.parse(orderCollection[i]);
			if (orderUpdate != null) {
				ordersList.add(orderUpdate);
			}
		}
		return ordersList;
	}
}
