/*
 * Builder with no fields to set, where build returns this same instance.
 */
package com.pridaria.api.entity.messages.reconnecting.impl;

import com.pridaria.api.entity.messages.IMessage;

public class ReconnectingMessageBuilder extends ReconnectingMessage {
    public IMessage build() {
        return this;
    }
}
