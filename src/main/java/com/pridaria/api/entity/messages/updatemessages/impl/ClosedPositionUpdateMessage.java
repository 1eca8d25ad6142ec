/*
 * Read-only message pairing a ClosedPositionUpdate with an update command.
 * ClosedPositionUpdateMessageBuilder fills both protected fields, and build returns that same
 * builder object, so later setter calls still change the message.
 */
package com.pridaria.api.entity.messages.updatemessages.impl;

import com.pridaria.api.entity.closedpositions.ClosedPositionUpdate;
import com.pridaria.api.entity.messages.updatemessages.IClosedPositionUpdateMessage;

/**
 * Base and default implementation of @link IClosedPositionUpdateMessage interface
 * 
 */
public class ClosedPositionUpdateMessage implements IClosedPositionUpdateMessage {
	
	/**{@link ClosedPositionUpdate ClosedPositionUpdate}*/
	protected ClosedPositionUpdate position;
	/**
	 * Holds -1, 0, 1 or 2, as mapped by the builder; it is 0 if never set.
	 */
	protected int updateCommand;

	@Override
	public ClosedPositionUpdate getPosition() {
		return position;
	}


	@Override
	public int getUpdateCommand() {
		return updateCommand;
	}

	@Override
	public String getType() {
		return "ClosedPositionUpdateMessage";
	}

}
