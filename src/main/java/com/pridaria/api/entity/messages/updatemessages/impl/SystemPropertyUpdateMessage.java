/*
 * Message carrying one named setting and its string value. SystemPropertyUpdateMessageBuilder sets
 * the two fields, and this class exposes them through getParameterName and getParameterValue.
 */
package com.pridaria.api.entity.messages.updatemessages.impl;

import com.pridaria.api.entity.messages.updatemessages.ISystemPropertyUpdateMessage;
import com.pridaria.api.entity.messages.updatemessages.UpdateCommandType;

public class SystemPropertyUpdateMessage implements ISystemPropertyUpdateMessage {

    /**
     * Null until the builder sets it; these getters return it unchanged.
     */
    protected String propertyName = null;
    protected String propertyValue = null;

    @Override
    public int getUpdateCommand() {
        // This is fixed at UPDATE because no setter exists for the command, so every property
        // message counts as an update.
        return UpdateCommandType.UPDATE;
    }

    @Override
    public String getType() {
        return "SystemPropertyUpdateMessage";
    }

    @Override
    public String getParameterName() {
        return propertyName;
    }

    @Override
    public String getParameterValue() {
        return propertyValue;
    }

}
