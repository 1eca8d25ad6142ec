package com.pridaria.api.interfaces.tradingdata.clientmessages;

import com.pridaria.api.entity.clientmessage.ClientMessage;
import com.pridaria.api.interfaces.tradingdata.IDataProvider;

/**
 * Client messages with load state inherited from IDataProvider but no refresh. getMessages returns
 * the current array, while listeners get new messages as they arrive.
 */
public interface IClientMessagesManager extends IDataProvider {
    /**
     * Subscribe to client message change.
     *
     * @param listener Listener for client message change.
     */
    void subscribeMessageReceive(IClientMessageReceiveListener listener);

    /**
     * Unsubscribe to client message change.
     *
     * @param listener Listener for client message change.
     */
    void unsubscribeMessageReceive(IClientMessageReceiveListener listener);

    /**
     * Get related client messages.
     *
     * @return List of related client messages
     */
    ClientMessage[] getMessages();
}
