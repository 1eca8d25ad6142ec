/*
 * Callback interface through which a received client message is handed to a subscriber.
 */
package com.pridaria.api.interfaces.tradingdata.clientmessages;

import com.pridaria.api.entity.clientmessage.ClientMessage;

public interface IClientMessageReceiveListener {

    void onReceive(ClientMessage message);
}
