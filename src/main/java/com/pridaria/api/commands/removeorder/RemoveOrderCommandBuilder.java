package com.pridaria.api.commands.removeorder;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * Builder for Remove/Delete order Entry {@link com.pridaria.api.commands.removeorder.RemoveOrderCommand} command
 */
public class RemoveOrderCommandBuilder extends RemoveOrderCommand {

    /**
     * Sets {@link com.pridaria.api.service.messageexecutor.IMessageExecutor} instance to command
     *
     * @param messageExecutor instance
     */
    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    /**
     * Sets {@link com.pridaria.api.interfaces.session.ISession } to command
     *
     * @param tradingSession instance
     */
    public void setTradingSession(ISession tradingSession) {
        this.tradingSession = tradingSession;
    }

    /**
     * Sets {@link com.pridaria.api.transport.IMessageFactory} to command
     *
     * @param messageFactory instance
     */
    public void setMessageFactory(IMessageFactory messageFactory) {
        this.messageFactory = messageFactory;
    }

    /**
     * Sets {@link com.pridaria.api.transport.pdas.IRequestNumberGenerator} to command
     *
     * @param requestNumberGenerator instance
     */
    public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator) {
        this.requestNumberGenerator = requestNumberGenerator;
    }

    /**
     * Sets account ID value to command
     *
     * @param accountId
     */
    public void setAccountId(String accountId) {
        // The account ID is stored unchanged, with no null or empty check, and goes to the message
        // factory as given.
        this.accountId = accountId;
    }

    /**
     * Sets order ID value to command
     *
     * @param orderId
     */
    public void setOrderId(String orderId) {
        // The order ID is stored unchanged, with no null or empty check, and goes to the message
        // factory as given.
        this.orderId = orderId;
    }

    /**
     * Returns built command class
     *
     * @return built command
     * @see com.pridaria.api.commands.removeorder.RemoveOrderCommand
     */
    public ICommandWithStop build() {
        // The builder is itself the command, so this returns the same object. Setters called after
        // build() still change it, and one builder yields only one command.
        return this;
    }
}
