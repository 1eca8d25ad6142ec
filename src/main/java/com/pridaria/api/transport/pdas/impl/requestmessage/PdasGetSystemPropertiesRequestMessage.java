/*
 * Supplies command "3" and the transport name "GetSystemProperties" to the inherited get-data
 * request builder.
 */
package com.pridaria.api.transport.pdas.impl.requestmessage;

public class PdasGetSystemPropertiesRequestMessage extends APdasGetDataRequestMessage {

	@Override
	protected String getCommand() {
		return "3";
	}

	@Override
	protected String getTransportMessageType() {
		return "GetSystemProperties";
	}

}
