/*
 * Turns socket state changes into dxFeed connection state: on a close, it sets state 0 on the
 * connection state manager, passing the error message when there is one, and stops the heartbeat
 * command. The create factory wires the three collaborators and subscribes the listener before
 * returning it, and stop unsubscribes it.
 */
package com.pridaria.api.transport.dxfeed.impl.listener;

import com.pridaria.api.luaxstdlib.socket.ISocketCommunicator;
import com.pridaria.api.luaxstdlib.socket.ISocketStateChangeListener;
import com.pridaria.api.luaxstdlib.socket.SocketCommunicatorState;
import com.pridaria.api.transport.dxfeed.impl.DXFeedConnectionStateManager;
import com.pridaria.api.transport.dxfeed.impl.commands.heartbeat.DxFeedHeartbeatCommand;

public class DXFeedWebSocketStateListener implements ISocketStateChangeListener {

    protected DXFeedConnectionStateManager dXFeedConnectionStateManager;
    protected ISocketCommunicator socketCommunicator;
    protected DxFeedHeartbeatCommand dxFeedHeartbeatCommand;

    /**
     * The fields are set before subscribing, so any callback delivered from subscribeStateChange
     * finds them populated.
     */
    public static DXFeedWebSocketStateListener create(DXFeedConnectionStateManager dXFeedConnectionStateManager,
                                                      ISocketCommunicator socketCommunicator,
                                                      DxFeedHeartbeatCommand dxFeedHeartbeatCommand) {
        DXFeedWebSocketStateListener dXFeedWebSocketStateListener = new DXFeedWebSocketStateListener();

        dXFeedWebSocketStateListener.dXFeedConnectionStateManager = dXFeedConnectionStateManager;
        dXFeedWebSocketStateListener.dxFeedHeartbeatCommand = dxFeedHeartbeatCommand;
        dXFeedWebSocketStateListener.socketCommunicator = socketCommunicator;

        socketCommunicator.subscribeStateChange(dXFeedWebSocketStateListener);

        return dXFeedWebSocketStateListener;
    }

    /**
     * Only ends callbacks; it neither stops the heartbeat nor changes the connection state.
     */
    public void stop() {
        this.socketCommunicator.unsubscribeStateChange(this);
    }

    @Override
    public void onChange(SocketCommunicatorState state) {
        // Any state that is not closed is ignored.
        if (state.isClosed()) {
            // State 0 is reported when the socket closes, with or without an error
            if (state.hasError()) {
                String errorCode = state.getError().getMessage();
                this.dXFeedConnectionStateManager.changeStateWithError(0, errorCode);
            } else {
                this.dXFeedConnectionStateManager.changeState(0);
            }
            // Runs after the state change on both the error and the clean-close paths.
            this.dxFeedHeartbeatCommand.stop();
        }
    }

}
