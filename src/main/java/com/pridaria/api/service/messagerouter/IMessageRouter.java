/*
 * Routes messages by type string: listeners subscribe per type and each published message reaches
 * the listeners of its type.
 */
package com.pridaria.api.service.messagerouter;

import com.pridaria.api.entity.messages.IMessage;

public interface IMessageRouter {

	public void subscribeNewMessageReceive(String messageType, IReceiveNewMessageListener listener);
	public void unsubscribeNewMessageReceive(String messageType, IReceiveNewMessageListener listener);
	public void publishNewMessage(IMessage[] message);
	
}
