/*
 * Sets the wrapped message and returns itself from build, so builder and result are one object.
 */
package com.pridaria.api.entity.messages.lockedmessage.impl;

import com.pridaria.api.entity.messages.IMessage;

public class LockedMessageBuilder extends LockedMessage {
    public void setMessage(IMessage message) {
        this.message = message;
    }
    public IMessage build() {
        return this;
    }
}
