/*
 * Contract for an outgoing message that exposes its numeric id and its text.
 */
package com.pridaria.api.transport.dxfeed.impl.requestmessage;

public interface IDXFeedMessage {
	int getId();

	String getMessage();
}
