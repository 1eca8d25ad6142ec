/*
 * A single entry point for building message parts, where every method allocates a new object, so
 * nothing is shared between calls. Fields, lists and messages are made through their builder
 * subclasses, whose build methods set values on that same instance and return it. Groups need no
 * builder because their container is created when the group is constructed. Parts are combined by
 * adding fields, lists and groups to a message, which the serializer from getMessageSerializer
 * then writes out.
 */
package com.pridaria.api.transport.pdas.message.impl;

import com.pridaria.api.transport.pdas.message.IPdasMessage;
import com.pridaria.api.transport.pdas.message.IPdasMessageFieldFactory;
import com.pridaria.api.transport.pdas.message.IPdasMessageSerializer;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageField;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageList;
import com.pridaria.api.transport.pdas.message.elements.impl.PdasMessageFieldBuilder;
import com.pridaria.api.transport.pdas.message.elements.impl.PdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.impl.PdasMessageListBuilder;

public class PdasMessageFieldFactory implements IPdasMessageFieldFactory {

    /**
     * The group starts empty. Add its 9017 name field before adding the group to a parent, so the
     * parent files it under that name.
     */
    public IPdasMessageGroup createGroup() {
        return new PdasMessageGroup();
    }

    public IPdasMessageField createStringField(String tag, String value) {
        PdasMessageFieldBuilder msg = new PdasMessageFieldBuilder();
        return msg.buildString(tag, value);
    }

    public IPdasMessageField createDoubleField(String tag, double value) {
        PdasMessageFieldBuilder msg = new PdasMessageFieldBuilder();
        return msg.buildDouble(tag, value);
    }

    public IPdasMessageField createIntField(String tag, int value) {
        PdasMessageFieldBuilder msg = new PdasMessageFieldBuilder();
        return msg.buildInt(tag, value);
    }

    public IPdasMessageField createLongField(String tag, long value) {
        PdasMessageFieldBuilder msg = new PdasMessageFieldBuilder();
        return msg.buildLong(tag, value);
    }

    public IPdasMessageList createList(String lname) {
        PdasMessageListBuilder l = new PdasMessageListBuilder();
        return l.build(lname);
    }

    public IPdasMessage createMessage(String type) {
        PdasMessageBuilder m = new PdasMessageBuilder();
        return m.build(type);
    }

    /**
     * Returns a new serializer on each call; the serializer has no fields.
     */
    public IPdasMessageSerializer getMessageSerializer() {
        return new PdasMessageSerializer();
    }
}
