/*
 * Sets the tag and a fresh empty container on itself, then returns itself as the list.
 */
package com.pridaria.api.transport.pdas.message.elements.impl;

public class PdasMessageListBuilder extends PdasMessageList {

    public PdasMessageList build(String tag) {
        this.tag = tag;
        this.children = new PdasMessageItemWithChild();
        return this;
    }
}
