/*
 * Mutable subclass that sets the session and the error on itself; build returns the same instance
 * typed as the base message, so later setter calls still change it.
 */
package com.pridaria.api.entity.messages.gettemporarysession.impl;

import com.pridaria.api.entity.messages.IMessage;

public class GetTemporarySessionMessageBuilder extends GetTemporarySessionMessage {

    public GetTemporarySessionMessageBuilder() {
    }

    public void setTemporarySession(String temporarySession) {
        this.temporarySession = temporarySession;
    }

    public void setError(String error) {
        this.error = error;
    }

    public IMessage build() {
        return this;
    }
}
