/*
 * Adapts the persistent-session command to trading sessions by giving its command name and the
 * transport, real and empty message types the base class works with.
 */
package com.pridaria.api.commands.session.gettradingsession;

import com.pridaria.api.commands.session.getpersistentsession.AGetPersistentSessionCommand;

public class GetTradingSessionCommand extends AGetPersistentSessionCommand {

    public GetTradingSessionCommand() {
        super();
        commandName = "GetTradingSessionCommand";
    }

    @Override
    protected String getTransportMessageType() {
        return "GetTradingSessionStatus";
    }

    @Override
    protected String getRealMessageType() {
        return "GetTradingSession";
    }

    @Override
    protected String getEmptyMessageType() {
        return "GetEmptyTradingSession";
    }
}
