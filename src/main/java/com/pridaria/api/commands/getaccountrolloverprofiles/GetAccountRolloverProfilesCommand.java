package com.pridaria.api.commands.getaccountrolloverprofiles;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * Implementation of the get account rollover profiles command.
 * <p>
 * Sends a get account rollover profiles request with given parameters.
 * </p>
 */
public class GetAccountRolloverProfilesCommand extends SendSingleCommandWithoutResponse {

    /**
     * The builder stores these by reference, so editing either array before execute changes what
     * is sent. Both stay null until set.
     */
    protected String[] acctIds;
    protected String[] offerIds;

    public GetAccountRolloverProfilesCommand() {
        super();

        this.commandName = "GetAccountRolloverProfilesCommand";
    }

    /**
     * The request is built on each execute and stamped with the UTC time of that call.
     */
    @Override
    protected ITransportMessage createTransportMessage() {
        return this.messageFactory.createGetAccountRolloverProfilesRequestMessage(this.tradingSession,
                this.acctIds,
                this.offerIds,
                this.requestNumberGenerator,
                stdlib.nowutc());
    }
}
