/*
 * Sets the requestId field inherited from the persistent-session empty base and returns itself
 * from build as the message.
 */
package com.pridaria.api.entity.messages.gettradingsession.impl;

import com.pridaria.api.entity.messages.IMessage;

public class GetEmptyPriceSessionMessageBuilder extends GetEmptyPriceSessionMessage {

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public IMessage build() {
        return this;
    }
}
