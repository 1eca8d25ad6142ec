package com.pridaria.api.commands.getoffers;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;

/**
 * Command builder for GetAllOffersCommand
 */
public class GetAllOffersCommandBuilder extends GetAllOffersCommand
{
    /**
     * Set offer ids
     * @param offerIds
     * array of offer ids
     */
    public void setOfferIds(final String[] offerIds)
    {
        // The array reference is stored as given and is not copied.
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
     * Set request number 
     * @param requestNumber
     * request number
     */
    public void setRequestNumber(final int requestNumber)
    {
        // Sent unchanged in every message this command builds. Repeated execution reuses the same
        // number.
        this.requestNumber = requestNumber;
    }

    /**
     * Returns this object, so setters remain effective after build and no field is validated.
     */
    public ICommandWithStop build()
    {
        return this;
    }
}
