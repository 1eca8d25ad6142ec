/*
 * Keeps a session alive by sending heartbeat messages for a client id on a repeating scheduler and
 * watching the replies. create fixes the interval and builds the scheduler, execute subscribes to
 * incoming JSON and starts the scheduler, and stop cancels both. Each successful reply triggers
 * another heartbeat at once. A failed reply stops the scheduler, unsubscribes the listener and
 * reports the error through the callback. The canceled flag is shared between stop and the
 * scheduled action.
 */
package com.pridaria.api.transport.dxfeed.impl.commands.heartbeat;

import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.jsonNode;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.transport.dxfeed.ISocketReceiveJsonListener;
import com.pridaria.api.transport.dxfeed.JsonSocketCommunicator;
import com.pridaria.api.transport.dxfeed.impl.parser.readers.DxFeedHeartbeatDataReader;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.IDXFeedMessageFactory;

public class DxFeedHeartbeatCommand {

    protected JsonSocketCommunicator socketCommunicator = null;
    protected IDXFeedMessageFactory dXFeedMessageFactory;
    protected IDxFeedHeartbeatCommandCallback callback = null;
    protected String clientId = "";
    /**
     * Used whenever create gets a non-positive interval: create(..., 0) keeps 5000, while
     * create(..., 30000) sets 30000.
     */
    protected int heartbeatInterval = 5000;
    protected scheduler heartbeatScheduler;

    /**
     * Set only by stop and read on every scheduled tick, so a tick that runs after stop sends
     * nothing.
     */
    protected boolean canceled = false;

    protected SocketReceiveMessageListener socketReceiveMessageListener = new SocketReceiveMessageListener();
    protected DxFeedHeartbeatDataReader reader = new DxFeedHeartbeatDataReader();
    protected ILogger logger = LogManager.getLogger();

    public static DxFeedHeartbeatCommand create(JsonSocketCommunicator socketCommunicator, IDXFeedMessageFactory pDXFeedMessageFactory, IDxFeedHeartbeatCommandCallback pCallback, String pClientId, int pHeartbeatInterval) {

        DxFeedHeartbeatCommand instance = new DxFeedHeartbeatCommand();
        instance.socketCommunicator = socketCommunicator;
        instance.dXFeedMessageFactory = pDXFeedMessageFactory;
        instance.callback = pCallback;
        instance.clientId = pClientId;

        if (pHeartbeatInterval > 0) {
            instance.heartbeatInterval = pHeartbeatInterval;
        }
        // The scheduler is built only after the interval is settled, so it uses the final value,
        // and execute and stop can rely on it for instances made by create.
        instance.createSchedulers();
        return instance;
    }

    public void execute() {
        logger.debug("Start command 'DxFeedHeartbeatCommand'");
        // Subscribing before the scheduler starts means the reply to the first heartbeat is not
        // missed.
        socketCommunicator.subscribeJsonReceive(socketReceiveMessageListener);
        heartbeatScheduler.startImmediately();
    }

    public void stop(){
        logger.debug("Stop command 'DxFeedHeartbeatCommand'");
        canceled = true;
        socketCommunicator.unsubscribeJsonReceive(socketReceiveMessageListener);
        if (heartbeatScheduler != null) {
            heartbeatScheduler.stop();
        }
    }

    protected void processMessage(jsonNode response) {
        try {
            DxFeedHeartbeatData data = reader.read(response);
            // A null read result is ignored without changing any state.
            if (data != null) {
                if (!data.getSuccessful()) {
                    // On failure the scheduler stops and the listener is removed before the
                    // callback runs, so no further heartbeats go out; canceled stays false on this
                    // path.
                    heartbeatScheduler.stop();
                    socketCommunicator.unsubscribeJsonReceive(socketReceiveMessageListener);
                    callback.onError(data.getError());
                } else {
                    // A successful reply is answered with a new heartbeat straight away, in
                    // addition to the ones the scheduler sends.
                    String message = dXFeedMessageFactory.createHeartbeatMessage(clientId);
                    socketCommunicator.send(message);
                }
            }
        } catch (exception e) {
            logger.error("can not process DxFeedHeartbeat response: " + e.getMessage());
        }
    }

    protected void createSchedulers() {
        heartbeatScheduler = scheduler.create(heartbeatInterval, new HeartbeatAction());
    }

    protected class SocketReceiveMessageListener implements ISocketReceiveJsonListener {
        @Override
        public void onReceive(jsonNode pData) {
            processMessage(pData);
        }
    }


    protected class HeartbeatAction implements action {
        @Override
        public void invoke() {
            // Checking canceled means no message is sent once stop has run.
            if (heartbeatScheduler != null && !canceled) {
                String message = dXFeedMessageFactory.createHeartbeatMessage(clientId);
                socketCommunicator.send(message);
            }
        }
    }

}
