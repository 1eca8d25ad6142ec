/*
 * Plain holder for a temporary price session, error text and request id; nothing here writes the
 * fields, so they keep their defaults unless a subclass or same-package code sets them.
 */
package com.pridaria.api.entity.messages.gettemporarypricesession.impl;

import com.pridaria.api.entity.messages.gettemporarypricesession.IGetTemporaryPriceSessionMessage;

public class GetTemporaryPriceSessionMessage implements IGetTemporaryPriceSessionMessage {

    protected String temporarySession = null;
    protected String error = null;
    /**
     * The request id defaults to an empty string, while the session and the error default to null.
     */
    protected String requestId = "";

    public GetTemporaryPriceSessionMessage() {
    }

    @Override
    public String getTemporaryPriceSession() {
        return temporarySession;
    }

    /**
     * The interface does not declare this getter, so callers need the concrete type to read the
     * error.
     */
    public String getError() {
        return error;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    public String getType() {
        return "GetTemporaryPriceSession";
    }
}
