/*
 * Fills an InstrumentSubscribingStatusMessage through setters on its protected fields, and build
 * returns the same object, so the builder and the message are one instance.
 */
package com.pridaria.api.entity.messages.instrumentsubscribingstatus.impl;

import com.pridaria.api.entity.messages.IMessage;

public class InstrumentSubscribingStatusMessageBuilder extends InstrumentSubscribingStatusMessage {
    public InstrumentSubscribingStatusMessageBuilder(){
    }
    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
    public void setError(String error) {
        this.error = error;
    }
    /**
     * Calling a setter after build still changes the returned message.
     */
    public IMessage build() {
        return this;
    }
}
