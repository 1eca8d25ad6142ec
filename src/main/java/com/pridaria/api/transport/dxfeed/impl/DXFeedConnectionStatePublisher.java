/*
 * Adapts CommonPublisher to connection state listeners. Each notification builds one action that
 * carries the state; the action receives a listener object and calls its onStateChange with that
 * state.
 */
package com.pridaria.api.transport.dxfeed.impl;

import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisherAction;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionState;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionStateListener;

public class DXFeedConnectionStatePublisher {

    protected CommonPublisher publisher = new CommonPublisher();
    
    protected class ConnectionStateChangedAction implements ICommonPublisherAction
    {
        protected IDXFeedConnectionStateListener listener;
        protected IDXFeedConnectionState state;
        
        /**
         * The listener arrives as a plain Object; the cast holds because this class only
         * subscribes IDXFeedConnectionStateListener instances.
         */
        public void setListener(Object listenerObj)
        {
            this.listener = (IDXFeedConnectionStateListener)listenerObj;
        }
        
        public void execute()
        {
           this.listener.onStateChange(state);
        }
    }
    
    // create
    
    protected ICommonPublisherAction ConnectionStateChangedAction_create(IDXFeedConnectionState state)
    {
        ConnectionStateChangedAction result = new ConnectionStateChangedAction();
        result.state = state;
        return result;
    }
    
    public void subscribe(IDXFeedConnectionStateListener listener)
    {
        this.publisher.subscribe(listener);
    }
    
    public void unsubscribe(IDXFeedConnectionStateListener listener)
    {
        this.publisher.unsubscribe(listener);
    }
    
    /**
     * One action is built per change, so every listener notified for that change gets the same
     * state reference.
     */
    public void notifyStateChange(IDXFeedConnectionState state)
    {
        this.publisher.notifyAction(this.ConnectionStateChangedAction_create(state));
    }
    
}
