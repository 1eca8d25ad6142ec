/*
 * Watches the DXFeed connection and, when it drops while the router last reported "Connected",
 * restarts the price terminal through the lazy initializer up to MAX_RECONNECTION_ATTEMPTS times.
 * The router listener stores each "Connected", "Disconnected" or "Reconnecting" message type in
 * lastConnectionState, and onStateChange reads it to decide whether a drop counts. Attempts are
 * counted in a static counter that a successful restore resets. When the attempts run out, the
 * counter is reset and, unless the status is already reconnecting, the status is changed and a
 * reconnecting message is published. stop undoes both subscriptions.
 */
package com.pridaria.api.controllers.statecontroller;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.reconnecting.impl.ReconnectingMessageBuilder;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.priceterminal.IGetInitializedPriceTerminalCallback;
import com.pridaria.api.interfaces.session.priceterminal.IPriceTerminalLazyInitializer;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.transport.dxfeed.IDXFeedConnection;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionState;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionStateListener;

public class DXFeedReconnector implements IDXFeedConnectionStateListener {

    /**
     * The counter starts at 0 and next pre-increments, so drops numbered 1 to 3 each trigger an
     * attempt and the 4th gives up.
     */
    public final static int MAX_RECONNECTION_ATTEMPTS = 3;

    protected ILogger logger = LogManager.getLogger();
    protected IConnectionStatusManager connectionStatusManager;
    protected IMessageRouter messageRouter;
    protected IDXFeedConnection dxfeedConnection;
    protected ReceiveNewMessageListener receiveNewMessageListener = new ReceiveNewMessageListener();
    protected IPriceTerminalLazyInitializer dxfeedLazyInitializer;
    protected String lastConnectionState;
    /**
     * Shared by every reconnector in the process, because the counter keeps its count in a static
     * field.
     */
    protected DxFeedReconnectAttemptsCounter reconnectAttemptsCounter = DxFeedReconnectAttemptsCounter.getCounter();

    public static DXFeedReconnector create(IDXFeedConnection dxfeedConnection, IConnectionStatusManager connectionStatusManager,
                                           IMessageRouter messageRouter, IPriceTerminalLazyInitializer dxfeedLazyInitializer) {

        DXFeedReconnector dxfeedReconnector = new DXFeedReconnector();
        dxfeedReconnector.connectionStatusManager = connectionStatusManager;
        dxfeedReconnector.messageRouter = messageRouter;
        dxfeedReconnector.dxfeedConnection = dxfeedConnection;
        // Must come after connectionStatusManager is set, as it reads the current status to seed
        // lastConnectionState.
        dxfeedReconnector.subscribeOnRequiredMessages();
        dxfeedReconnector.dxfeedLazyInitializer = dxfeedLazyInitializer;

        // Registered last, once every field, including the lazy initializer used by reconnect, is
        // assigned.
        dxfeedConnection.subscribeStateChange(dxfeedReconnector);

        return dxfeedReconnector;
    }

    public void onStateChange(IDXFeedConnectionState connectionState) {
        // A drop is handled only while the last router message was "Connected", so after a
        // "Disconnected" or "Reconnecting" message further drops are ignored until "Connected"
        // arrives again.
        if (lastConnectionState != null && lastConnectionState.equals("Connected") && connectionState.isDisconnected()) {
            String errorText;
            if (connectionState.hasError()) {
                errorText = "DXFeed connection closed. " + connectionState.getError().getMessage();
                logger.warning("DXFeed connection closed with error: '" + errorText + "'. Start reconnecting");
            } else {
                errorText = "DXFeed connection closed.";
                logger.warning("DXFeed connection closed. Start reconnecting");
            }
            this.reconnect(errorText);
        }
    }

    public void stop() {
        this.dxfeedConnection.unsubscribeStateChange(this);
        this.messageRouter.unsubscribeNewMessageReceive("Disconnected",
                receiveNewMessageListener);
        this.messageRouter.unsubscribeNewMessageReceive("Connected",
                receiveNewMessageListener);
        this.messageRouter.unsubscribeNewMessageReceive("Reconnecting",
                receiveNewMessageListener);
    }

    protected void reconnect(String errorText) {
        // Example: after two drops with no successful restore the count is 2, so a third drop gets
        // 3 and retries, while a fourth gets 4 and falls to the give-up branch, resetting the
        // count to 0.
        int counter = reconnectAttemptsCounter.next();
        if (counter <= MAX_RECONNECTION_ATTEMPTS) {
            logger.warning("DXFeed attempt to reconnect:" + String.valueOf(counter));
            this.dxfeedLazyInitializer.stop();
            GetInitializedPriceTerminalCallback callback = new GetInitializedPriceTerminalCallback();
            this.dxfeedLazyInitializer.getInitializedPriceTerminal(callback);
        } else {
            logger.warning("DXFeed failed to reconnect. Change state RECONNECTING");
            reconnectAttemptsCounter.reset();
            // The check prevents a second status change and a duplicate reconnecting message when
            // the status is already reconnecting.
            if (!this.connectionStatusManager.getConnectionStatus().isReconnecting()) {
                // 3 is the reconnecting connection status
                this.connectionStatusManager.changeConnectionStatusWithError(3, errorText);
                ReconnectingMessageBuilder reconnectingMessageBuilder = new ReconnectingMessageBuilder();
                this.messageRouter.publishNewMessage(new IMessage[]{reconnectingMessageBuilder.build()});
            }
        }
    }

    protected void subscribeOnRequiredMessages() {
        this.messageRouter.subscribeNewMessageReceive("Disconnected", receiveNewMessageListener);
        this.messageRouter.subscribeNewMessageReceive("Connected", receiveNewMessageListener);
        this.messageRouter.subscribeNewMessageReceive("Reconnecting", receiveNewMessageListener);
        // Seeds the last state so that a drop right after creation on a live connection is still
        // handled.
        if (this.connectionStatusManager.getConnectionStatus().isConnected()) {
            this.lastConnectionState = "Connected";
        }
    }

    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {
        @Override
        public void onNewMessageReceive(IMessage message) {
            // Stores the type verbatim; only the three subscribed types arrive here.
            lastConnectionState = message.getType();
        }
    }

    protected class GetInitializedPriceTerminalCallback implements IGetInitializedPriceTerminalCallback {

        @Override
        public void onSuccess(Object object) {
            logger.info("DXFeed connection is restored.");
            // Success starts the next series of drops again from attempt 1.
            reconnectAttemptsCounter.reset();
        }

        @Override
        public void onError(String message) {
        }
    }
}
