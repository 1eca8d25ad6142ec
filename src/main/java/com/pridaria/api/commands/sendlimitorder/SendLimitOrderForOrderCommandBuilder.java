package com.pridaria.api.commands.sendlimitorder;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.request.stoplimit.LimitOrderRequest;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * Builder for Send Limit order Entry {@link com.pridaria.api.commands.sendlimitorder.SendLimitOrderForOrderCommand} command
 */
public class SendLimitOrderForOrderCommandBuilder extends SendLimitOrderForOrderCommand {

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
     * Sets limit order request {@link com.pridaria.api.entity.order.request.stoplimit.LimitOrderRequest} value to command
     *
     * @param limitOrderRequest {@link com.pridaria.api.entity.order.request.stoplimit.LimitOrderRequest}
     */
    public void setLimitOrderRequest(LimitOrderRequest limitOrderRequest) {
        // The request is stored by reference and is not checked against the order here.
        this.limitOrderRequest = limitOrderRequest;
    }

    /**
     * Sets order value to command
     *
     * @param order
     */
    public void setOrder(Order order) {
        // The order is stored by reference, and a null value is kept as is. Only its state when
        // the message is created is used.
        this.order = order;
    }

    /**
     * Returns built command class
     *
     * @return built command
     * @see com.pridaria.api.commands.sendlimitorder.SendLimitOrderForOrderCommand
     */
    public ICommandWithStop build() {
        // The builder is itself the command, so this returns the same object. Setters called after
        // build() still change what was built, and one builder yields only one command.
        return this;
    }
}
