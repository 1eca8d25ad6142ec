/*
 * Sets the message type and a fresh empty child container on itself, then returns itself as the
 * message.
 */
package com.pridaria.api.transport.pdas.message.impl;

import com.pridaria.api.transport.pdas.message.elements.impl.PdasMessageItemWithChild;

public class PdasMessageBuilder extends PdasMessage {

    public PdasMessage build(String type) {
        this.msgType = type;
        this.children = new PdasMessageItemWithChild();
        return this;
    }

}
