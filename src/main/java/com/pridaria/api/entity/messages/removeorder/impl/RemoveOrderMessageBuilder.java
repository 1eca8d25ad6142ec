/*
 * Sets the remove order fields, in any order, through plain setters.
 */
package com.pridaria.api.entity.messages.removeorder.impl;

public class RemoveOrderMessageBuilder extends RemoveOrderMessage {
    public RemoveOrderMessageBuilder() {
    }
    public void setError(String error) {
        this.error = error;
    }
    public void setRequestTxt(String requestTxt) {
        this.requestTxt = requestTxt;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    /**
     * Returns the concrete RemoveOrderMessage type rather than IMessage, as the same object, so
     * later setter calls still change it.
     */
    public RemoveOrderMessage build() {
        return this;
    }
}
