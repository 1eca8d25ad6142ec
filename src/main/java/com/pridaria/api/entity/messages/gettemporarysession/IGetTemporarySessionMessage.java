/*
 * Read-only view of a message that carries one temporary session string.
 */
package com.pridaria.api.entity.messages.gettemporarysession;

import com.pridaria.api.entity.messages.IMessage;

public interface IGetTemporarySessionMessage extends IMessage {

    public String getTemporarySession();
}
