/*
 * Sets only the error and request id of a keep-alive message; build returns the builder itself as
 * the message.
 */
package com.pridaria.api.entity.messages.keepalive.impl;

public class KeepAliveMessageBuilder extends KeepAliveMessage {
    public void setError(String error) {
        this.error = error;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public KeepAliveMessage build() {
        return this;
    }
}
