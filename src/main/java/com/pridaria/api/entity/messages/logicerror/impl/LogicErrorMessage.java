/*
 * Logic error message whose only data is an error string, null until set through the builder
 * subclass.
 */
package com.pridaria.api.entity.messages.logicerror.impl;

import com.pridaria.api.entity.messages.logicerror.ILogicErrorMessage;

public class LogicErrorMessage implements ILogicErrorMessage {
    protected String error = null;

    public String getError() {
        return error;
    }

    @Override
    public String getType() {
        return "LogicError";
    }
}
