/*
 * Message interface that exposes the offer id an instrument change notification refers to.
 */
package com.pridaria.api.entity.messages.instruments;

import com.pridaria.api.entity.messages.IMessage;

public interface ICreateInstrumentChangeNotificationMessage extends IMessage {
    
    String getOfferId();
}
