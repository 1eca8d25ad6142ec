/*
 * Manages one dxFeed session over a JSON socket communicator. create wires the raw socket, its
 * JSON wrapper and the two receive commands. connect registers those commands for socket state
 * changes, builds a handshake command with the current auth token, sets CONNECTING and opens the
 * socket. On handshake success the inner callback stores the client id, publishes CONNECTED,
 * starts the heartbeat and attaches a socket state listener; a handshake or heartbeat error
 * publishes DISCONNECTED with the message. Subscription calls send the stored client id, which is
 * empty until the handshake succeeds, and close tears everything down.
 */
package com.pridaria.api.transport.dxfeed.impl;

import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.socket.ISocketCommunicator;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.transport.dxfeed.IDXFeedConnection;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionState;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionStateListener;
import com.pridaria.api.transport.dxfeed.IDXFeedReceiveQuotesListener;
import com.pridaria.api.transport.dxfeed.IDXFeedReceiveTimeSeriesListener;
import com.pridaria.api.transport.dxfeed.IDXFeedSubscriptionCallback;
import com.pridaria.api.transport.dxfeed.JsonSocketCommunicator;
import com.pridaria.api.transport.dxfeed.impl.commands.handshake.DxFeedHandshakeCommand;
import com.pridaria.api.transport.dxfeed.impl.commands.handshake.DxFeedHandshakeData;
import com.pridaria.api.transport.dxfeed.impl.commands.handshake.IDxFeedHandshakeCommandCallback;
import com.pridaria.api.transport.dxfeed.impl.commands.heartbeat.DxFeedHeartbeatCommand;
import com.pridaria.api.transport.dxfeed.impl.commands.heartbeat.IDxFeedHeartbeatCommandCallback;
import com.pridaria.api.transport.dxfeed.impl.commands.receivequotes.DxFeedReceiveQuotesCommand;
import com.pridaria.api.transport.dxfeed.impl.commands.receivetimeseries.DxFeedReceiveTimeSeriesCommand;
import com.pridaria.api.transport.dxfeed.impl.commands.subscription.DxFeedQuotesSubscriptionCommand;
import com.pridaria.api.transport.dxfeed.impl.commands.subscription.DxFeedTimeSeriesSubscriptionCommand;
import com.pridaria.api.transport.dxfeed.impl.listener.DXFeedWebSocketStateListener;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.IDXFeedMessageFactory;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.entity.DXFeedSubscribeForTimeSeriesRequest;

public class DXFeedConnection implements IDXFeedConnection {
    
    /**
     * Read only when connect builds the handshake command, so it must be set before connect to
     * take effect.
     */
    protected String authToken = "";
    
    protected String url = "";
    
    protected DXFeedConnectionStateManager dXFeedConnectionStateManager = new DXFeedConnectionStateManager() ;
    
    protected ILogger logger = LogManager.getLogger();
    
    protected ISocketCommunicator socketCommunicator;
    
    protected JsonSocketCommunicator jsonSocketCommunicator;
    
    protected IDXFeedMessageFactory dXFeedMessageFactory = null;
    
    protected DxFeedHeartbeatCommand dxFeedHeartbeatCommand = null;
    
    /**
     * Empty until the handshake succeeds; every subscription command sends whatever value this
     * holds at call time.
     */
    protected String clientId = "";
    
    /**
     * Created by create and never replaced, so the subscribe methods and close use it without a
     * null check.
     */
    protected DxFeedReceiveQuotesCommand dxFeedReceiveQuotesCommand = null;
    
    protected DxFeedReceiveTimeSeriesCommand dxFeedReceiveTimeSeriesCommand = null;
    
    /**
     * Stays null until a handshake succeeds, which is why close checks it before stopping it.
     */
    protected DXFeedWebSocketStateListener dxFeedWebSocketStateListener = null;
    
    /**
     * The receive commands are built on the same JSON communicator that connect later opens, so
     * they see every message of this session.
     */
    public static DXFeedConnection create(ISocketCommunicator socketCommunicator,IDXFeedMessageFactory dXFeedMessageFactory)
    {
        DXFeedConnection result = new DXFeedConnection();
        result.dXFeedMessageFactory = dXFeedMessageFactory;
        result.socketCommunicator = socketCommunicator;
        result.jsonSocketCommunicator = JsonSocketCommunicator.create(socketCommunicator);
        result.dxFeedReceiveQuotesCommand = DxFeedReceiveQuotesCommand.create(result.jsonSocketCommunicator);
        result.dxFeedReceiveTimeSeriesCommand = DxFeedReceiveTimeSeriesCommand.create(result.jsonSocketCommunicator);
        return result;
    }
    
    public void setAuthToken(String authToken)
    {
        this.authToken = authToken;
    }
    
    public IDXFeedConnectionState getState()
    {
        return this.dXFeedConnectionStateManager.getState();
    }
    
    /**
     * An empty url records an error and returns before any listener registration or socket call,
     * but the url is still stored.
     */
    public void connect(String url)
    {
        this.url = url;
        if (stdlib.len(url) == 0)
        {
            this.dXFeedConnectionStateManager.changeStateWithError(DXFeedConnectionState.DISCONNECTED,
                "DXFeed connection url is empty");
            return;
        } 
        // Both receive commands are registered for socket state changes before the socket is
        // opened, so they see its first transition.
        if (this.dxFeedReceiveQuotesCommand != null)
        {
            this.jsonSocketCommunicator.subscribeStateChange(this.dxFeedReceiveQuotesCommand);
        }
        if (this.dxFeedReceiveTimeSeriesCommand != null)
        {
            this.jsonSocketCommunicator.subscribeStateChange(this.dxFeedReceiveTimeSeriesCommand);
        }
        DxFeedHandshakeCommand.create(
            this.jsonSocketCommunicator,
            this.dXFeedMessageFactory,
            new DxFeedHandshakeCommandCallback(),this.logger).setAuthToken(this.authToken);
        // CONNECTING is published before the socket connect call, so listeners see it ahead of any
        // state set by the handshake callback.
        this.dXFeedConnectionStateManager.changeState(DXFeedConnectionState.CONNECTING);
        this.jsonSocketCommunicator.connect(url);
    }
    
    /**
     * Heartbeat and socket listener exist only after a successful handshake and are null-checked;
     * the receive commands always exist after create and are stopped unconditionally.
     */
    public void close()
    {
        
        if (this.dxFeedHeartbeatCommand != null)
        {
            this.dxFeedHeartbeatCommand.stop();
        }
        this.jsonSocketCommunicator.unsubscribeStateChange(this.dxFeedReceiveQuotesCommand);
        this.jsonSocketCommunicator.unsubscribeStateChange(this.dxFeedReceiveTimeSeriesCommand);
        if (this.dxFeedWebSocketStateListener != null)
        {
            this.dxFeedWebSocketStateListener.stop();
        }
        this.dxFeedReceiveQuotesCommand.stop();
        this.dxFeedReceiveTimeSeriesCommand.stop();
        
        this.jsonSocketCommunicator.close();
        // DISCONNECTED is set only if the state is not already disconnected, so listeners are not
        // told twice and an error recorded by an earlier failure is not cleared by setState.
        if (!this.getState().isDisconnected())
        {
            this.dXFeedConnectionStateManager.changeState(DXFeedConnectionState.DISCONNECTED);
        }
    }
    
    public void subscribeStateChange(IDXFeedConnectionStateListener listener)
    {
        this.dXFeedConnectionStateManager.subscribe(listener);
    }
    
    public void unsubscribeStateChange(IDXFeedConnectionStateListener listener)
    {
        this.dXFeedConnectionStateManager.unsubscribe(listener);
    }
    
    /**
     * Each call builds a fresh command; the subscribe variant passes 0 and unsubscribeFromQuotes
     * passes 1, the only difference between them.
     */
    public void subscribeForQuotes(String[] instrumentSymbols,IDXFeedSubscriptionCallback callback)
    {
        DxFeedQuotesSubscriptionCommand.create(this.jsonSocketCommunicator, this.dXFeedMessageFactory,
            callback,this.clientId,instrumentSymbols,0).execute();
    }
    
    public void unsubscribeFromQuotes(String[] instrumentSymbols,IDXFeedSubscriptionCallback callback)
    {
        DxFeedQuotesSubscriptionCommand.create(this.jsonSocketCommunicator, this.dXFeedMessageFactory,
            callback,this.clientId,instrumentSymbols,1).execute();
    }
    
    /**
     * Same pattern as the quote calls, with 0 here and 1 in unsubscribeFromTimeSeries.
     */
    public void subscribeForTimeSeries(DXFeedSubscribeForTimeSeriesRequest[] requests,
        IDXFeedSubscriptionCallback callback)
    {
        DxFeedTimeSeriesSubscriptionCommand.create(this.jsonSocketCommunicator, this.dXFeedMessageFactory,
            callback,this.clientId,requests,0).execute();
    }
    
    public void unsubscribeFromTimeSeries(DXFeedSubscribeForTimeSeriesRequest[] requests,
        IDXFeedSubscriptionCallback callback)
    {
        DxFeedTimeSeriesSubscriptionCommand.create(this.jsonSocketCommunicator, this.dXFeedMessageFactory,
            callback,this.clientId,requests,1).execute();
    }
    
    public void subscribeToReceiveQuotes(IDXFeedReceiveQuotesListener listener)
    {
        this.dxFeedReceiveQuotesCommand.subscribe(listener);
    }
    
    public void unsubscribeFromReceiveQuotes(IDXFeedReceiveQuotesListener listener)
    {
        this.dxFeedReceiveQuotesCommand.unsubscribe(listener);
    }
    
    public void subscribeToReceiveTimeSeries(IDXFeedReceiveTimeSeriesListener listener)
    {
        this.dxFeedReceiveTimeSeriesCommand.subscribe(listener);
    }
    
    public void unsubscribeFromReceiveTimeSeries(IDXFeedReceiveTimeSeriesListener listener)
    {
        this.dxFeedReceiveTimeSeriesCommand.unsubscribe(listener);
    }
    
    protected class DxFeedHandshakeCommandCallback implements IDxFeedHandshakeCommandCallback
    {
        public void onSuccess(DxFeedHandshakeData data)
        {
            // The client id is stored before CONNECTED is published, so subscriptions made in
            // response to that state already carry it.
            DXFeedConnection.this.clientId = data.getClientId();
            DXFeedConnection.this.dXFeedConnectionStateManager.changeState(DXFeedConnectionState.CONNECTED);
            // The heartbeat runs with the client id and interval from the handshake data and
            // reports failures through DxFeedHeartbeatCommandCallback.
            DXFeedConnection.this.dxFeedHeartbeatCommand =  DxFeedHeartbeatCommand.create(
                DXFeedConnection.this.jsonSocketCommunicator,
                DXFeedConnection.this.dXFeedMessageFactory,
                new DxFeedHeartbeatCommandCallback(),data.getClientId(),data.getHeartbeatInterval()
            );
            DXFeedConnection.this.dxFeedHeartbeatCommand.execute();
            
            // The socket state listener gets the state manager, raw socket and heartbeat so socket
            // events can update the connection state and the heartbeat.
            DXFeedConnection.this.dxFeedWebSocketStateListener =  DXFeedWebSocketStateListener.create(
                DXFeedConnection.this.dXFeedConnectionStateManager, 
                DXFeedConnection.this.socketCommunicator,
                DXFeedConnection.this.dxFeedHeartbeatCommand
            );
        }
        
        public void onError(String errorMessage)
        {
            DXFeedConnection.this.dXFeedConnectionStateManager.changeStateWithError(DXFeedConnectionState.DISCONNECTED,errorMessage);
        }
    }
    
    protected class DxFeedHeartbeatCommandCallback implements IDxFeedHeartbeatCommandCallback
    {
        public void onError(String errorMessage)
        {
            DXFeedConnection.this.dXFeedConnectionStateManager.changeStateWithError(DXFeedConnectionState.DISCONNECTED,errorMessage);
        }
    }
}
