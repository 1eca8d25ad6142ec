/*
 * Message contract that exposes an array of stream ids.
 */
package com.pridaria.api.entity.messages.mdtconnected;

import com.pridaria.api.entity.messages.IMessage;

public interface IMdtConnectedMessage extends IMessage {
    String[] getStreamIds();
}
