/*
 * Stores the token, the error and the request number behind the SSO token interface; subclasses or
 * same-package code write the protected fields.
 */
package com.pridaria.api.entity.messages.getssotoken.impl;

import com.pridaria.api.entity.messages.getssotoken.IGetSsoTokenMessage;

public class GetSsoTokenMessage implements IGetSsoTokenMessage {

	/**
	 * The request number starts at -1 and the token starts empty rather than null, so an unfilled
	 * message returns these defaults.
	 */
	protected String token = "";
	protected String error;
	protected int requestNumber = -1;

	public GetSsoTokenMessage() {

	}

	@Override
	public String getError() {
		return error;
	}

	@Override
	public int getRequestNumber() {
		return requestNumber;
	}

	@Override
	public String getToken() {
		return token;
	}
	
	public String getType() {
        return "GetSsoToken";
    }

}
