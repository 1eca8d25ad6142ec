package com.pridaria.api.commands.accounts;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Implementation of the get accounts command.
 * <p>
 * Sends an account request with no parameters.
 * </p>
 */
public class GetAccountsCommand extends SendSingleCommandWithoutResponse {

    public GetAccountsCommand() {
        super();

        this.commandName = "GetAccountsCommand";
    }

    /**
     * A new request is built on every execute, so the timestamp is the send time, not the build
     * time.
     */
    @Override
    protected ITransportMessage createTransportMessage() {
        return this.messageFactory.createGetAccountsRequestMessage(this.tradingSession,
                this.requestNumberGenerator,
                stdlib.nowutc());
    }
}
