/*
 * Read-only message pairing an OpenPositionUpdate with an update command.
 * OpenPositionUpdateMessageBuilder writes both protected fields and build returns the same
 * instance.
 */
package com.pridaria.api.entity.messages.updatemessages.impl;

import com.pridaria.api.entity.messages.updatemessages.IOpenPositionUpdateMessage;
import com.pridaria.api.entity.openpositions.OpenPositionUpdate;

/**
 * Base and default implementation of @link IOpenPositionUpdateMessage interface
 * 
 */
public class OpenPositionUpdateMessage implements IOpenPositionUpdateMessage {
	
	/**{@link OpenPositionUpdate OpenPositionUpdate}*/
	protected OpenPositionUpdate position;
	/**
	 * Set only from "U", "I" or "D"; any other string, including null, yields UNKNOWN (-1), and it
	 * is 0 if never set.
	 */
	protected int updateCommand;
	
	@Override
	public OpenPositionUpdate getPosition() {
		return position;
	}

	@Override
	public int getUpdateCommand() {
		return updateCommand;
	}

	@Override
	public String getType() {
		return "OpenPositionUpdateMessage";
	}

}
