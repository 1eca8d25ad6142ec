/*
 * Base reader that accepts either of two response shapes. If the XML has an "m" element whose "t"
 * attribute is "BF", that node goes to processMessage and the message array is ignored. Otherwise
 * each "U55" message whose field "9028" equals getCommand has the "DAS" value of its list "9016"
 * passed to processData. Both hooks are empty here, and getTextFromGroup is a helper for reading
 * key/value children of an XML node.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;
import com.pridaria.api.utils.XmlReaderUtil;

public class ABothFxmsgReader extends AFxmsgReader {

	public ABothFxmsgReader() {
	}

	public void read(list result, xmlNode xmlDocument, IPdasMessage[] msgs) {

		xmlNode msg = FxmsgReaderUtil.getMessageNode(xmlDocument, "BF");
		int i = 0;

		// The message array is consulted only when the document has no "BF" element.
		if (null == msg) {
			if (null == msgs || msgs.length == 0)
				return;
			IPdasMessage m;
			String id;
			for (i = 0; i <= msgs.length - 1; i++) {
				m = msgs[i];
				id = null;
				if (null != m.getType() && m.getType().equals("U55")) {
					id = m.getFieldValue("9028");
					if (null != id && id.equals(this.getCommand())) {
						String line = null;
						IPdasMessageItemWithChild newList;
						newList = m.getList("9016");
						if (null != newList)
							line = newList.getGroupParamValueByParamName("DAS");
						// A message without list "9016", or whose list has no "DAS" value, is
						// skipped silently.
						if (line != null) {
							this.processData(result, line);
						}
					}
				}
			}
			return;
		}
		this.processMessage(result, msg);
	}

	protected void processMessage(list result, xmlNode xmlDocument) {
	}

	protected String getCommand() {
		return "";
	}

	protected void processData(list result, String data) {
	}

	/**
	 * Reads one key/value pair from an element. The last child with n="9017" gives the key and the
	 * last child with n="9018" gives the value, and both are trimmed. The value is returned only
	 * when the key equals the one requested. Non-element nodes, or a key that is missing or
	 * different, give null.
	 */
	protected String getTextFromGroup(xmlNode node, String key) {
		if (null == node.getType() || node.getType().equals("element") == false)
			return null;

		xmlNode child = null;
		int i = 0;
		String itemKey = null;
		String itemValue = null;
		for (i = 0; i <= node.getChildrenCount() - 1; i++) {
			child = node.getChild(i);
			if (null != child.getType() && child.getType().equals("element")) {
				if (XmlReaderUtil.isAttrEqualTo(child, "n", "9017")) {
					itemKey = stdlib.trim(XmlReaderUtil.getNodeText(child));
				} else if (XmlReaderUtil.isAttrEqualTo(child, "n", "9018")) {
					itemValue = stdlib.trim(XmlReaderUtil.getNodeText(child));
				}
			}
		}

		if (null != itemKey && itemKey.equals(key))
			return itemValue;
		return null;
	}

}
