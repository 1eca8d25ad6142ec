/*
 * Request-id-only message that replaces the base's throwing getType with the
 * GetEmptyTradingSession tag.
 */
package com.pridaria.api.entity.messages.getpricesession.impl;

import com.pridaria.api.entity.messages.getpersistentsession.impl.AGetPersistentSessionEmptyMessage;

public class GetEmptyTradingSessionMessage extends AGetPersistentSessionEmptyMessage {

  public String getType() {
    return "GetEmptyTradingSession";
  }

}
