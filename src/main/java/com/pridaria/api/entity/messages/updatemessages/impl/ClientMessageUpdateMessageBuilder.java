package com.pridaria.api.entity.messages.updatemessages.impl;

import com.pridaria.api.entity.clientmessage.ClientMessage;
import com.pridaria.api.entity.messages.IMessage;

/**
 * Builder for {@link ClientMessageUpdateMessage}
 * 
 */
public class ClientMessageUpdateMessageBuilder extends ClientMessageUpdateMessage {
	
	/**
	 * Sets {@link ClientMessage}
	 * @param message client message associated with this update
	 */
	public void setClientMessage(ClientMessage message) {
		this.message = message;
	}
	
	/**
	 * Returns instance
	 * @return message
	 */
	public IMessage build() {
		// Returns this same object, so the client message can still be replaced after build.
		return this;
	}
}
