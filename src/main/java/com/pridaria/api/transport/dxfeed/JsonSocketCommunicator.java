/*
 * Wraps an ISocketCommunicator so that incoming text messages reach listeners as parsed jsonNode
 * values. Connect, close, send and the state calls pass straight through to the wrapped
 * communicator. Each incoming message is parsed in ReceiveAction_create and published as a
 * ReceiveAction through a CommonPublisher whose subscribers are the JSON listeners. One inner
 * socket listener is registered with the communicator on the first JSON subscription and removed
 * once the publisher has no subscribers left.
 */
package com.pridaria.api.transport.dxfeed;

import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.jsonNode;
import com.pridaria.api.luaxstdlib.jsonParser;
import com.pridaria.api.luaxstdlib.socket.ISocketCommunicator;
import com.pridaria.api.luaxstdlib.socket.ISocketReceiveMessageListener;
import com.pridaria.api.luaxstdlib.socket.ISocketStateChangeListener;
import com.pridaria.api.luaxstdlib.socket.SocketCommunicatorState;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisherAction;

public class JsonSocketCommunicator {

    protected class SocketReceiveMessageListener implements ISocketReceiveMessageListener {
        @Override
        public void onReceive(String message) {
            // Parses the message once and wraps it in one action holding a single node, so every
            // listener handed this action sees the same jsonNode.
            publisher.notifyAction(ReceiveAction_create(message, logger));
        }
    }

    // Passes a JSON object to the listener, or each element of a JSON array one by one
    protected class ReceiveAction implements ICommonPublisherAction {

        protected jsonNode node;
        protected ISocketReceiveJsonListener listener;

        @Override
        public void setListener(Object listener) {
            // A subscriber that is not an ISocketReceiveJsonListener fails here with a
            // ClassCastException.
            this.listener = ((ISocketReceiveJsonListener) listener);
        }

        @Override
        public void execute() {
            // A null node, from an absent or zero-length message or from a failed parse, delivers
            // nothing, and a failed parse has already been logged. Nodes that are neither objects
            // nor arrays are dropped.
            if (node != null) {
                if (node.getType() != null && node.getType().equals("object")) {
                    listener.onReceive(node);
                } else if (node.getType() != null && node.getType().equals("array")) {
                    int len1 = node.getChildrenCount();
                    // Walks indices 0 through len1-1, so an empty array delivers nothing. A nested
                    // array element is passed on whole as one node, not flattened.
                    for (int i = 0; i <= len1 - 1; i++) {
                        jsonNode item = node.getChildByIndex(i);
                        listener.onReceive(item);
                    }
                }
            }
        }
    }

    protected ICommonPublisherAction ReceiveAction_create(String message, ILogger logger) {
        jsonNode node = null;
        // Skips parsing for a null or zero-length message. A parse exception is logged and leaves
        // node null, but an action is still returned and published.
        if(message != null && stdlib.len(message)> 0) {
            try {
                node = new jsonParser().parse(message);
            } catch (exception e) {
                logger.error("On JSON parse failed: " + e.getMessage());
            }
        }
        ReceiveAction action = new ReceiveAction();
        action.node = node;
        return action;
    }

    protected ISocketCommunicator socketCommunicator;
    /**
     * Null means the inner listener is not currently registered with the socket communicator.
     */
    protected SocketReceiveMessageListener socketReceiveMessageListener = null;
    protected CommonPublisher publisher = new CommonPublisher();

    protected ILogger logger = LogManager.getLogger();

    public static JsonSocketCommunicator create(ISocketCommunicator socketCommunicator) {
        JsonSocketCommunicator instance = new JsonSocketCommunicator();
        instance.socketCommunicator = socketCommunicator;
        return instance;
    }

    public void connect(String uri) {
        socketCommunicator.connect(uri);
    }

    public void close() {
        socketCommunicator.close();
    }

    public void send(String message) {
        socketCommunicator.send(message);
    }

    public SocketCommunicatorState getState() {
        return socketCommunicator.getState();
    }

    public void subscribeStateChange(ISocketStateChangeListener listener) {
        socketCommunicator.subscribeStateChange(listener);
    }

    public void unsubscribeStateChange(ISocketStateChangeListener listener) {
        socketCommunicator.unsubscribeStateChange(listener);
    }


    /**
     * Only the first subscription registers the inner listener with the socket; later calls just
     * add to the publisher.
     */
    public void subscribeJsonReceive(ISocketReceiveJsonListener listener) {
        if(socketReceiveMessageListener == null) {
            socketReceiveMessageListener = new SocketReceiveMessageListener();
            socketCommunicator.subscribeMessageReceive(socketReceiveMessageListener);
        }
        publisher.subscribe(listener);
    }

    public void unsubscribeJsonReceive(ISocketReceiveJsonListener listener) {
        publisher.unsubscribe(listener);
        // When the last listener leaves, the inner listener is detached and reset to null, so the
        // next subscribeJsonReceive registers it again.
        if(publisher.length() == 0) {
            socketCommunicator.unsubscribeMessageReceive(socketReceiveMessageListener);
            socketReceiveMessageListener = null;
        }
    }

}
