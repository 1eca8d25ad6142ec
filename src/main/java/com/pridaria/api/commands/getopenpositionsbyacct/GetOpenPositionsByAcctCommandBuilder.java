package com.pridaria.api.commands.getopenpositionsbyacct;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 *
 * Command builder for GetOpenPositionsByAcctCommand
 */
public class GetOpenPositionsByAcctCommandBuilder extends GetOpenPositionsByAcctCommand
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
        // The generator is consulted each time the transport message is created, not here.
        this.requestNumberGenerator = requestNumberGenerator;
    }

    /**
     * Set account id 
     * @param acctId
     * account id
     */
    public void setAcctId(final String acctId)
    {
        // Only a single account is queried per command. Covering several accounts takes one
        // command for each.
        this.acctId = acctId;
    }

    /**
     * Returns this same instance, so calling setters afterwards still changes the command being
     * executed.
     */
    public ICommandWithStop build()
    {
        return this;
    }
}
