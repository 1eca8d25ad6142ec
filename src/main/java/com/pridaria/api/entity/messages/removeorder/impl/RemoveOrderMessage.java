/*
 * Remove order message with error, request text and order id, all null until the builder subclass
 * assigns them, and the getters return the stored values unchanged.
 */
package com.pridaria.api.entity.messages.removeorder.impl;

import com.pridaria.api.entity.messages.removeorder.IRemoveOrderMessage;

public class RemoveOrderMessage implements IRemoveOrderMessage {
    protected String error = null;
    protected String requestTxt = null;
    protected String orderId = null;

    public String getError() {
        return error;
    }
    public String getRequestTxt() {
        return requestTxt;
    }
    public String getOrderId() {
        return orderId;
    }

    @Override
    public String getType() {
        return "RemoveOrder";
    }
}
