/*
 * Message contract that carries a single name string.
 */
package com.pridaria.api.entity.messages.namedtrigger;

import com.pridaria.api.entity.messages.IMessage;

public interface INamedTriggerMessage extends IMessage {

    String getName();
}
