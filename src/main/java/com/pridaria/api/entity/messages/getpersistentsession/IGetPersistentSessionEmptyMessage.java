/*
 * Contract for a persistent-session message that carries only a request id.
 */
package com.pridaria.api.entity.messages.getpersistentsession;

import com.pridaria.api.entity.messages.IMessage;

public interface IGetPersistentSessionEmptyMessage extends IMessage {

  String getRequestId();

}
