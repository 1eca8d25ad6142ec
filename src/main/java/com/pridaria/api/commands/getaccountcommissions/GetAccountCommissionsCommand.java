package com.pridaria.api.commands.getaccountcommissions;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Implementation of the get account commissions command.
 * <p>
 * Sends a get account commissions request with given parameters.
 * </p>
 */
public class GetAccountCommissionsCommand extends SendSingleCommandWithoutResponse {

    /**
     * The setters keep these arrays by reference, so altering either array before execute changes
     * the request. Both stay null until set.
     */
    protected String[] acctIds;
    protected String[] offerIds;

    public GetAccountCommissionsCommand() {
        super();

        this.commandName = "GetAccountCommissionsCommand";
    }

    /**
     * The timestamp is taken when execute runs, not when the command is built.
     */
    @Override
    protected ITransportMessage createTransportMessage() {
        return this.messageFactory.createGetAccountCommissionsRequestMessage(this.tradingSession,
                this.acctIds,
                this.offerIds,
                this.requestNumberGenerator,
                stdlib.nowutc());
    }
}
