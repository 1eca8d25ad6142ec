/*
 * Builder that is itself the message: build returns this same instance, typed as IMessage.
 */
package com.pridaria.api.entity.messages.disconnected.impl;

import com.pridaria.api.entity.messages.IMessage;

public class DisconnectedMessageBuilder extends DisconnectedMessage {

    public DisconnectedMessageBuilder() {
    }

    public IMessage build() {
        return this;
    }
}
