/*
 * Wraps an item's serialized text in a UTF-8 XML declaration and an fxmsg root element with v set
 * to pdas, without any further escaping.
 */
package com.pridaria.api.transport.pdas.message.impl;

import com.pridaria.api.transport.pdas.message.IPdasMessageSerializer;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageSerializableItem;

public class PdasMessageSerializer implements IPdasMessageSerializer {

    public String serialize(IPdasMessageSerializableItem msg) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><fxmsg v=\"pdas\">" + msg.serialize() + "</fxmsg>");
    }

}
