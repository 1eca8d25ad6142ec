/*
 * Runs the authorization step of a feed session over a JSON socket. The static create stores the
 * communicator, message factory, callback and logger, then registers the instance for socket state
 * changes. When the socket reports open without error, the command subscribes its inner listener
 * for JSON messages and sends an authorize message built from the current auth token. Each
 * incoming message goes to processMessage. Once a handshake reply is read, processMessage reports
 * success or failure to the callback and detaches both subscriptions, so the command handles a
 * single reply.
 */
package com.pridaria.api.transport.dxfeed.impl.commands.handshake;

import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.jsonNode;
import com.pridaria.api.luaxstdlib.socket.ISocketStateChangeListener;
import com.pridaria.api.luaxstdlib.socket.SocketCommunicatorState;
import com.pridaria.api.transport.dxfeed.ISocketReceiveJsonListener;
import com.pridaria.api.transport.dxfeed.JsonSocketCommunicator;
import com.pridaria.api.transport.dxfeed.impl.parser.readers.DxFeedHandshakeDataReader;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.IDXFeedMessageFactory;

public class DxFeedHandshakeCommand implements ISocketStateChangeListener {

    protected JsonSocketCommunicator socketCommunicator = null;
    protected IDXFeedMessageFactory dXFeedMessageFactory;
    /**
     * Read only inside onChange when the socket opens, so setAuthToken must be called before that
     * point for the token to reach the authorize message.
     */
    protected String authToken = "";
    /**
     * A single listener object is kept so the same reference can be passed to both
     * subscribeJsonReceive and unsubscribeJsonReceive.
     */
    protected SocketReceiveMessageListener socketReceiveJsonListener = new SocketReceiveMessageListener();
    protected IDxFeedHandshakeCommandCallback dxFeedHandshakeCommandCallback = null;
    protected DxFeedHandshakeDataReader reader = new DxFeedHandshakeDataReader();
    protected ILogger logger;

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public void onChange(SocketCommunicatorState state) {
        // A closed socket with an error reaches the callback as the error's message text; the
        // subscriptions are left in place on this path.
        if (!state.isOpen() && state.hasError())
        {
            if (dxFeedHandshakeCommandCallback != null)
            {
                dxFeedHandshakeCommandCallback.onError(state.getError().getMessage());
            }
        }

        if (state.isOpen() && !state.hasError() )
        {
            // Subscribing before sending ensures the reply to the authorize message reaches
            // processMessage.
            socketCommunicator.subscribeJsonReceive(socketReceiveJsonListener);
            String message = dXFeedMessageFactory.createAuthorizeMessage(authToken);
            socketCommunicator.send(message);
        }
    }

    public void processMessage(jsonNode pMessage) {
        try {
            DxFeedHandshakeData data = reader.read(pMessage);
            // A null read result changes nothing and leaves both subscriptions active, so later
            // messages are still tried as the handshake reply.
            if (data != null) {
                if (data.getSuccessful()) {
                    if (dxFeedHandshakeCommandCallback != null) {
                        dxFeedHandshakeCommandCallback.onSuccess(data);
                    }
                } else {
                    if (dxFeedHandshakeCommandCallback != null) {
                        dxFeedHandshakeCommandCallback.onError(data.getError());
                    }
                }
                // Detaching after either outcome stops this command from seeing further messages
                // or state changes.
                socketCommunicator.unsubscribeStateChange(this);
                socketCommunicator.unsubscribeJsonReceive(socketReceiveJsonListener);
            }
        } catch (exception e) {
            logger.error("can not process DxFeedHandshake response: " + e.getMessage());
        }
    }

    protected class SocketReceiveMessageListener implements ISocketReceiveJsonListener {

        @Override
        public void onReceive(jsonNode pData) {
            processMessage(pData);
        }
    }

    /**
     * The communicator must be non-null because it is subscribed to at once; the logger is set
     * only here and is used by processMessage.
     */
    public static DxFeedHandshakeCommand create(JsonSocketCommunicator pSocketCommunicator, IDXFeedMessageFactory pDXFeedMessageFactory, IDxFeedHandshakeCommandCallback pDxFeedHandshakeCommandCallback, ILogger pLogger)
    {
        DxFeedHandshakeCommand instance = new DxFeedHandshakeCommand();
        instance.socketCommunicator = pSocketCommunicator;
        instance.dXFeedMessageFactory = pDXFeedMessageFactory;
        instance.dxFeedHandshakeCommandCallback = pDxFeedHandshakeCommandCallback;
        instance.logger = pLogger;
        pSocketCommunicator.subscribeStateChange(instance);
        return instance;
    }
}
