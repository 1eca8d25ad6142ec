/*
 * Fills the name and value of a SystemPropertyUpdateMessage. Build returns this same object, so
 * setter calls made after build still change the returned message.
 */
package com.pridaria.api.entity.messages.updatemessages.impl;

import com.pridaria.api.entity.messages.IMessage;

public class SystemPropertyUpdateMessageBuilder extends SystemPropertyUpdateMessage {

    public void setParameterName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setParameterValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public IMessage build() {
        return this;
    }
}
