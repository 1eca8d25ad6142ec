package com.pridaria.api.entity.messages.updatemessages.impl;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.updatemessages.UpdateCommandType;
import com.pridaria.api.entity.order.OrderUpdate;

/**
 * Builder for {@link OrderUpdateMessage}
 * 
 */
public class OrderUpdateMessageBuilder extends OrderUpdateMessage {
	
	/**
	 * Sets {@link OrderUpdate}
	 * @param order order associated with this update
	 */
	public void setOrder(OrderUpdate order) {
		this.order = order;
	}
   
	/**
	 * Sets update command type
	 * @param uc update command code ("U", "I" or "D")
	 * @see UpdateCommandType
	 */
	 public void setUpdateCommand(String uc) {
		 // Matching is exact and case-sensitive. Null, lowercase or any other code, including
		 // "UI", becomes UNKNOWN.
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
