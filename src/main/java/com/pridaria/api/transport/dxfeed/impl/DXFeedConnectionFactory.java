/*
 * Builds connections from a socket communicator factory supplied once through create.
 */
package com.pridaria.api.transport.dxfeed.impl;

import com.pridaria.api.luaxstdlib.socket.ISocketCommunicatorFactory;
import com.pridaria.api.transport.dxfeed.IDXFeedConnection;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionFactory;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.DXFeedMessageFactory;

public class DXFeedConnectionFactory implements IDXFeedConnectionFactory {

    protected ISocketCommunicatorFactory socketCommunicatorFactory;
    
    public static DXFeedConnectionFactory create(ISocketCommunicatorFactory socketCommunicatorFactory)
    {
        DXFeedConnectionFactory result = new DXFeedConnectionFactory();
        result.socketCommunicatorFactory = socketCommunicatorFactory;
        return result;
    }
    
    /**
     * Each call makes a new socket communicator and a new message factory, so connections created
     * here share no socket or message state.
     */
    public IDXFeedConnection createConnection()
    {
        return DXFeedConnection.create(
            socketCommunicatorFactory.createSocketCommunicator(),
            new DXFeedMessageFactory()
        );
    }
}
