/*
 * Message contract for an order removal result: error text, request text and order id.
 */
package com.pridaria.api.entity.messages.removeorder;

import com.pridaria.api.entity.messages.IMessage;

public interface IRemoveOrderMessage extends IMessage {
    String getError();
    String getRequestTxt();
    String getOrderId();
}
