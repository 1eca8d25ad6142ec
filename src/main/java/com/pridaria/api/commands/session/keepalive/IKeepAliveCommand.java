package com.pridaria.api.commands.session.keepalive;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;

/**
 * Interface for keep alive command
 *
 */
public interface IKeepAliveCommand extends ICommandWithStop {

    /**
     * Set a {@link ISession} instance to {@code KeepAliveCommand}
     * @param session the session instance {@code ISession}
     */
    public void setSession(ISession session);

}
