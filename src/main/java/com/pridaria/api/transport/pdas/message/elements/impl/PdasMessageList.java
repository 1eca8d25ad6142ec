/*
 * A named list element that keeps its tag and hands storage and all lookups to a
 * PdasMessageItemWithChild. It serializes as an l element with the tag as n and the child count as
 * s. Only PdasMessageListBuilder.build assigns the container; until then children is null, so
 * instances are meant to come from that builder.
 */
package com.pridaria.api.transport.pdas.message.elements.impl;

import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageSerializableItem;

public class PdasMessageList implements IPdasMessageList {

    protected PdasMessageItemWithChild children;
    protected String tag;

    public void addChild(IPdasMessageSerializableItem child) {
        children.addChild(child);
    }

    public String getName() {
        return this.tag;
    }

    @Override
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

    public String serialize() {
        // s comes from the container's map length, so a list holding two fields with different
        // names gives s="2".
        return ("<l n=\"" + this.tag + "\" s=\"" + String.valueOf(children.length()) + "\">" + children.serialize() + "</l>");
    }

    @Override
    public String getElementType() {
        return "l";
    }

}
