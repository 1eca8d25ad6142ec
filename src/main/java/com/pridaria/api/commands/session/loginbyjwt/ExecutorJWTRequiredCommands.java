/*
 * Starts a batch of commands and reports through one callback once a response of each registered
 * message type has come through the message router. execute() first subscribes a shared listener
 * for every command's type and sets the expected count, then starts the commands. The listener
 * counts matching messages, unsubscribes each type as it arrives, and fires the callback when the
 * count reaches the number of commands. stop() stops every command and removes every subscription.
 */
package com.pridaria.api.commands.session.loginbyjwt;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class ExecutorJWTRequiredCommands implements ICommandWithStop {

    protected RequiredCommandsList commandsList;
    /**
     * Set only by create(); the constructor leaves it null, so instances need create() before
     * execute or stop.
     */
    protected IMessageRouter messageRouter;
    protected ReceiveNewMessageListener receiveNewMessageListener;
    protected IExecutorJWTRequiredCommandsCallback callback;

    public ExecutorJWTRequiredCommands() {
        super();
        commandsList = new RequiredCommandsList();
        receiveNewMessageListener = new ReceiveNewMessageListener();
        callback = null;
    }

    public void addCommand(String requestMessageType, ICommandWithStop command) {
        commandsList.add(RequiredCommandDescriptor.create(requestMessageType, command));
    }
    public void setCallback(IExecutorJWTRequiredCommandsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        int i;
        RequiredCommandDescriptor desc;
        // Subscribing every type before any command runs means a reply delivered during any
        // command's execute is already counted.
        for (i = 0; i <= commandsList.length() - 1; i++) {
            desc = commandsList.get(i);
            receiveNewMessageListener.add(desc.getMessageType());
            messageRouter.subscribeNewMessageReceive(desc.getMessageType(), receiveNewMessageListener);
        }
        // The expected count is the number of commands, not of distinct types: with three commands
        // it is 3, and with none it is 0, so no subscription exists and the callback never fires.
        receiveNewMessageListener.setExpectedNumberOfMessage(commandsList.length());
        for (i = 0; i <= commandsList.length() - 1; i++) {
            desc = commandsList.get(i);
            desc.getCommand().execute();
        }
    }

    @Override
    public void stop() {
        int i;
        RequiredCommandDescriptor desc;
        for (i = 0; i <= commandsList.length() - 1; i++) {
            desc = commandsList.get(i);
            desc.getCommand().stop();
            // Unsubscribes every type, including ones the listener already dropped when their
            // message arrived.
            messageRouter.unsubscribeNewMessageReceive(desc.getMessageType(), receiveNewMessageListener);
        }
    }

    public static ExecutorJWTRequiredCommands create(IMessageRouter messageRouter) {
        ExecutorJWTRequiredCommands result = new ExecutorJWTRequiredCommands();
        result.messageRouter = messageRouter;
        return result;
    }

    @Override
    public void subscribeStatusChange(ICommandStatusListener listener) {

    }

    @Override
    public void unsubscribeStatusChange(ICommandStatusListener listener) {

    }

    protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {

        protected list messages;
        protected int expectedNumberOfMessage;
        protected int actualNumberOfMessage;

        public ReceiveNewMessageListener() {
            super();
            messages = new list();
            expectedNumberOfMessage = 0;
            actualNumberOfMessage = 0;
        }

        public void add(String requestMessageType) {
            messages.add(StringValueObject.create(requestMessageType));
        }

        public void setExpectedNumberOfMessage(int expectedNumberOfMessage) {
            this.expectedNumberOfMessage = expectedNumberOfMessage;
        }

        @Override
        public void onNewMessageReceive(IMessage message) {
            if (isRequiredMessage(message.getType())) {
                actualNumberOfMessage++;
                // receiveNewMessageListener is the outer field, which is this same listener, so
                // this drops only the subscription for the type just received.
                messageRouter.unsubscribeNewMessageReceive(message.getType(), receiveNewMessageListener);
                // Equality, not >=, fires the callback once, for example on the third message of
                // three; a callback still null at that moment is not fired later.
                if (actualNumberOfMessage == expectedNumberOfMessage && callback != null) {
                    callback.onAllResponsesReceived();
                }
            }
        }

        /**
         * Linear scan over the awaited types; null entries are skipped rather than matched.
         */
        protected boolean isRequiredMessage(String messageType) {
            int i;
            String current;
            for (i = 0; i <= messages.length() - 1; i++) {
                current = ((StringValueObject)messages.get(i)).get();
                if (current != null && current.equals(messageType)) {
                    return true;
                }
            }
            return false;
        }

    }
}
