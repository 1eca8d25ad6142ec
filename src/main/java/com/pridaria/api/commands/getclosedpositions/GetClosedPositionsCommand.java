package com.pridaria.api.commands.getclosedpositions;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Implementation of the get closed positions command.
 * <p>
 * Sends a get closed positions request with no parameters.
 * </p>
 */
public class GetClosedPositionsCommand extends SendSingleCommandWithoutResponse {

    /**
     * Sends no filters. Only the session, the generator and a timestamp reach the factory.
     */
    public GetClosedPositionsCommand() {
        super();

        this.commandName = "GetClosedPositionsCommand";
    }

    /**
     * Called on each execute, so every send gets the time of that call.
     */
    @Override
    protected ITransportMessage createTransportMessage() {
        return this.messageFactory.createGetClosedPositionsRequestMessage(this.tradingSession,
                this.requestNumberGenerator,
                stdlib.nowutc());
    }
}
