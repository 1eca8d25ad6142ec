/*
 * Configures a SendStopOrderForTradeCommand through setters that assign the command's own and
 * inherited protected fields directly, without null checks. build returns the same instance. A
 * field that is left unset stays null and is passed to the message factory that way.
 */
package com.pridaria.api.commands.sendstoporder;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.entity.openpositions.OpenPosition;
import com.pridaria.api.entity.order.request.stoplimit.StopOrderRequest;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class SendStopOrderForTradeCommandBuilder extends SendStopOrderForTradeCommand {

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

    public void setStopOrderRequest(StopOrderRequest stopOrderRequest) {
        this.stopOrderRequest = stopOrderRequest;
    }

    public void setOpenPosition(OpenPosition openPosition) {
        this.openPosition = openPosition;
    }

    /**
     * Because the builder is returned unchanged, setter calls made after build still alter the
     * command that will execute.
     */
    public ICommandWithStop build() {
        return this;
    }
}
