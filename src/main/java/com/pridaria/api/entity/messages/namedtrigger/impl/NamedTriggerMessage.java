/*
 * Holds one name that the static create factory assigns to a fresh instance, while a directly
 * constructed instance keeps a null name.
 */
package com.pridaria.api.entity.messages.namedtrigger.impl;

import com.pridaria.api.entity.messages.namedtrigger.INamedTriggerMessage;

public class NamedTriggerMessage implements INamedTriggerMessage {

    protected String name;

    static public NamedTriggerMessage create(String name) {
        NamedTriggerMessage message = new NamedTriggerMessage();
        message.name = name;
        return message;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getType() {
        return "NamedTrigger";
    }
}
