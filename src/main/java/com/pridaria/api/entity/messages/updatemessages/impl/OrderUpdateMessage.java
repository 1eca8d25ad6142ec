/*
 * Read-only message pairing an OrderUpdate with an update command. OrderUpdateMessageBuilder
 * writes both fields and build hands back the same object.
 */
package com.pridaria.api.entity.messages.updatemessages.impl;

import com.pridaria.api.entity.messages.updatemessages.IOrderUpdateMessage;
import com.pridaria.api.entity.order.OrderUpdate;

/**
 * Base and default implementation of @link IOrderUpdateMessage interface
 * 
 */
public class OrderUpdateMessage implements IOrderUpdateMessage {
	
	/**{@link OrderUpdate OrderUpdate}*/
	protected OrderUpdate order;
	/**
	 * Codes "U", "I" and "D" give 1, 0 and 2; anything else gives -1.
	 */
	protected int updateCommand;
	
	@Override
	public OrderUpdate getOrder() {
		return order;
	}
	

	@Override
	public int getUpdateCommand() {
		return updateCommand;
	}

	@Override
	public String getType() {
		return "OrderUpdateMessage";
	}

}
