/*
 * Message wrapping one ClientMessage, filled by ClientMessageUpdateMessageBuilder. Unlike the
 * sibling messages it keeps no command field.
 */
package com.pridaria.api.entity.messages.updatemessages.impl;

import com.pridaria.api.entity.clientmessage.ClientMessage;
import com.pridaria.api.entity.messages.updatemessages.IClientMessageUpdateMessage;
import com.pridaria.api.entity.messages.updatemessages.UpdateCommandType;

/**
 * Base and default implementation of @link IClientMessageUpdateMessage interface
 * 
 */
public class ClientMessageUpdateMessage implements IClientMessageUpdateMessage {
	
	/**{@link ClientMessage ClientMessage}*/
	protected ClientMessage message = null;
	
	@Override
	public ClientMessage getClientMessage() {
		return message;
	}
	
	@Override
	public int getUpdateCommand() {
		// This value is fixed because the builder has no setUpdateCommand, so every client message
		// reports an insert.
		return UpdateCommandType.INSERT;
	}

	@Override
	public String getType() {
		// Unlike the sibling tags, this one has no UpdateMessage suffix.
		return "ClientMessage";
	}
}
