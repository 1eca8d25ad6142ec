/*
 * Returns the first direct child that is an element named "m" whose "t" attribute equals the id.
 * It returns null when the document is null, has no children or has no match. Deeper nodes are not
 * searched.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.utils.XmlReaderUtil;

public class FxmsgReaderUtil {

	public FxmsgReaderUtil() {
	}

	public static xmlNode getMessageNode(xmlNode xmlDocument, String id) {
		if (null != xmlDocument && xmlDocument.getChildrenCount() > 0) {
			for (int i = 0; i <= xmlDocument.getChildrenCount() - 1; i++) {
				xmlNode node = xmlDocument.getChild(i);

				if (null != node.getType() && node.getType().equals("element") && null != node.getName()
						&& node.getName().equals("m") && XmlReaderUtil.isAttrEqualTo(node, "t", id)) {
					return node;
				}
			}
		}
		return null;
	}

}
