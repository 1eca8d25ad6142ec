package com.pridaria.api.utils;

import com.pridaria.api.luaxstdlib.xmlNode;

public class XmlReaderUtil
{
    /**
     * Returns whether an attribute value is equal to string value.
     */
    public static boolean isAttrEqualTo(xmlNode node, String attrName, String str)
    {
        // False when the attribute or its value is missing; the match is exact and case-sensitive.
        xmlNode attrNode = node.getAttributeByName(attrName);
        return (attrNode != null && attrNode.getValue() != null && attrNode.getValue().equals(str));
    }

    /**
     * Returns a string value of an attribute.
     */
   public static String getAttrValue(xmlNode node, String attrName)
    {
        // Null when the attribute is absent.
        xmlNode attrNode = node.getAttributeByName(attrName);
        if (attrNode != null)
        {
            return attrNode.getValue();
        }
        return null;
    }

    /**
      * Returns a text of an XML node.
      */
    public static String getNodeText(xmlNode node)
    {
        String text = "";
        xmlNode currentNode;
        // Only direct text and cdata children are joined, in order; nested element text is
        // skipped, and no such child gives an empty string.
        for (int i = 0; i <= node.getChildrenCount() - 1; i++)
        {
            currentNode = node.getChild(i);
            if ((currentNode.getType() != null && currentNode.getType().equals("text")) || (currentNode.getType() != null && currentNode.getType().equals("cdata")))
            {
                text += currentNode.getValue();
            }
        }
        return text;
    }

}
