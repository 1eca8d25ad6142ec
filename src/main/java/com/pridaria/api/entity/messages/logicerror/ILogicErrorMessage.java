/*
 * Message contract carrying a single error text on top of IMessage.
 */
package com.pridaria.api.entity.messages.logicerror;

import com.pridaria.api.entity.messages.IMessage;

public interface ILogicErrorMessage extends IMessage {
    String getError();
}
