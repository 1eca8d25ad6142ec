/*
 * Reconnecting message that carries no data, only its fixed type tag.
 */
package com.pridaria.api.entity.messages.reconnecting.impl;

import com.pridaria.api.entity.messages.reconnecting.IReconnectingMessage;

public class ReconnectingMessage implements IReconnectingMessage {

    @Override
    public String getType() {
        return "Reconnecting";
    }
}
