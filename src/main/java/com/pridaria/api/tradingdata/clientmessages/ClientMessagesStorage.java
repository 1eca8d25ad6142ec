/*
 * Holds client messages in a string map keyed by message id; the manager adds to it, lists it and
 * clears it.
 */
package com.pridaria.api.tradingdata.clientmessages;

import com.pridaria.api.entity.clientmessage.ClientMessage;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.string_map;

public class ClientMessagesStorage {

    protected string_map storage = new string_map();

    public ClientMessagesStorage() {
    }

    public ClientMessage[] getAllMessages() {
        // Order follows the map's key order, and each key's lookup is appended, so the array is as
        // long as the key count.
        String[] keys = storage.keys();
        int count = keys.length;
        list messages = new list();

        for (int i = 0; i <= count - 1; i++) {
            String id = keys[i];
            ClientMessage message = getMessageById(id);
            messages.add(message);
        }

        ClientMessage[] result = new ClientMessage[messages.length()];

        for (int j = 0; j <= messages.length() - 1; j++) {
            result[j] = (ClientMessage)messages.get(j);
        }

        return result;
    }

    public void addMessage(ClientMessage message) {
        // The key is the message's own id, so a null message throws NullPointerException here.
        storage.set(message.getMessageId(), message);
    }

    public ClientMessage getMessageById(String messageId) {
        // Unknown ids return null without calling the map's get.
        if (storage.contains(messageId) == false) {
            return null;
        } else {
            return (ClientMessage)storage.get(messageId);
        }
    }

    public void clear() {
        storage.clear();
    }
}
