/*
 * Collects properties into a string_map, wrapping each value with StringValueObject.create before
 * storing it under its key.
 */
package com.pridaria.api.entity.messages.systemproperties.impl;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class SystemPropertiesMessageBuilder extends SystemPropertiesMessage {

    /**
     * The map must exist before setProperty is called, so the constructor creates it.
     */
    public SystemPropertiesMessageBuilder() {
        data = new string_map();
    }

    public void setProperty(String key, String value) {
        this.data.set(key, StringValueObject.create(value));
    }

    public IMessage build() {
        return this;
    }
}
