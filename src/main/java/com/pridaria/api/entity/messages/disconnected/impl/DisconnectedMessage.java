/*
 * Carries no data; its only behaviour is getType, which always returns the fixed tag
 * "Disconnected" naming this message kind.
 */
package com.pridaria.api.entity.messages.disconnected.impl;

import com.pridaria.api.entity.messages.disconnected.IDisconnectedMessage;

public class DisconnectedMessage implements IDisconnectedMessage {

    public DisconnectedMessage() {
    }

    /**
     * @see com.pridaria.api.entity.messages.IMessage#getType()
     */
    public String getType() {
        return "Disconnected";
    }
}
