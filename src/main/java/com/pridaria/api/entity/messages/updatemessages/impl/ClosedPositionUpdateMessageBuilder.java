package com.pridaria.api.entity.messages.updatemessages.impl;

import com.pridaria.api.entity.closedpositions.ClosedPositionUpdate;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.updatemessages.UpdateCommandType;

/**
 * Builder for {@link ClosedPositionUpdateMessage}
 * 
 */
public class ClosedPositionUpdateMessageBuilder extends ClosedPositionUpdateMessage {
	
	/**
	 * Sets {@link ClosedPositionUpdate}
	 * @param position closed position associated with this update
	 */
	public void setPosition(ClosedPositionUpdate position) {
		this.position = position;
	}

	/**
	 * Sets update command type
	 * @param uc update command code ("U", "I" or "D")
	 * @see UpdateCommandType
	 */
	 public void setUpdateCommand(String uc) {
		 // Matching is exact and case-sensitive. Null, lowercase or any other code, including
		 // "UI", becomes UNKNOWN, and it overwrites any earlier value.
		 if(uc != null && uc.equals("U")) {
			 updateCommand = UpdateCommandType.UPDATE;
		 }
		 else if(uc != null && uc.equals("I")) {
			 updateCommand = UpdateCommandType.INSERT;	
		 }
		 else if(uc != null && uc.equals("D")) {
			 updateCommand = UpdateCommandType.DELETE;	
		 }
		 else {
			 updateCommand = UpdateCommandType.UNKNOWN;	
		 }
	 }
	
	/**
	 * Returns instance
	 * @return message
	 */
	public IMessage build() {
		// Returns this same object, so later setter calls still change the built message.
		return this;
	}
}
