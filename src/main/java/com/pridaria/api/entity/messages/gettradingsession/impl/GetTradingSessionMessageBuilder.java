/*
 * The trading session counterpart of the price session builder. It stores options by reference and
 * writes persistent session, user kind, user id, request id and error into the inherited fields.
 * The object build returns is the builder, so it stays open to change.
 */
package com.pridaria.api.entity.messages.gettradingsession.impl;

import com.pridaria.api.interfaces.session.ISessionOptions;

public class GetTradingSessionMessageBuilder extends GetTradingSessionMessage {
  public void setOptions(ISessionOptions options) {
    this.options = options;
  }

  public void setPersistentSession(String persistentSession) {
    this.persistentSession = persistentSession;
  }

  public void setError(String error) {
    this.error = error;
  }

  public void setUserKind(String userKind) {
    this.userKind = userKind;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public GetTradingSessionMessage build() {
    return this;
  }
}
