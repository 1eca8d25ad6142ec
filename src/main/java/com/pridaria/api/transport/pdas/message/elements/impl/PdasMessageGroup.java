/*
 * Wraps a PdasMessageItemWithChild that is created along with the group, and forwards addChild and
 * every lookup to it. Its own job is the g wrapper, which carries the child count as attribute s.
 * The group stores no name of its own; the name is read from its child field 9017.
 */
package com.pridaria.api.transport.pdas.message.elements.impl;

import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageSerializableItem;

public class PdasMessageGroup implements IPdasMessageGroup {

    protected PdasMessageItemWithChild children = new PdasMessageItemWithChild();

    public void addChild(IPdasMessageSerializableItem child) {
        children.addChild(child);
    }

    @Override
    public String getName() {
        // Because the name comes from a child field, a parent that keys groups by name when they
        // are added only sees this name if field 9017 was added to the group first. Otherwise the
        // parent files the group as unnamed.
        return children.getFieldValue("9017");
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
        // s is the container's map length, not the number of addChild calls.
        return ("<g s=\"" + String.valueOf(children.length()) + "\">" + children.serialize() + "</g>");
    }

    @Override
    public String getElementType() {
        return "g";
    }

}
