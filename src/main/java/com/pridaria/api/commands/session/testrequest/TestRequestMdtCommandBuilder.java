package com.pridaria.api.commands.session.testrequest;

import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * Call the setters, then build(). build only creates the schedulers, so the period and connection
 * parameters must be set first, because later changes don't alter the timing.
 */
public class TestRequestMdtCommandBuilder extends TestRequestMdtCommand {
    /**
     * @param _periodInMilliseconds - heartbeat requests span
     */
    public void setPeriodInMilliseconds(int _periodInMilliseconds) {
        periodInMilliseconds = _periodInMilliseconds;
    }

    /**
     * @param _messageExecutor - message store/vaildator layer
     */
    public void setMessageExecutor(IMessageExecutor _messageExecutor) {
        messageExecutor = _messageExecutor;
    }

    /**
     * @param _messageFactory - transport layer message interface object
     */
    public void setMessageFactory(IMessageFactory _messageFactory) {
        messageFactory = _messageFactory;
    }

    /**
     * @param _requestNumberGenerator - generator for outcoming messages
     */
    public void setRequestNumberGenerator(IRequestNumberGenerator _requestNumberGenerator) {
        this.requestNumberGenerator = _requestNumberGenerator;
    }

    /**
     * @param _messageRouter - message applicability senders
     */
    public void setMessageRouter(IMessageRouter _messageRouter) {
        messageRouter = _messageRouter;
    }

    /**
     * @param _connectionParameters -  connection parameters
     */
    public void setConnectionParameters(ConnectionParameters _connectionParameters) {
        connectionParameters = _connectionParameters;
    }

    /**
     * @param _priceTerminal - market data terminal
     */
    public void setPriceTerminal(ITerminal _priceTerminal) {
        // Reported on every success, so leaving it null fails the first matching reply.
        priceTerminal = _priceTerminal;
    }

    /**
     *
     * @return ITestRequestCommand instance
     */
    public ITestRequestCommand build() {
        // Throws a NullPointerException if connectionParameters was never set, because the
        // resilience period is read here.
        createSchedulers();
        return this;
    }
}
