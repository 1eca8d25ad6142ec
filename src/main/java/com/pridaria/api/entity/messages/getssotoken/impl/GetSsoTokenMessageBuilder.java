/*
 * Sets the token and error directly and takes the request number from a request id through
 * StringUtil.getRequestNumber; build returns the builder itself.
 */
package com.pridaria.api.entity.messages.getssotoken.impl;

import com.pridaria.api.utils.StringUtil;

public class GetSsoTokenMessageBuilder extends GetSsoTokenMessage {

	public void setToken(String token) {
		this.token = token;
	}

	public void setError(String error) {
		this.error = error;
	}

	/**
	 * The number is the text after the last '-' of the request id, e.g. "abc-7" gives 7.
	 */
	public void setRequestNumberByRequestId(String requestId) {
		this.requestNumber = StringUtil.getRequestNumber(requestId);
	}

	public GetSsoTokenMessage build() {
		return this;
	}
}
