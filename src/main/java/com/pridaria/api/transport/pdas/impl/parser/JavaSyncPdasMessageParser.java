/*
 * Runs the inherited parse while holding a per-instance lock object, so two parse calls on the
 * same parser run one after the other.
 */
package com.pridaria.api.transport.pdas.impl.parser;

import com.pridaria.api.entity.messages.IMessage;

public class JavaSyncPdasMessageParser extends PdasMessageParser {

	protected Object dataAccessMutex = new Object();

	public JavaSyncPdasMessageParser() {
	}

	public IMessage[] parse(String requestType, String message) {
		IMessage[] resRes = null;
		synchronized (this.dataAccessMutex) {
			resRes = super.parse(requestType, message);
		}
		return resRes;
	}

}
