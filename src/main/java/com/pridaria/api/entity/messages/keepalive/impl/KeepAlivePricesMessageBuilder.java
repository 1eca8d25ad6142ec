/*
 * The price-stream keep-alive counterpart: it sets only the error and request id, and build
 * returns this same object.
 */
package com.pridaria.api.entity.messages.keepalive.impl;

public class KeepAlivePricesMessageBuilder extends KeepAlivePricesMessage {
    public void setError(String error) {
        this.error = error;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public KeepAlivePricesMessage build() {
        return this;
    }
}
