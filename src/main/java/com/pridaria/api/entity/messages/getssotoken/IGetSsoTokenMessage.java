/*
 * Read-only view of an SSO token reply: the token, the error text and the request number.
 */
package com.pridaria.api.entity.messages.getssotoken;

import com.pridaria.api.entity.messages.IMessage;

public interface IGetSsoTokenMessage extends IMessage {

	String getError();

	int getRequestNumber();

	String getToken();

}
