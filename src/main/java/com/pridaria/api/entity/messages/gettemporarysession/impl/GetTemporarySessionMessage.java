/*
 * Holds a temporary session and error text, both null until set, under the type
 * "GetTemporarySession"; its builder subclass writes the fields.
 */
package com.pridaria.api.entity.messages.gettemporarysession.impl;

import com.pridaria.api.entity.messages.gettemporarysession.IGetTemporarySessionMessage;

public class GetTemporarySessionMessage implements IGetTemporarySessionMessage {

	protected String temporarySession = null;
	protected String error = null;

	public GetTemporarySessionMessage() {
	}

	@Override
	public String getTemporarySession() {
		return temporarySession;
	}

	/**
	 * The interface declares just the session getter, so the error is read through this class.
	 */
	public String getError() {
		return error;
	}
	
	public String getType() {
        return "GetTemporarySession";
    }
}
