/*
 * Stores the children of a message, list or group. Each child goes into a map under its element
 * type letter plus its name, and that key is also appended to a list in arrival order so serialize
 * can replay children in insertion order. Fields and groups are also kept in their own lists for
 * getFields and getGroups; lists are not. Lookups rebuild the same prefixed key, so a field, a
 * list and a group can share a name without clashing.
 */
package com.pridaria.api.transport.pdas.message.elements.impl;

import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageField;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageSerializableItem;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class PdasMessageItemWithChild implements IPdasMessageItemWithChild {

    protected string_map children = new string_map();
    protected list groups = new list();
    protected list fields = new list();
    protected list childrenKeys = new list();
    /**
     * Counts every addChild call, including children of an unrecognized type, and supplies the key
     * suffix for unnamed groups.
     */
    protected int count = 0;

    @Override
    public void addChild(IPdasMessageSerializableItem child) {
        // The increment happens first, so the first child added sees a count of 1.
        this.count++;
        if (child.getElementType() != null && child.getElementType().equals("f")) {
            IPdasMessageField currentChild = (IPdasMessageField) child;
            this.fields.add(currentChild);
            String sequenceKey = "f" + currentChild.getName();
            this.childrenKeys.add(StringValueObject.create(sequenceKey));
            this.children.set(sequenceKey, currentChild);
        } else if (child.getElementType() != null && child.getElementType().equals("l")) {
            IPdasMessageList currentChild = (IPdasMessageList) child;
            String sequenceKey = "l" + currentChild.getName();
            this.childrenKeys.add(StringValueObject.create(sequenceKey));
            this.children.set(sequenceKey, currentChild);
        } else if (child.getElementType() != null && child.getElementType().equals("g")) {
            IPdasMessageGroup currentChild = (IPdasMessageGroup) child;
            this.groups.add(currentChild);
            // A group whose 9017 name is null or zero-length gets the key "g#" plus the count. For
            // example, adding a field and then an unnamed group gives "g#2", so each unnamed group
            // gets its own key.
            if (currentChild.getName() != null && stdlib.len(currentChild.getName()) != 0) {
                String sequenceKey = "g" + currentChild.getName();
                this.childrenKeys.add(StringValueObject.create(sequenceKey));
                this.children.set(sequenceKey, (currentChild));
            } else {
                String sequenceKey = "g#" + String.valueOf(this.count);
                this.childrenKeys.add(StringValueObject.create(sequenceKey));
                this.children.set(sequenceKey, (currentChild));
            }
        }
    }

    @Override
    public String getFieldValue(String fieldId) {
        if (this.children.contains("f" + fieldId)) {
            IPdasMessageField field = (IPdasMessageField) this.children.get("f" + fieldId);
            return field.getValue();
        } else {
            return null;
        }
    }

    @Override
    public IPdasMessageItemWithChild getList(String listId) {
        if (this.children.contains("l" + listId)) {
            return (IPdasMessageList) this.children.get("l" + listId);
        } else {
            return null;
        }
    }

    @Override
    public String getGroupParamValueByParamName(String paramName) {
        // Finds the group whose name equals paramName and returns that group's field 9018, or null
        // when no group is filed under that name.
        if (this.children.contains("g" + paramName)) {
            IPdasMessageGroup group = (IPdasMessageGroup) this.children.get("g" + paramName);
            return group.getFieldValue("9018");
        } else {
            return null;
        }
    }

    @Override
    public list getFields() {
        return fields;
    }

    @Override
    public list getGroups() {
        return groups;
    }

    public int length() {
        // Counts map entries; this is the number the enclosing element reports as s.
        return this.children.length();
    }

    public String serialize() {
        String result = "";
        // Walks childrenKeys rather than the map, so the output follows insertion order. An empty
        // container gives an empty string.
        for (int i = 0; i <= (childrenKeys.length() - 1); i++) {
            String fieldId = ((StringValueObject) childrenKeys.get(i)).get();
            result = result + ((IPdasMessageSerializableItem) this.children.get(fieldId)).serialize();
        }
        return result;
    }

    @Override
    public String getElementType() {
        // An empty type matches no branch of addChild, so a bare container added as a child is
        // only counted.
        return "";
    }

}
