/*
 * Exposes its protected string_map directly from getProperties, and the field is null unless a
 * subclass such as the builder creates it.
 */
package com.pridaria.api.entity.messages.systemproperties.impl;

import com.pridaria.api.entity.messages.systemproperties.ISystemPropertiesMessage;
import com.pridaria.api.luaxstdlib.string_map;

public class SystemPropertiesMessage implements ISystemPropertiesMessage {
    protected string_map data;

    @Override
    public string_map getProperties() {
        return data;
    }

    @Override
    public String getType() {
        return "SystemProperties";
    }
}
