/*
 * Contract for a message that carries a single token string.
 */
package com.pridaria.api.entity.messages.getdxfeedtoken;

import com.pridaria.api.entity.messages.IMessage;

public interface IGetDxFeedTokenMessage extends IMessage {


    String getToken();

}
