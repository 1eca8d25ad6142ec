/*
 * Wraps a W3C DOM node for read-only navigation: its kind as one of the string constants, its
 * names and value, its children and its attributes. Each child or attribute comes back in a fresh
 * wrapper. Nothing is cached, so every call reads the live DOM node.
 */
package com.pridaria.api.luaxstdlib;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class xmlNode {
    public static final String CDATA = "cdata";
    public static final String COMMENT = "comment";
    public static final String ELEMENT = "element";
    public static final String ATTRIBUTE = "attribute";
    public static final String TEXT = "text";
    public static final String PROCESSING_INSTRUCTIONS = "processing-instructions";
    
    private final Node node;

    public xmlNode(Node node) {
        this.node = node;
    }

    public String getType() {
        // Node kinds without a constant here, such as document or entity nodes, map to "unknown".
        switch (node.getNodeType()) {
            case Node.ELEMENT_NODE : {
                return xmlNode.ELEMENT;
            }
            case Node.ATTRIBUTE_NODE : {
                return xmlNode.ATTRIBUTE;
            }
            case Node.TEXT_NODE : {
                return xmlNode.TEXT;
            }
            case Node.PROCESSING_INSTRUCTION_NODE : {
                return xmlNode.PROCESSING_INSTRUCTIONS;
            }
            case Node.CDATA_SECTION_NODE : {
                return xmlNode.CDATA;
            }
            case Node.COMMENT_NODE : {
                return xmlNode.COMMENT;
            }
            default : {
                return "unknown";
            }
        }
    }

    public String getName() {
        return node.getNodeName();
    }

    /**
     * Under DOM rules the local name and namespace are null for nodes created without namespace
     * support.
     */
    public String getLocalName() {
        return node.getLocalName();
    }

    public String getNamespaceURI() {
        return node.getNamespaceURI();
    }

    public String getValue() {
        String nodeValue = node.getNodeValue();
        // Element nodes have a null value in DOM, so they yield an empty string here; their text
        // lies in child text nodes.
        return nodeValue == null ? "" : nodeValue;
    }

    public int getChildrenCount() {
        return node.getChildNodes().getLength();
    }

    public xmlNode getChild(int i) {
        // DOM's item() returns null for an out-of-range index, which gives a wrapper whose later
        // calls throw NullPointerException.
        return new xmlNode(node.getChildNodes().item(i));
    }

    public int getAttributesCount() {
        NamedNodeMap attrs = node.getAttributes();
        // Non-element nodes have no attribute map, and that counts as zero attributes.
        return attrs == null ? 0 : attrs.getLength();
    }

    public xmlNode getAttribute(int i) {
        // This is for element nodes: a node without an attribute map throws NullPointerException
        // here, so use getAttributesCount to bound i.
        return new xmlNode(node.getAttributes().item(i));
    }

    public xmlNode getAttributeByName(String attributeName) {
        NamedNodeMap attrs = node.getAttributes();
        // Null is returned both when the node has no attributes and when no attribute name
        // matches.
        if (attrs == null || attrs.getLength() <= 0) {
            return null;
        }
        for (int i = 0; i < attrs.getLength(); i++) {
            Node attr = attrs.item(i);
            // Matches on local name only (the node name when the document has no namespace
            // information), so prefix and namespace are ignored and the first
            // matching attribute wins.
            if ((attr.getLocalName() != null ? attr.getLocalName() : attr.getNodeName()).equals(attributeName)) {
                return new xmlNode(attr);
            }
        }

        return null;
    }
}
