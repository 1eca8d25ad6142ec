/*
 * Read-only view of an instrument's subscribing status: the offer id, the request id, a subscribed
 * flag and an error string.
 */
package com.pridaria.api.entity.messages.instrumentsubscribingstatus;

import com.pridaria.api.entity.messages.IMessage;

public interface IInstrumentSubscribingStatusMessage extends IMessage {
    public String getOfferId();
    public String getRequestId();
    public boolean isSubscribed();
    public String getError();
}
