/*
 * Turns a stored client message into a separate object for callers by copying its id, time,
 * sender, type, feature, text and subject into a new builder.
 */
package com.pridaria.api.tradingdata.clientmessages;

import com.pridaria.api.entity.clientmessage.ClientMessage;
import com.pridaria.api.entity.clientmessage.ClientMessageBuilder;

public class ClientMessagesMapper {

    public static ClientMessage mapInternalToPublic(ClientMessage message) {
        // Null input gives null, so callers can pass a message through without checking it.
        if (message == null) {
            return null;
        }

        ClientMessageBuilder publicMessage = new ClientMessageBuilder();
        publicMessage.setMessageId(message.getMessageId());
        publicMessage.setDateTime(message.getDateTime());
        publicMessage.setFrom(message.getFrom());
        publicMessage.setMessageType(message.getMessageType());
        publicMessage.setFeature(message.getFeature());
        publicMessage.setText(message.getText());
        publicMessage.setSubject(message.getSubject());
        return publicMessage.build();
    }
}
