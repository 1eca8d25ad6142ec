/*
 * Persistent-session message that replaces the base's throwing getType with the GetPriceSession
 * tag.
 */
package com.pridaria.api.entity.messages.getpricesession.impl;

import com.pridaria.api.entity.messages.getpersistentsession.impl.AGetPersistentSessionMessage;

public class GetPriceSessionMessage extends AGetPersistentSessionMessage {

  public String getType() {
    return "GetPriceSession";
  }

}
