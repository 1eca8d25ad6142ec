/*
 * Builder that sets the inherited requestId; build returns this same object rather than a copy.
 */
package com.pridaria.api.entity.messages.getpricesession.impl;

import com.pridaria.api.entity.messages.IMessage;

public class GetEmptyTradingSessionMessageBuilder extends GetEmptyTradingSessionMessage {

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public IMessage build() {
    return this;
  }

}
