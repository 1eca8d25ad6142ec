/*
 * Fills a ChangeOrderCommand field by field and returns the same instance from build, so the
 * builder and the command share one set of fields. Besides the four transport dependencies, the
 * order fields the factory call reads must be set before execute. Any field left unset reaches the
 * factory as null, or as 0.0 for point size.
 */
package com.pridaria.api.commands.changeorder;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.entity.order.request.changeorder.ChangeOrderRequest;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * This class builds the ChangeOrderCommand object.
 */
public class ChangeOrderCommandBuilder extends ChangeOrderCommand {

    public ChangeOrderCommandBuilder() {
        super();
    }

    public void setMessageExecutor(IMessageExecutor messageExecutor) {
        this.messageExecutor = messageExecutor;
    }

    public void setTradingSession(ISession tradingSession) {
        this.tradingSession = tradingSession;
    }

    public void setMessageFactory(IMessageFactory messageFactory) {
        this.messageFactory = messageFactory;
    }

    public void setRequestNumberGenerator(IRequestNumberGenerator requestNumberGenerator) {
        this.requestNumberGenerator = requestNumberGenerator;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The order type goes to the factory as a separate argument, next to the change request.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * The object itself is stored rather than a copy, so changes made to it after this call are
     * still seen when execute builds the message.
     */
    public void setChangeOrderRequest(ChangeOrderRequest changeOrderRequest) {
        this.changeOrderRequest = changeOrderRequest;
    }

    public void setPointSize(double pointSize) {
        this.pointSize = pointSize;
    }

    /**
     * Returns this, typed as ICommandWithStop, so callers can reach only execute, stop and the
     * status subscription methods.
     */
    public ICommandWithStop build() {
        return this;
    }
}
