/*
 * Writes the temporary session, error and request id into the message; setTemporaryPriceSession
 * stores into the field named temporarySession, and build returns this same object.
 */
package com.pridaria.api.entity.messages.gettemporarypricesession.impl;

public class GetTemporaryPriceSessionMessageBuilder extends GetTemporaryPriceSessionMessage {

    public void setTemporaryPriceSession(String temporarySession) {
        this.temporarySession = temporarySession;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public GetTemporaryPriceSessionMessage build() {
        return this;
    }
}
