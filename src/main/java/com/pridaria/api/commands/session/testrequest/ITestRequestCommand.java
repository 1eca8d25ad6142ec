package com.pridaria.api.commands.session.testrequest;

import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.interfaces.session.ISession;

/**
 * Periodic heartbeat test request. Set the session before execute; the callback may stay null, and
 * then heartbeat replies are ignored.
 */
public interface ITestRequestCommand extends ICommandWithStop {
    /**
     *
     * @param _session - transport session
     */
    public void setSession(ISession _session);
    /**
     *
     * @param _testRequestCommandCallback set the callback with is registred on hearbeat response message
     */
    public void setTestRequestCommandCallback(ITestRequestCommandCallback _testRequestCommandCallback);

}
