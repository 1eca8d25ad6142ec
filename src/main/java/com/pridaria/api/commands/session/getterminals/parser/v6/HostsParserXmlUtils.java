/*
 * Static XML lookups shared by the v6 readers: a name search over a node's direct children, and an
 * attribute read that defaults to an empty string.
 */
package com.pridaria.api.commands.session.getterminals.parser.v6;

import com.pridaria.api.luaxstdlib.xmlNode;

public class HostsParserXmlUtils {

    /**
     * Returns the first direct child whose name attribute equals terminalName exactly, or null;
     * nested nodes are not searched.
     */
    public static xmlNode findNodeByName(String terminalName, xmlNode parent) {
        for (int i = 0; i <= parent.getChildrenCount() - 1; i++) {
            xmlNode child = parent.getChild(i);
            xmlNode nameAttr = child.getAttributeByName("name");
            if (nameAttr != null && nameAttr.getValue() != null && nameAttr.getValue().equals(terminalName)) {
                return child;
            }
        }
        return null;
    }

    public static String getAttrStringValue(xmlNode node, String attrName) {
        // Empty string when the attribute is absent, otherwise the attribute's value as given.
        String result = "";

        xmlNode attributeXmlNode = node.getAttributeByName(attrName);
        if (attributeXmlNode != null){
            result = attributeXmlNode.getValue();
        }

        return result;
    }
}
