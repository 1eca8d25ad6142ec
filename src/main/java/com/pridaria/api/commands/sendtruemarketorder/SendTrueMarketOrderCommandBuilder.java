/*
 * Configures a SendTrueMarketOrderCommand through setters that assign the command's own and
 * inherited protected fields directly, with no checks. build returns the same instance. Reference
 * fields that are never set stay null, while clientRate and pointSize default to 0.0.
 */
package com.pridaria.api.commands.sendtruemarketorder;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.order.request.marketorder.MarketOrderRequest;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class SendTrueMarketOrderCommandBuilder extends SendTrueMarketOrderCommand {

    public void setTimeController(ITimeController timeController) {
        this.timeController = timeController;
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

    public void setMarketOrderRequest(MarketOrderRequest marketOrderRequest) {
        this.marketOrderRequest = marketOrderRequest;
    }

    /**
     * Stored as given, with no range check, including zero or negative values.
     */
    public void setClientRate(double clientRate) {
        this.clientRate = clientRate;
    }

    public void setPointSize(double pointSize) {
        this.pointSize = pointSize;
    }

    /**
     * Returns this object rather than a copy, so setter calls made after build still change the
     * command that runs.
     */
    public ICommandWithStop build() {
        return this;
    }
}
