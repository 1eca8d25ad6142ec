/*
 * Callback the router invokes once for each message of a subscribed type.
 */
package com.pridaria.api.service.messagerouter;

import com.pridaria.api.entity.messages.IMessage;

public interface IReceiveNewMessageListener {

	public void onNewMessageReceive(IMessage message);
	
}
