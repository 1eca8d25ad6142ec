/*
 * Read-only message carrying an OfferUpdate and an update command, which OfferUpdateMessageBuilder
 * assigns.
 */
package com.pridaria.api.entity.messages.updatemessages.impl;

import com.pridaria.api.entity.messages.updatemessages.IOfferUpdateMessage;
import com.pridaria.api.entity.offer.OfferUpdate;

/**
 * Base and default implementation of @link IOfferUpdateMessage interface
 * 
 */
public class OfferUpdateMessage implements IOfferUpdateMessage {
	
	/**{@link OfferUpdate OfferUpdate}*/
	protected OfferUpdate offer;
	/**
	 * OfferUpdateMessageBuilder also maps "UI" to UPDATE_OR_INSERT, so this field may hold 4 as
	 * well as -1, 0, 1 or 2.
	 */
	protected int updateCommand;
	
	@Override
	public OfferUpdate getOffer() {
		return offer;
	}

	@Override
	public int getUpdateCommand() {
		return updateCommand;
	}

	@Override
	public String getType() {
		return "OfferUpdateMessage";
	}

}
