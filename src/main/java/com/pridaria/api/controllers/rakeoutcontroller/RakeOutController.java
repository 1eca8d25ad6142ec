/*
 * Runs a rake-out command for the current session and keeps it in step with connection events from
 * the message router. The static create attaches one status listener to the command and one
 * message listener to the router for the start message type and for Disconnected, Reconnecting and
 * LogicError. The start message, or a direct start call, binds the session and executes the
 * command; the other three events stop it. A command error also moves the connection into
 * reconnecting. The isStartedFlag shared by both listeners blocks a second start by message and
 * makes stop act once, and shutdown removes every subscription made in create.
 */
package com.pridaria.api.controllers.rakeoutcontroller;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.rakeout.IRakeOutCommand;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.logicerror.ILogicErrorMessage;
import com.pridaria.api.entity.messages.reconnecting.impl.ReconnectingMessageBuilder;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;

public class RakeOutController implements IRakeOutController {
    protected ILogger logger;
    protected ICommandStatusListener rakeOutCommandListener;
    protected IReceiveNewMessageListener receiveNewMessageListener;
    protected IRakeOutCommand rakeOutCommand;
    protected ISessionProvider sessionProvider;
    protected IMessageRouter messageRouter;
    protected IConnectionStatusManager connectionStatusManager;
    protected String startMessageType;

    /**
     * True from start or the start message until stop; read and written by both inner listeners.
     */
    protected boolean isStartedFlag;

    public RakeOutController() {
        this.logger = LogManager.getLogger();
        this.isStartedFlag = false;
    }

    /**
     * The command listener is subscribed before any router subscription, so the command is already
     * observed when a start message can arrive. Every router subscription made here is removed in
     * shutdown, so a message type added here must be added there too.
     */
    public static RakeOutController create(ISessionProvider sessionProvider,
                                           IMessageRouter messageRouter,
                                           IConnectionStatusManager connectionStatusManager,
                                           IRakeOutCommand rakeOutCommand,
                                           String startMessageType) {
        RakeOutController rakeOutController = new RakeOutController();
        rakeOutController.sessionProvider = sessionProvider;
        rakeOutController.connectionStatusManager = connectionStatusManager;
        rakeOutController.messageRouter = messageRouter;
        rakeOutController.rakeOutCommand = rakeOutCommand;

        rakeOutController.createRakeOutCommandListener();
        rakeOutController.rakeOutCommand.subscribeStatusChange(rakeOutController.rakeOutCommandListener);

        rakeOutController.createReceiveNewMessageListener();
        rakeOutController.startMessageType = startMessageType;
        messageRouter.subscribeNewMessageReceive(startMessageType, rakeOutController.receiveNewMessageListener);
        messageRouter.subscribeNewMessageReceive("Disconnected", rakeOutController.receiveNewMessageListener);
        messageRouter.subscribeNewMessageReceive("Reconnecting", rakeOutController.receiveNewMessageListener);
        messageRouter.subscribeNewMessageReceive("LogicError", rakeOutController.receiveNewMessageListener);
        return rakeOutController;
    }

    @Override
    public void start() {
        // Unlike the start-message path, this runs the command whatever the current flag is; the
        // session is re-read from the provider on each start.
        logger.debug("RakeOut for " + sessionProvider.getSession().getSessionId() + " was started");
        this.isStartedFlag = true;
        rakeOutCommand.setSession(sessionProvider.getSession());
        rakeOutCommand.execute();
    }

    @Override
    public void stop() {
        // Acts only when started, so repeated Disconnected, Reconnecting or LogicError messages
        // make a single stop call on the command.
        if (isStartedFlag) {
            logger.debug("RakeOut was stopped");
            isStartedFlag = false;
            rakeOutCommand.stop();
        }
    }

    @Override
    public void shutdown() {
        // After shutdown no start message reaches this controller, so it can run again only
        // through a direct start call.
        this.stop();
        this.rakeOutCommand.unsubscribeStatusChange(this.rakeOutCommandListener);
        this.messageRouter.unsubscribeNewMessageReceive(this.startMessageType, this.receiveNewMessageListener);
        this.messageRouter.unsubscribeNewMessageReceive("Disconnected", this.receiveNewMessageListener);
        this.messageRouter.unsubscribeNewMessageReceive("Reconnecting", this.receiveNewMessageListener);
        this.messageRouter.unsubscribeNewMessageReceive("LogicError", this.receiveNewMessageListener);
    }

    protected void createRakeOutCommandListener() {
        this.rakeOutCommandListener = new RakeOutCommandListener();
    }

    protected void createReceiveNewMessageListener() {
        this.receiveNewMessageListener = new ReceiveNewMessageListener();
    }

    protected class RakeOutCommandListener implements ICommandStatusListener {

        @Override
        public void onSuccess(IMessage message) {
        }

        @Override
        public void onError(String error) {
            // Clears the flag before publishing Reconnecting; if the router hands that message
            // back to this controller's own listener, its stop call then does nothing.
            RakeOutController.this.stop();
            logger.warning("RakeOut got error: " + error);
            // Only an error while not already reconnecting changes the status (with code 3) and
            // announces Reconnecting; errors during reconnection are only logged.
            if( !RakeOutController.this.connectionStatusManager.
                    getConnectionStatus().isReconnecting() ) {
                connectionStatusManager.changeConnectionStatusWithError(3, error );
                messageRouter.publishNewMessage(new IMessage[]{ new ReconnectingMessageBuilder().build() });
            }
        }

        @Override
        public void onCancel() {
        }
    }

    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {
        @Override
        public void onNewMessageReceive(IMessage message) {
            logger.debug("RakeOutController. Receive message: " + message.getType());
            // A start message while already started matches no branch and is ignored, so a
            // repeated TradingSessionReceived or Connected does not execute the command twice.
            if( message.getType() != null && message.getType().equals(startMessageType) &&
               !isStartedFlag ) {
                logger.debug("RakeOut for "+ sessionProvider.getSession().getSessionId() + " was executed");
                isStartedFlag = true;
                rakeOutCommand.setSession(sessionProvider.getSession());
                rakeOutCommand.execute();
            } else if( message.getType() != null && message.getType().equals("Reconnecting") ) {
                stop();
            } else if (message.getType() != null && message.getType().equals("Disconnected")) {
                stop();
            } else if (message.getType() != null && message.getType().equals("LogicError")) {
                // Assumes every LogicError message implements ILogicErrorMessage; any other type
                // would make this cast throw.
                ILogicErrorMessage logicErrorMessage = (ILogicErrorMessage) message;
                logger.error("RakeOut was stopped due to the error: " + logicErrorMessage.getError());
                stop();
            }
        }
    }
}
