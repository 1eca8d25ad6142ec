/*
 * Fills a ClientMessage through setters on the inherited fields, storing each argument as given.
 * build returns this same object without copying, so setters called after build still change the
 * message it returned.
 */
package com.pridaria.api.entity.clientmessage;

import java.util.Date;

public class ClientMessageBuilder extends ClientMessage {

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	public ClientMessage build() {
		return this;
	}

}
