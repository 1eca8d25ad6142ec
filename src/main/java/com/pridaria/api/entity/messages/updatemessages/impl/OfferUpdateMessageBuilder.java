package com.pridaria.api.entity.messages.updatemessages.impl;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.updatemessages.UpdateCommandType;
import com.pridaria.api.entity.offer.OfferUpdate;

/**
 * Builder for {@link OfferUpdateMessage}
 * 
 */
public class OfferUpdateMessageBuilder extends OfferUpdateMessage {
	
	/**
	 * Sets {@link OfferUpdate}
	 * @param offer offer associated with this update
	 */
	public void setOffer(OfferUpdate offer) {
		this.offer = offer;
	}
	
	/**
	 * Sets update command type
	 * @param uc update command code ("U", "I", "D" or "UI")
	 * @see UpdateCommandType
	 */
	 public void setUpdateCommand(String uc) {
		 // Matching is exact and case-sensitive. "UI" is accepted only by this builder and maps to
		 // UPDATE_OR_INSERT. Null or any other code becomes UNKNOWN.
		 if(uc != null && uc.equals("U")) {
			 updateCommand = UpdateCommandType.UPDATE;
		 }
		 else if(uc != null && uc.equals("I")) {
			 updateCommand = UpdateCommandType.INSERT;	
		 }
		 else if(uc != null && uc.equals("D")) {
			 updateCommand = UpdateCommandType.DELETE;	
		 }
		 else if(uc != null && uc.equals("UI")) {
			 updateCommand = UpdateCommandType.UPDATE_OR_INSERT;    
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
