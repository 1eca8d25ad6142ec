/*
 * Wraps one inner IMessage under its own type tag, and the inner message stays null until the
 * builder subclass sets it.
 */
package com.pridaria.api.entity.messages.lockedmessage.impl;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.lockedmessage.ILockedMessage;

public class LockedMessage implements ILockedMessage {
    protected IMessage message;

    @Override
    public IMessage getMessage() {
        return message;
    }

    @Override
    public String getType() {
        return "LockedMessage";
    }
}
