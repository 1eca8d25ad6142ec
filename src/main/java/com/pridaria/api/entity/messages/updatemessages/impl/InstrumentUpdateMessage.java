/*
 * Read-only message pairing an InstrumentUpdate with an update command.
 * InstrumentUpdateMessageBuilder sets both fields before build returns the object itself.
 */
package com.pridaria.api.entity.messages.updatemessages.impl;

import com.pridaria.api.entity.instrument.InstrumentUpdate;
import com.pridaria.api.entity.messages.updatemessages.IInstrumentUpdateMessage;

/**
 * Base and default implementation of @link IInstrumentUpdateMessage interface
 * 
 */
public class InstrumentUpdateMessage implements IInstrumentUpdateMessage {
	
	/**{@link InstrumentUpdate InstrumentUpdate}*/
	protected InstrumentUpdate instrument;
	/**
	 * If setUpdateCommand is never called this stays 0 (INSERT); a null or unmatched code gives
	 * UNKNOWN (-1).
	 */
	protected int updateCommand;

	@Override
	public InstrumentUpdate getInstrument() {
		return instrument;
	}

	@Override
	public int getUpdateCommand() {
		return updateCommand;
	}

	@Override
	public String getType() {
		return "InstrumentUpdateMessage";
	}

}
