/*
 * Keeps an in-memory set of client messages fed by a message router and passes changes on to
 * subscribers. create hands a ReceiveNewMessageListener to the router for the Connected,
 * Disconnected and ClientMessage types. Each routed message goes to processMessage, which either
 * stores a new client message and publishes it to receive listeners, or updates the shared state
 * object and publishes it to state listeners. Disconnected also empties the storage. Receive
 * listeners and getMessages callers get objects built by the mapper, not the stored ones.
 */
package com.pridaria.api.tradingdata.clientmessages;

import com.pridaria.api.entity.clientmessage.ClientMessage;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.updatemessages.IClientMessageUpdateMessage;
import com.pridaria.api.entity.tradingdata.DataManagerState;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.clientmessages.IClientMessageReceiveListener;
import com.pridaria.api.interfaces.tradingdata.clientmessages.IClientMessagesManager;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.service.publisher.CommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisher;
import com.pridaria.api.service.publisher.ICommonPublisherAction;
import com.pridaria.api.tradingdata.publisher.DataManagerStatePublisher;
import com.pridaria.api.tradingdata.publisher.IDataManagerStatePublisher;

public class ClientMessagesManager implements IClientMessagesManager {

    /**
     * Only create sets this; a manager built with the bare constructor has no router, and
     * subscribeOnRequiredMessages would then fail on it.
     */
    protected IMessageRouter messageRouter;
    protected ICommonPublisher messagesPublisher = new CommonPublisher();
    protected IDataManagerStatePublisher stateChangePublisher = new DataManagerStatePublisher();
    protected ClientMessagesStorage storage = new ClientMessagesStorage();
    /**
     * One instance is changed in place by notifyStateChange and returned by getState, so a caller
     * holding it sees later state changes.
     */
    protected DataManagerState state = new DataManagerState();
    protected ILogger logger;
    protected ReceiveNewMessageListener receiveNewMessageListener;

    /**
     * Wraps one message in an action so the publisher can run it for each receive listener.
     */
    protected ICommonPublisherAction OnReceiveAction_create(ClientMessage message) {
        OnReceiveAction action = new OnReceiveAction();
        action.message = message;
        return action;
    }

    protected ReceiveNewMessageListener ReceiveNewMessageListener_create(ClientMessagesManager ownerRef) {
        ReceiveNewMessageListener listener = new ReceiveNewMessageListener();
        listener.owner = ownerRef;
        return listener;
    }

    /**
     * The router listener has to exist before create subscribes it, or the router would be given
     * null.
     */
    public ClientMessagesManager() {
        setReceiveNewMessageListener();
        logger = LogManager.getLogger();
    }

    /**
     * Rejects a null router, then stores it before subscribing, because
     * subscribeOnRequiredMessages reads the field.
     */
    public static ClientMessagesManager create(IMessageRouter messageRouter) {
        if (messageRouter == null) {
            LogManager.getLogger().error("ClientMessagesManager.create(): messageRouter is not set");
            throw exception.create(2, "messageRouter is not set");
        }

        ClientMessagesManager newManager = new ClientMessagesManager();
        newManager.messageRouter = messageRouter;
        newManager.subscribeOnRequiredMessages();
        return newManager;
    }

    /**
     * All four subscribe and unsubscribe methods reject a null listener with a logged error and an
     * exception before touching a publisher.
     */
    @Override
    public void subscribeMessageReceive(IClientMessageReceiveListener listener) {
        if (listener == null) {
            logger.error("ClientMessagesManager.subscribeMessageReceive(): listener is not set");
            throw exception.create(2, "listener is not set");
        }
        messagesPublisher.subscribe(listener);
    }

    @Override
    public void unsubscribeMessageReceive(IClientMessageReceiveListener listener) {
        if (listener == null) {
            logger.error("ClientMessagesManager.unsubscribeMessageReceive(): listener is not set");
            throw exception.create(2, "listener is not set");
        }
        messagesPublisher.unsubscribe(listener);
    }

    @Override
    public void subscribeStateChange(IDataManagerStateChangeListener listener) {
        if (listener == null) {
            logger.error("ClientMessagesManager.subscribeStateChange(): listener is not set");
            throw exception.create(2, "listener is not set");
        }
        stateChangePublisher.subscribe(listener);
    }

    @Override
    public void unsubscribeStateChange(IDataManagerStateChangeListener listener) {
        if (listener == null) {
            logger.error("ClientMessagesManager.unsubscribeStateChange(): listener is not set");
            throw exception.create(2, "listener is not set");
        }
        stateChangePublisher.unsubscribe(listener);
    }

    @Override
    public IDataManagerState getState() {
        return state;
    }

    @Override
    public ClientMessage[] getMessages() {
        logger.info("ClientMessagesManager. Get messages snapshot");
        ClientMessage[] allMessages = storage.getAllMessages();
        ClientMessage[] newMessages = new ClientMessage[allMessages.length];

        for (int i = 0; i <= allMessages.length - 1; i++) {
            ClientMessage message = allMessages[i];
            newMessages[i] = ClientMessagesMapper.mapInternalToPublic(message);
        }

        return newMessages;
    }

    protected void processMessage(IMessage message) {
        logger.debug("ClientMessagesManager. Receive message: " + message.getType());
        // A message with a null type, or with any other type, matches no branch and is ignored.
        if (message.getType() != null && (message.getType().equals("ClientMessage"))) {
            // The cast relies on the router delivering an IClientMessageUpdateMessage for this
            // type; any other class throws ClassCastException here.
            IClientMessageUpdateMessage newMessage = (IClientMessageUpdateMessage)message;
            processUpdateMessage(newMessage.getUpdateCommand(), newMessage.getClientMessage());
        }
        else if (message.getType() != null && (message.getType().equals("Connected"))) {
            notifyStateChange(2);
        }
        else if (message.getType() != null && (message.getType().equals("Disconnected"))) {
            // Storage is cleared before the state is published, so a state listener that calls
            // getMessages already sees an empty result.
            storage.clear();
            notifyStateChange(0);
        }
    }

    protected void processUpdateMessage(int updateCommand, ClientMessage clientMessage) {
        // Only update command 0 with a non-null message is acted on; other commands are dropped
        // without logging. The raw message is stored, while listeners get the mapped one.
        if (updateCommand == 0 && clientMessage != null) {
            storage.addMessage(clientMessage);
            notifyOnReceive(ClientMessagesMapper.mapInternalToPublic(clientMessage));
        }
    }

    protected void notifyStateChange(int newState) {
        logger.debug("ClientMessagesManager. State status changed: " + String.valueOf(newState));
        // The state is set before publishing so listeners read the new value from the shared
        // object.
        state.setState(newState);
        stateChangePublisher.notifyStateChange(state);
    }

    protected void notifyOnReceive(ClientMessage clientMessage) {
        messagesPublisher.notifyAction(OnReceiveAction_create(clientMessage));
    }

    protected void setReceiveNewMessageListener() {
        this.receiveNewMessageListener = ReceiveNewMessageListener_create(this);
    }

    /**
     * All three types share one listener; processMessage tells them apart by type.
     */
    protected void subscribeOnRequiredMessages() {
        messageRouter.subscribeNewMessageReceive("Connected", this.receiveNewMessageListener);
        messageRouter.subscribeNewMessageReceive("Disconnected", this.receiveNewMessageListener);
        messageRouter.subscribeNewMessageReceive("ClientMessage", this.receiveNewMessageListener);
    }

    /**
     * Forwards to the owner set by ReceiveNewMessageListener_create; without that owner the call
     * would throw NullPointerException.
     */
    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {
        protected ClientMessagesManager owner;

        public void onNewMessageReceive(IMessage message) {
            owner.processMessage(message);
        }
    }

    protected class OnReceiveAction implements ICommonPublisherAction {
        protected IClientMessageReceiveListener listener;
        protected ClientMessage message;

        /**
         * execute uses the listener stored here, so setListener must run first or execute throws
         * NullPointerException.
         */
        public void setListener(Object listenerObject) {
            this.listener = (IClientMessageReceiveListener)listenerObject;
        }

        public void execute() {
            listener.onReceive(message);
        }
    }
}
