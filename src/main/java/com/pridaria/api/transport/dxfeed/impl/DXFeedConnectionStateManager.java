/*
 * Owns the single connection state object and its publisher. Every change logs the code, mutates
 * that one state object in place and publishes the same object, so a listener that keeps the
 * reference sees later changes too.
 */
package com.pridaria.api.transport.dxfeed.impl;

import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionState;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionStateListener;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionStateManager;

public class DXFeedConnectionStateManager implements IDXFeedConnectionStateManager {

    protected DXFeedConnectionState state = new DXFeedConnectionState();
    
    protected DXFeedConnectionStatePublisher statePublisher = new DXFeedConnectionStatePublisher();
    
    protected ILogger logger = LogManager.getLogger();
    
    public IDXFeedConnectionState getState()
    {
        return this.state;
    }
    
    public void subscribe(IDXFeedConnectionStateListener listener)
    {
        this.statePublisher.subscribe(listener);
    }
    
    public void unsubscribe(IDXFeedConnectionStateListener listener)
    {
        this.statePublisher.unsubscribe(listener);
    }
    
    /**
     * Logs at info level, then resets the state without an error via setState before notifying
     * listeners.
     */
    public void changeState(int code)
    {
        this.logger.info("DXFeedConnection state code changed to " + String.valueOf(code));
        this.state.setState(code);
        this.statePublisher.notifyStateChange(this.state);
    }
    
    /**
     * Logs at warning level with the message, wraps it in a DXFeedConnectionError and stores it
     * with the code before notifying, so listeners can read the error through hasError and
     * getError.
     */
    public void changeStateWithError(int code,String errorMessage)
    {
        this.logger.warning("DXFeedConnection state code changed to " + String.valueOf(code) + " with error "+ errorMessage);
        this.state.setStateWithError(code,DXFeedConnectionError.create(errorMessage));
        this.statePublisher.notifyStateChange(this.state);
    }
    
}
