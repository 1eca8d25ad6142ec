/*
 * The top-level message element: it holds a type string and a PdasMessageItemWithChild that stores
 * its fields, lists and groups, and it forwards additions and lookups to that container. serialize
 * writes an m element with the type as t, the child count as s and a fixed q of 0, followed by the
 * children in insertion order. PdasMessageBuilder.build sets the container, so a message has to
 * come from there before it is used.
 */
package com.pridaria.api.transport.pdas.message.impl;

import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageSerializableItem;
import com.pridaria.api.transport.pdas.message.elements.impl.PdasMessageItemWithChild;

public class PdasMessage implements IPdasMessage {

    protected PdasMessageItemWithChild children;
    protected String msgType;

    public String getType() {
        return this.msgType;
    }

    public String serialize() {
        // The output has no XML declaration; PdasMessageSerializer adds that together with the
        // outer wrapper.
        return ("<m t=\"" + this.msgType + "\" s=\"" + String.valueOf(children.length()) + "\" q=\"0\">" + children.serialize() + "</m>");
    }

    public void addChild(IPdasMessageSerializableItem child) {
        children.addChild(child);
    }

    public String getFieldValue(String fieldId) {
        return children.getFieldValue(fieldId);
    }

    @Override
    public IPdasMessageItemWithChild getList(String listId) {
        return children.getList(listId);
    }

    @Override
    public String getGroupParamValueByParamName(String paramName) {
        return children.getGroupParamValueByParamName(paramName);
    }

    @Override
    public list getFields() {
        return children.getFields();
    }

    @Override
    public list getGroups() {
        return children.getGroups();
    }

    @Override
    public int length() {
        return children.length();
    }

    @Override
    public String getElementType() {
        return "m";
    }

}
