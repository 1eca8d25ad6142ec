package com.pridaria.api.commands.getordersbyacct;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 *
 * Command builder for GetOrdersCommand
 */
public class GetOrdersCommandBuilder extends GetOrdersCommand
{
    /**
     * Set message executor
     * @param messageExecutor
     */
    public void setMessageExecutor(final IMessageExecutor messageExecutor)
    {
        this.messageExecutor = messageExecutor;
    }

    /**
     * Set trading session
     * @param tradingSession
     */
    public void setTradingSession(final ISession tradingSession)
    {
        this.tradingSession = tradingSession;
    }

    /**
     * Set message factory
     * @param messageFactory
     */
    public void setMessageFactory(final IMessageFactory messageFactory)
    {
        this.messageFactory = messageFactory;
    }

    /**
     * Set request number generator
     * @param requestNumberGenerator
     */
    public void setRequestNumberGenerator(final IRequestNumberGenerator requestNumberGenerator)
    {
        this.requestNumberGenerator = requestNumberGenerator;
    }

    /**
     * Set account id
     * @param acctId
     * account id
     */
    public void setAcctId(final String acctId)
    {
        // A single account id. The value is stored unchanged and passed straight to the message
        // factory.
        this.acctId = acctId;
    }

    /**
     * Returns this object. Setters called later still modify it, and unset fields are not checked.
     */
    public ICommandWithStop build()
    {
        return this;
    }
}
