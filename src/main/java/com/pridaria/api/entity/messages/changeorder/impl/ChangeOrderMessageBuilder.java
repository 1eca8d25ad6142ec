/*
 * Adds setters to ChangeOrderMessage; build hands back this same object, so a setter called after
 * build still alters the returned message.
 */
package com.pridaria.api.entity.messages.changeorder.impl;

public class ChangeOrderMessageBuilder extends ChangeOrderMessage
{
    public void setError(String error)
    {
        this.error = error;
    }

    public void setRequestTxt(String requestTxt)
    {
        this.requestTxt = requestTxt;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public ChangeOrderMessage build()
    {
        return this;
    }
}
