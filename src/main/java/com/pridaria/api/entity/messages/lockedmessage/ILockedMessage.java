/*
 * Message that carries another message, exposed through getMessage.
 */
package com.pridaria.api.entity.messages.lockedmessage;

import com.pridaria.api.entity.messages.IMessage;

public interface ILockedMessage extends IMessage {
    IMessage getMessage();
}
