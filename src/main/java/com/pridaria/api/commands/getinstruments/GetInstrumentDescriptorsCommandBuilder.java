/*
 * Setter-based builder that fills the inherited executor, session, factory and generator fields of
 * the descriptor command, then returns itself as the command. The setters need to run before the
 * message is created, because createTransportMessage reads the session, factory and generator
 * fields at that point, and a setter called after build changes the very command already handed
 * out.
 */
package com.pridaria.api.commands.getinstruments;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

/**
 * Command builder for GetInstrumentDescriptorsCommand
 */
public class GetInstrumentDescriptorsCommandBuilder extends GetInstrumentDescriptorsCommand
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
     * Returns this object rather than a copy, so one builder yields exactly one command instance.
     */
    public ICommandWithStop build()
    {
        return this;
    }
}
