/*
 * Wraps a Tyrus websocket client behind ISocketCommunicator and exchanges whole text messages with
 * the server. connect publishes OPENING, and the inner endpoint then stores the session and
 * publishes OPEN. Failures publish CLOSED with an error attached, and a remote close publishes
 * plain CLOSED. Each state change swaps in a new state object and is pushed to the state
 * listeners, while incoming text is fanned out to the message listeners.
 */
package com.pridaria.api.luaxstdlib.socket;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.service.logger.LogManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.websocket.CloseReason;
import javax.websocket.DeploymentException;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.MessageHandler;
import javax.websocket.Session;

import org.glassfish.tyrus.client.ClientManager;

public class SocketCommunicator implements ISocketCommunicator {

    /**
     * Replaced by a fresh object on each notification and never mutated by this class afterwards,
     * so a state a caller fetched earlier keeps its old value.
     */
    private SocketCommunicatorState state;
    private final List<ISocketStateChangeListener> stateListeners = new ArrayList<>();
    private final List<ISocketReceiveMessageListener> messageListeners = new ArrayList<>();
    private final ILogger logger = LogManager.getLogger();
    /**
     * Set by close() and not cleared in this class; once set, send() drops messages and the
     * endpoint ignores incoming messages and close events.
     */
    private final AtomicBoolean closed = new AtomicBoolean(false);
    /**
     * Assigned only when the endpoint opens; it is null before that and after a remote close or an
     * error.
     */
    private Session session;

    public SocketCommunicator() {
        state = new SocketCommunicatorState();
        state.setState(SocketCommunicatorState.CLOSED);
    }

    @Override
    public void connect(String url) {
        try {
            // OPENING is published before the attempt, so listeners see it even when the attempt
            // fails and an error state follows.
            notifyOpening();
            ClientManager client = ClientManager.createClient();
            // This call does not publish OPEN; the endpoint's onOpen does that once the handshake
            // completes.
            client.connectToServer(new WebsocketEndpoint(), new URI(url));
        } catch (IOException | URISyntaxException | DeploymentException e) {
            logger.error(e.getMessage() + " " + stacktraceToString(e));
            // Failures are not rethrown, so the caller learns of them only through a CLOSED state
            // carrying the exception message.
            notifyError(e.getMessage());
        }
    }

    @Override
    public void close() {
        // The flag is set before the session is closed so that the endpoint's onClose returns
        // early and CLOSED is published only once, at the end of this method.
        closed.set(true);
        if (session != null) {
            try {
                session.close();
            } catch (IOException e) {
                logger.error(e.getMessage() + " " + stacktraceToString(e));
            }
        }
        notifyClosed();
    }

    @Override
    public void send(String message) {
        // Messages sent while the state is not OPEN, or after close(), are dropped silently;
        // sendText is asynchronous, so delivery failures are not reported here.
        if (!closed.get() && state.isOpen()) {
            session.getAsyncRemote().sendText(message);
        }
    }

    @Override
    public SocketCommunicatorState getState() {
        return state;
    }

    @Override
    public void subscribeStateChange(ISocketStateChangeListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void unsubscribeStateChange(ISocketStateChangeListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public void subscribeMessageReceive(ISocketReceiveMessageListener listener) {
        messageListeners.add(listener);
    }

    @Override
    public void unsubscribeMessageReceive(ISocketReceiveMessageListener listener) {
        messageListeners.remove(listener);
    }

    private void notifyStateChange(SocketCommunicatorState newState) {
        state = newState;
        // Listeners run over a copy, so one can subscribe or unsubscribe inside onChange without
        // disturbing this loop; each call is guarded so a throwing listener does not stop the
        // rest.
        List<ISocketStateChangeListener> listeners = new ArrayList<>(stateListeners);
        for (ISocketStateChangeListener listener : listeners) {
            try {
                listener.onChange(newState);
            } catch (Throwable e) {
                logger.error(e.getMessage() + " " + stacktraceToString(e));
            }
        }
    }

    private void notifyOpening() {
        SocketCommunicatorState state = new SocketCommunicatorState();
        state.setState(SocketCommunicatorState.OPENING);
        notifyStateChange(state);
    }

    private void notifyOpen() {
        SocketCommunicatorState state = new SocketCommunicatorState();
        state.setState(SocketCommunicatorState.OPEN);
        notifyStateChange(state);
    }

    private void notifyClosed() {
        SocketCommunicatorState state = new SocketCommunicatorState();
        state.setState(SocketCommunicatorState.CLOSED);
        notifyStateChange(state);
    }

    private void notifyError(String message) {
        SocketCommunicatorState state = new SocketCommunicatorState();
        // A failure is modelled as CLOSED plus an error, so isClosed() is true and hasError()
        // tells a failure apart from a normal close.
        state.setStateWithError(SocketCommunicatorState.CLOSED,
                createError(message));
        notifyStateChange(state);
    }

    private IFXConnectLiteError createError(final String message) {
        return new IFXConnectLiteError() {
            @Override
            public String getMessage() {
                return message;
            }
        };
    }
    
    private String stacktraceToString(Throwable th) {
        StringWriter errors = new StringWriter();
        // Renders the full stack trace as text so it can be appended to the log message.
        th.printStackTrace(new PrintWriter(errors));
        return errors.toString();
    }

    private class WebsocketEndpoint extends Endpoint {
        @Override
        public void onOpen(Session session, EndpointConfig config) {
            SocketCommunicator.this.session = session;
            // Whole<String> delivers each text message complete, and the handler is attached
            // before OPEN is published.
            SocketCommunicator.this.session.addMessageHandler(new MessageHandler.Whole<String>() {
                @Override
                public void onMessage(String message) {
                    WebsocketEndpoint.this.onMessage(message);
                }
            });
            notifyOpen();
        }

        @Override
        public void onClose(Session session, CloseReason closeReason) {
            // Skips a close that close() started, since close() already published CLOSED.
            if (closed.get()) // if we closed
                return;
            SocketCommunicator.this.session = null;
            notifyClosed();
        }

        public void onMessage(String message) {
            if (closed.get()) // if we closed
                return;
            // Iterates over a copy for the same reason as the state listeners, and logs each
            // listener failure without stopping delivery to the others.
            List<ISocketReceiveMessageListener> listeners = new ArrayList<>(messageListeners);
            for (ISocketReceiveMessageListener listener : listeners) {
                try {
                    listener.onReceive(message);
                } catch (Throwable e) {
                    SocketCommunicator.this.logger.error(e.getMessage() + " " + SocketCommunicator.this.stacktraceToString(e));
                }
            }
        }
        
        @Override
        public void onError(Session session, Throwable thr) {
            SocketCommunicator.this.session = null;
            // Unlike onClose, this runs even after close(), so an error at that point still
            // publishes an error state.
            notifyError(thr.getMessage());
        }
    }
}
