/*
 * Holds a stream id array that the static create factory sets on a new instance.
 */
package com.pridaria.api.entity.messages.mdtconnected.impl;

import com.pridaria.api.entity.messages.mdtconnected.IMdtConnectedMessage;

public class MdtConnectedMessage implements IMdtConnectedMessage {

    protected String[] streamIds;

    static public MdtConnectedMessage create(String[] streamIds) {
        MdtConnectedMessage message = new MdtConnectedMessage();
        // Stored by reference without a copy, so caller changes to the array show through
        // getStreamIds, and a null array passes through as null.
        message.streamIds = streamIds;
        return message;
    }

    public String[] getStreamIds() {
        return streamIds;
    }

    @Override
    public String getType() {
        return "MdtConnected";
    }
}
