/*
 * Extends IMessage with an error text accessor for keep-alive messages.
 */
package com.pridaria.api.entity.messages.keepalive;

import com.pridaria.api.entity.messages.IMessage;

public interface IKeepAliveMessage extends IMessage {
    String getError();
}
