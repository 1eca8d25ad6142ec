package com.pridaria.api.entity.messages.createorder;

import com.pridaria.api.entity.messages.IMessage;

public interface ICreateOrderMessage extends IMessage
{
    /**
     * Returns id of offer
     * @return
     *      unique id of offer
     */
    public String getOfferId();

    /**
     * Returns id of order
     * @return
     *      unique id of order
     */
    public String getOrderId();
    /**
     * The shown implementation returns null for these unless something sets them.
     */
    public String getError();
    public String getRequestTxt();
}
