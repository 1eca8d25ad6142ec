/*
 * Trading session message whose content comes from the persistent-session base; this class adds
 * its type tag.
 */
package com.pridaria.api.entity.messages.gettradingsession.impl;

import com.pridaria.api.entity.messages.getpersistentsession.impl.AGetPersistentSessionMessage;

public class GetTradingSessionMessage extends AGetPersistentSessionMessage {

    public String getType() {
        return "GetTradingSession";
    }
}
