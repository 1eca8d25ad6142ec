/*
 * Mutable holder of the connection code (DISCONNECTED 0, CONNECTING 1, CONNECTED 2) plus an
 * optional error, starting disconnected without error.
 */
package com.pridaria.api.transport.dxfeed.impl;

import com.pridaria.api.transport.dxfeed.IDXFeedConnectionError;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionState;

public class DXFeedConnectionState implements IDXFeedConnectionState{
    
    public static final int DISCONNECTED = 0;
    
    public static final int CONNECTING = 1;
    
    public static final int CONNECTED = 2;
    
    protected int state = DISCONNECTED;
    
    protected IDXFeedConnectionError error = null;
    
    public boolean isConnected()
    {
        return this.state == CONNECTED;
    }
    
    public boolean isDisconnected()
    {
        return this.state == DISCONNECTED;
    }
    
    public boolean isConnecting()
    {
        return this.state == CONNECTING;
    }
    
    public boolean hasError()
    {
        return this.error != null;
    }
    
    public IDXFeedConnectionError getError()
    {
        return this.error;
    }
    
    
    /**
     * Clears any previous error, so after a plain state change hasError returns false.
     */
    public void setState(int state)
    {
        this.state = state;
        this.error = null;
    }
    
    /**
     * Stores the error as given; a null error here leaves hasError false.
     */
    public void setStateWithError(int state,IDXFeedConnectionError error)
    {
        this.state = state;
        this.error = error;        
    }
}
