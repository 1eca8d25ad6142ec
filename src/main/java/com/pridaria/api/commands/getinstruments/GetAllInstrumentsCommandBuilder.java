package com.pridaria.api.commands.getinstruments;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;

/**
 * 
 * Command builder for GetAllInstrumentsCommand
 *
 */
public class GetAllInstrumentsCommandBuilder extends GetAllInstrumentsCommand
{
    /**
     * Set offer ids
     * @param offerIds
     * array of offer ids
     */
    public void setOfferIds(final String[] offerIds)
    {
        // The caller's array reference is stored without copying, so later changes to it show up
        // in the next request built.
        this.offerIds = offerIds;
    }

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
     * Set requestNumber
     * @param requestNumber
     * request number
     */
    public void setRequestNumber(final int requestNumber)
    {
        // The number is sent as given. Nothing here makes it unique across commands.
        this.requestNumber = requestNumber;
    }

    /**
     * Returns this same object, so setters called after build still change the command. Unset
     * fields are not checked.
     */
    public ICommandWithStop build()
    {
        return this;
    }
}
