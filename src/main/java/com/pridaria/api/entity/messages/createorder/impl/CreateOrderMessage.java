/*
 * Read-only result of an order creation request, holding order id, offer id, error text and
 * request text, with getType fixed to CreateOrder. There are no setters, so the four protected
 * fields change only through a subclass or code in the same package.
 */
package com.pridaria.api.entity.messages.createorder.impl;

import com.pridaria.api.entity.messages.MessageType;
import com.pridaria.api.entity.messages.createorder.ICreateOrderMessage;

/** 
 * This class is client message which represent answer of 
 * protocol on an order creation request.
 */
@SuppressWarnings("unused")
public class CreateOrderMessage implements ICreateOrderMessage
{
    protected String orderId          = null;
    /**
     * Even without an initializer, offerId starts as null, the same as the fields set to null
     * explicitly.
     */
    protected String offerId;
    protected String error            = null;
    protected String requestTxt       = null;
    
    @Override
    public String getOrderId()
    {
        return orderId;
    }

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
    public String getOfferId()
    {
        return offerId;
    }

    @Override
    public String getType()
    {
        return MessageType.CreateOrder;
    }
}
