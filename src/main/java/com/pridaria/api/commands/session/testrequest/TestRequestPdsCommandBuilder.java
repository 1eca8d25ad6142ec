/*
 * Lets the caller configure a test-request command through setters that fill the inherited
 * protected fields. build then creates the polling and attempt schedulers and returns the same
 * object as an ITestRequestCommand. Connection parameters and period must be set before build,
 * because the schedulers are created from them at that point. Router, factory, generator and
 * executor are read only once the command runs.
 */
package com.pridaria.api.commands.session.testrequest;

import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class TestRequestPdsCommandBuilder extends TestRequestPdsCommand {
    /**
     *
     * @param _connectionParameters - connection parameters
     */
    public void setConnectionParameters(ConnectionParameters _connectionParameters) {
        // Required before build: its resilience period sets the attempt scheduler's delay, and its
        // attempt count caps retries.
        connectionParameters = _connectionParameters;
    }

    /**
     *
     * @param _messageRouter - message applicability senders
     */
    public void setMessageRouter(IMessageRouter _messageRouter) {
        messageRouter = _messageRouter;
    }

    /**
     *
     * @param _requestNumberGenerator - generator for outcoming messages
     */
    public void setRequestNumberGenerator(IRequestNumberGenerator _requestNumberGenerator) {
        this.requestNumberGenerator = _requestNumberGenerator;
    }

    /**
     *
     * @param _messageFactory - transport layer message interface object
     */
    public void setMessageFactory(IMessageFactory _messageFactory) {
        messageFactory = _messageFactory;
    }

    /**
     *
     * @param _messageExecutor - message store/vaildator
     */
    public void setMessageExecutor(IMessageExecutor _messageExecutor) {
        messageExecutor = _messageExecutor;
    }

    /**
     * @param _periodInMilliseconds - heartbeat requests span
     */
    public void setPeriodInMilliseconds(int _periodInMilliseconds) {
        // Takes effect only if set before build; the polling scheduler keeps the period it was
        // created with.
        periodInMilliseconds = _periodInMilliseconds;
    }

    /**
     *
     * @return ITestRequestCommand instance
     */
    public ITestRequestCommand build() {
        createSchedulers();
        return this;
    }
}
