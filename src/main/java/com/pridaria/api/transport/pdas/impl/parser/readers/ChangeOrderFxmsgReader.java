/*
 * Builds the change-order result from the messages whose field "9028" is "20". A "U55" message
 * counts as a success only when its "DAS" value starts with "0". The order id and request text
 * then come from list "9016". A "U52" message counts as a rejection when it has an error in field
 * "9029", or else in field "58". Reading stops after the first message that produces a result, so
 * at most one result is added per call.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.changeorder.impl.ChangeOrderMessageBuilder;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;

public class ChangeOrderFxmsgReader extends AFxmsgReader {

	public ChangeOrderFxmsgReader() {
	}

	public void read(list result, xmlNode xmlDocument, IPdasMessage[] msgs) {
		if (null == msgs || msgs.length == 0)
			return;

		for (int i = 0; i <= msgs.length - 1; i++) {
			if (null == msgs[i].getFieldValue("9028"))
				continue;
			if (msgs[i].getFieldValue("9028")
					.equals("20") == false)
				continue;
			else if (this.readMessage(result, msgs[i])) // res - change order
														// message is already
														// done
				return;
		}
	}

	protected boolean readMessage(list result, IPdasMessage msg) {
		ChangeOrderMessageBuilder buidler = new ChangeOrderMessageBuilder();

		if (null != msg.getType() && msg.getType().equals("U55")) {
			IPdasMessageItemWithChild newList = msg.getList("9016");
			if (null != newList) {
				String ln = newList.getGroupParamValueByParamName("DAS");
				// An indexOf result of 0 means the text begins with "0". A payload of "0…" is
				// taken, while "10" gives 1 and is passed over.
				if (null != ln && stdlib.indexOf(ln, "0", false) == 0) {
					buidler.setRequestTxt(newList.getGroupParamValueByParamName("QTXT"));
					buidler.setOrderId(newList.getGroupParamValueByParamName("OrderID"));
					result.add(this.createLockedMessage(buidler.build()));
					return true;
				}
			}
		} else if (null != msg.getType() && msg.getType().equals("U52")) {
			String error = msg.getFieldValue("9029");
			if (error == null) {
				error = msg.getFieldValue("58");
			}
			if (null != error) {
				buidler.setError(error);
				// For a rejection the list is optional; without it, the message carries only the
				// error.
				IPdasMessageItemWithChild newList = msg.getList("9016");
				if (null != newList) {
					buidler.setRequestTxt(newList.getGroupParamValueByParamName("QTXT"));
					buidler.setOrderId(newList.getGroupParamValueByParamName("OrderID"));
				}
				result.add(this.createLockedMessage(buidler.build()));
				return true;
			}
		}
		// Other message types, a "U55" message whose payload does not start with "0", and a "U52"
		// message without an error all return false, so the loop tries the next message.
		return false;
	}

}
