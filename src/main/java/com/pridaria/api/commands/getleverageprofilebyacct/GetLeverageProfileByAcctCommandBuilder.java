package com.pridaria.api.commands.getleverageprofilebyacct;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * Command builder for GetLeverageProfileByAcctCommand
 */
public class GetLeverageProfileByAcctCommandBuilder extends GetLeverageProfileByAcctCommand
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
     * Set account ids
     * @param acctIds
     * array of account ids
     */
    public void setAcctIds(final String[] acctIds)
    {
        // The array reference is kept without copying, so changes by the caller before execution
        // reach the request.
        this.acctIds = acctIds;
    }

    /**
     * Set offer ids
     * @param offerIds
     * array of offer ids
     */
    public void setOfferIds(final String[] offerIds)
    {
        // Same as the account ids: the reference is stored, not copied.
        this.offerIds = offerIds;
    }

    /**
     * Returns this object itself. Nothing checks that the executor, session, factory, generator or
     * ids were set.
     */
    public ICommandWithStop build()
    {
        return this;
    }
}
