/*
 * Read-only result of an order change request. ChangeOrderMessageBuilder's setters fill the error
 * text, request text and order id, while getType always returns ChangeOrder, the type the
 * framework handles this message by.
 */
package com.pridaria.api.entity.messages.changeorder.impl;

import com.pridaria.api.entity.messages.MessageType;
import com.pridaria.api.entity.messages.changeorder.IChangeOrderMessage;

/**
 * This class is client message which represent answer of
 * protocol on an order change request.
 */
@SuppressWarnings("unused")
public class ChangeOrderMessage implements IChangeOrderMessage
{
    /**
     * All three fields start null, so a null error cannot tell "no failure" apart from "setError
     * never called".
     */
    protected String error           = null;
    protected String requestTxt      = null;
    protected String orderId         = null;

    @Override
    public String getError()
    {
        return error;
    }

    @Override
    public String getRequestTxt()
    {
        return requestTxt;
    }

    @Override
    public String getOrderId()
    {
        return orderId;
    }

    @Override
    public String getType()
    {
        return MessageType.ChangeOrder;
    }
}
