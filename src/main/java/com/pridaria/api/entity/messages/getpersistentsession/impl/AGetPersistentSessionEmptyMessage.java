/*
 * Base for persistent-session messages that carry only a request id; subclasses supply getType and
 * assign the protected requestId field.
 */
package com.pridaria.api.entity.messages.getpersistentsession.impl;

import com.pridaria.api.entity.messages.getpersistentsession.IGetPersistentSessionEmptyMessage;
import com.pridaria.api.luaxstdlib.exception;

public class AGetPersistentSessionEmptyMessage implements IGetPersistentSessionEmptyMessage {

  protected String requestId = null;

  /**
   * Throws an exception created with code 0 unless a subclass overrides this method.
   */
  public String getType() {
    {exception __throwException=exception.create(0,"Not implemented getType()");
    throw __throwException;}
  }

  public String getRequestId() {
    return requestId;
  }

}
