/*
 * Fills the order id, offer id, error and request text of a create-order message. Each setter
 * writes the inherited field directly with no validation, so an unset field keeps whatever value
 * CreateOrderMessage starts it with.
 */
package com.pridaria.api.entity.messages.createorder.impl;

public class CreateOrderMessageBuilder extends CreateOrderMessage
{
    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setOfferId(String offerId)
    {
        this.offerId = offerId;
    }

    public void setError(String error)
    {
        this.error = error;
    }

    public void setRequestTxt(String requestTxt)
    {
        this.requestTxt = requestTxt;
    }

    /**
     * Returns this object itself, so setters called after build still change it.
     */
    public CreateOrderMessage build()
    {
        return this;
    }
}
