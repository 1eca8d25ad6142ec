/*
 * Contract for a persistent-session reply that carries the session string, its options, an error
 * text, the user kind and user id, and the request id.
 */
package com.pridaria.api.entity.messages.getpersistentsession;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.interfaces.session.ISessionOptions;

public interface IGetPersistentSessionMessage extends IMessage {

  String getPersistentSession();
  ISessionOptions getOptions();
  String getError();
  String getUserKind();
  String getUserId();
  String getRequestId();

}
