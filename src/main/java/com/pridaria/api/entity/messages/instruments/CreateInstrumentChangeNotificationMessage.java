/*
 * Notification message that names one offer id; it has no setter, so the static create factory is
 * how it gets filled.
 */
package com.pridaria.api.entity.messages.instruments;

import com.pridaria.api.entity.messages.IMessage;

public class CreateInstrumentChangeNotificationMessage implements ICreateInstrumentChangeNotificationMessage {
    
    protected String offerId;

    /**
     * Makes a new message, stores the offer id as given (null included), and returns it typed as
     * the base message interface.
     */
    public static IMessage create(String offerId) {
        CreateInstrumentChangeNotificationMessage message = new CreateInstrumentChangeNotificationMessage();
        message.offerId = offerId;

        return message;
    }
    
    public String getOfferId() {
        return offerId;
    }

    public String getType() {
        return "CreateInstrumentChangeNotification";
    }
}
