/*
 * Exposes a temporary price session string and a request id, on top of the message type.
 */
package com.pridaria.api.entity.messages.gettemporarypricesession;

import com.pridaria.api.entity.messages.IMessage;

public interface IGetTemporaryPriceSessionMessage extends IMessage {

    public String getTemporaryPriceSession();

    public String getRequestId();
}
