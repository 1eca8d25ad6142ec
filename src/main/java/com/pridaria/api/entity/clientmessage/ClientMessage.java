/*
 * Read-only view of a client message. Its values are written only through the ClientMessageBuilder
 * subclass, which reaches these protected fields directly.
 */
package com.pridaria.api.entity.clientmessage;

import com.pridaria.api.luaxstdlib.stdlib;

import java.util.Date;

public class ClientMessage {

	/**
	 * Text fields start as empty strings rather than null, so getters return non-null values until
	 * a setter stores null.
	 */
	protected String messageId = "";
	protected Date dateTime = stdlib.mkdate(2000, 1, 1);
	protected String from = "";
	protected String messageType = "";
	protected String feature = "";
	protected String text = "";
	protected String subject = "";

	public String getMessageId() {
		return this.messageId;
	}

	public Date getDateTime() {
		return this.dateTime;
	}

	public String getFrom() {
		return this.from;
	}

	public String getMessageType() {
		return this.messageType;
	}

	public String getFeature() {
		return this.feature;
	}

	public String getText() {
		return this.text;
	}
	
	public String getSubject() {
		return this.subject;
	}
	
}
