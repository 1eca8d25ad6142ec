package com.pridaria.api.entity.messages.changeorder;

import com.pridaria.api.entity.messages.IMessage;

/**
 * The shown implementation leaves error, request text and order id null unless set.
 */
public interface IChangeOrderMessage extends IMessage
{
    /**
     * Returns error message of order request
     * @return
     *      error message
     */
    public String getError();

    /**
     * Returns request string description of order request
     * @return
     *      request description
     */
    public String getRequestTxt();

    /**
     * Returns id of order which was changed
     * @return
     *      order id
     */
    public String getOrderId();
}
