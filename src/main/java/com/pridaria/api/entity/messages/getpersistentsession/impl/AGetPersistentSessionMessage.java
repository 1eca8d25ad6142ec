/*
 * Base for full persistent-session replies: it keeps the session string, options, error, user
 * kind, user id and request id in protected fields and exposes them through getters only.
 * Subclasses provide getType and fill the fields directly or through their own setters.
 */
package com.pridaria.api.entity.messages.getpersistentsession.impl;

import com.pridaria.api.entity.messages.getpersistentsession.IGetPersistentSessionMessage;
import com.pridaria.api.interfaces.session.ISessionOptions;
import com.pridaria.api.luaxstdlib.exception;

public class AGetPersistentSessionMessage implements IGetPersistentSessionMessage {

  /**
   * This is the only field with no explicit initializer, but as an object field it still starts as
   * null.
   */
  protected ISessionOptions options;
  protected String persistentSession = null;
  protected String error = null;
  protected String userKind = null;
  protected String userId = null;
  protected String requestId = null;

  public String getPersistentSession() {
    return persistentSession;
  }

  public String getError() {
    return error;
  }

  public String getUserKind() {
    return userKind;
  }

  public String getUserId() {
    return userId;
  }

  /**
   * Throws unless a subclass overrides it with a concrete type tag.
   */
  public String getType() {
    {exception __throwException=exception.create(0,"Not implemented getType()");
    throw __throwException;}
  }

  public ISessionOptions getOptions() {
    return options;
  }

  public String getRequestId() {
    return requestId;
  }

}
