/*
 * Converts an xml response tree into message objects. parse takes each top-level m element, and
 * parseMessage creates a message of the type named in its t attribute. parseChildren then walks
 * its f, l and g elements, building fields, lists and groups through the shared factory. Lists and
 * groups have their own children parsed the same way, so nesting of any depth keeps its shape and
 * document order.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers.common;

import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.impl.parser.IPdasResponseMessageCommonParser;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageField;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;
import com.pridaria.api.utils.XmlReaderUtil;

public class PdasResponseMessageCommonParser implements IPdasResponseMessageCommonParser{
    /**
     * Creates every message, field, list and group; it is set by create, and every parse step
     * depends on it.
     */
    protected IPdasMessageFieldFactory messageFieldFactory;

    public static IPdasResponseMessageCommonParser create(IPdasMessageFieldFactory messageFieldFactory) {
        PdasResponseMessageCommonParser pdasResponseMessageCommonParser = new PdasResponseMessageCommonParser();
        pdasResponseMessageCommonParser.messageFieldFactory = messageFieldFactory;
        return pdasResponseMessageCommonParser;
    }

    @Override
    public IPdasMessage[] parse(xmlNode rootNode) {
        list messages = new list();
        // A null root, or one without children, yields an empty array rather than null.
        if (rootNode != null && rootNode.getChildrenCount() > 0) {
            for (int i = 0; i <= rootNode.getChildrenCount() - 1; i++) {
                xmlNode child = rootNode.getChild(i);
                // Only direct element children named m count; text nodes and other elements
                // between them are skipped.
                if (child.getType() != null && child.getType().equals("element") && child.getName() != null && child.getName().equals("m")) {
                    messages.add(parseMessage(child));
                }
            }
        }

        // Copies the list into a typed array, keeping document order.
        IPdasMessage[] messagesArray = new IPdasMessage[messages.length()];
        for (int i = 0; i <= messages.length() - 1; i++) {
            messagesArray[i] = (IPdasMessage)messages.get(i);
        }

        return messagesArray;
    }

    /**
     * The message type comes from the t attribute, for example W for a price-feed response.
     */
    protected IPdasMessage parseMessage(xmlNode messageNode) {
        IPdasMessage message = messageFieldFactory.createMessage(XmlReaderUtil.getAttrValue(messageNode, "t"));
        parseChildren(message, messageNode);
        return message;
    }

    protected void parseChildren(IPdasMessageItemWithChild parent, xmlNode parentXmlNode) {
        for (int i = 0; i <= parentXmlNode.getChildrenCount() - 1; i++) {
            xmlNode child = parentXmlNode.getChild(i);
            // Non-element children such as whitespace text are ignored, as are elements named
            // anything other than f, l or g.
            if (child.getType() != null && child.getType().equals("element")) {
                if (child.getName() != null && child.getName().equals("f")) {
                    parent.addChild(parseField(child));
                } else if (child.getName() != null && child.getName().equals("l")) {
                    parent.addChild(parseList(child));
                } else if (child.getName() != null && child.getName().equals("g")) {
                    parent.addChild(parseGroup(child));
                }
            }
        }
    }

    /**
     * Groups carry no name; only their child fields, lists and groups are kept.
     */
    protected IPdasMessageGroup parseGroup(xmlNode groupXmlNode) {
        IPdasMessageGroup messageGroup = messageFieldFactory.createGroup();
        parseChildren(messageGroup, groupXmlNode);
        return messageGroup;
    }

    /**
     * Lists keep their n attribute as the name, such as 146 or 9016, which readers pass to getList
     * to find them.
     */
    protected IPdasMessageList parseList(xmlNode listXmlNode) {
        IPdasMessageList messageList = messageFieldFactory.createList(XmlReaderUtil.getAttrValue(listXmlNode, "n"));
        parseChildren(messageList, listXmlNode);
        return messageList;
    }

    /**
     * Picks the field kind from the t attribute: i gives an int, l a long, d a double, and
     * anything else, including a missing t, gives a string holding the raw text. For example, <f
     * n="1219" t="i">2</f> becomes int field 1219 with value 2. <f n="270">1.133378000e+00</f> has
     * no t, so it stays the string "1.133378000e+00".
     */
    protected IPdasMessageField parseField(xmlNode fieldXmlNode) {
        if (XmlReaderUtil.isAttrEqualTo(fieldXmlNode, "t", "i")) {
            return messageFieldFactory.createIntField(XmlReaderUtil.getAttrValue(fieldXmlNode, "n"),
                    variantCast.castToInt(variantCast.fromString(XmlReaderUtil.getNodeText(fieldXmlNode))));

        }
        if (XmlReaderUtil.isAttrEqualTo(fieldXmlNode, "t", "l")) {
            // Read as a real, so a value past the int range keeps its digits (exact up to 2^53).
            return messageFieldFactory.createLongField(XmlReaderUtil.getAttrValue(fieldXmlNode, "n"),
                    (long) variantCast.castToReal(variantCast.fromString(XmlReaderUtil.getNodeText(fieldXmlNode))));

        }
        // Double fields go through the same text-to-variant conversion as the int and long cases.
        if (XmlReaderUtil.isAttrEqualTo(fieldXmlNode, "t", "d")) {
            return messageFieldFactory.createDoubleField(XmlReaderUtil.getAttrValue(fieldXmlNode, "n"),
                    variantCast.castToReal(variantCast.fromString(XmlReaderUtil.getNodeText(fieldXmlNode))));

        }
        return messageFieldFactory.createStringField(XmlReaderUtil.getAttrValue(fieldXmlNode, "n"),
                XmlReaderUtil.getNodeText(fieldXmlNode));
    }
}
