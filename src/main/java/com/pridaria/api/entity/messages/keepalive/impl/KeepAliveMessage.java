/*
 * Keep-alive message with error and request id fields that stay null unless a subclass or
 * same-package code assigns them, since no setters exist here.
 */
package com.pridaria.api.entity.messages.keepalive.impl;

import com.pridaria.api.entity.messages.keepalive.IKeepAliveMessage;

public class KeepAliveMessage implements IKeepAliveMessage {
    protected String error = null;
    protected String requestId = null;

    public String getError() {
        return error;
    }
    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getType() {
        return "KeepAlive";
    }
}
