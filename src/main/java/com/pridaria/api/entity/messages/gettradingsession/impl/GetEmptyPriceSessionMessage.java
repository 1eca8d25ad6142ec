/*
 * Empty price-session message built on the persistent-session empty base, which adds its own type
 * tag here.
 */
package com.pridaria.api.entity.messages.gettradingsession.impl;

import com.pridaria.api.entity.messages.getpersistentsession.impl.AGetPersistentSessionEmptyMessage;

public class GetEmptyPriceSessionMessage extends AGetPersistentSessionEmptyMessage {
    
    public void GetEmptyTradingSessionMessage() {
    }
    
    public String getType() {
        return "GetEmptyPriceSession";
    }
}
