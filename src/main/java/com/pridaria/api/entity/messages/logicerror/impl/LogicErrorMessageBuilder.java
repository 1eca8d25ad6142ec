/*
 * Assigns the error text and hands back itself from build, and a null error stays null.
 */
package com.pridaria.api.entity.messages.logicerror.impl;

import com.pridaria.api.entity.messages.IMessage;

public class LogicErrorMessageBuilder extends LogicErrorMessage {

    public void setError(String error) {
        this.error = error;
    }
    public IMessage build() {
        return this;
    }
}
