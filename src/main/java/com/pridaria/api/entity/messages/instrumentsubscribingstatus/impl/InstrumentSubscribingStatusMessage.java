/*
 * Read-only view of an instrument subscribing status: offer id, request id, subscribed flag and
 * error text, held in protected fields that the builder subclass fills and that start as null or
 * false.
 */
package com.pridaria.api.entity.messages.instrumentsubscribingstatus.impl;

import com.pridaria.api.entity.messages.instrumentsubscribingstatus.IInstrumentSubscribingStatusMessage;

public class InstrumentSubscribingStatusMessage implements IInstrumentSubscribingStatusMessage {
    protected String offerId = null;
    protected String error = null;
    protected String requestId = null;
    protected boolean subscribed = false;

    @Override
    public boolean isSubscribed() {
        return subscribed;
    }

    @Override
    public String getOfferId() {
        return offerId;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public String getType() {
        // Fixed type tag for this message kind.
        return "InstrumentSubscribingStatus";
    }
}
