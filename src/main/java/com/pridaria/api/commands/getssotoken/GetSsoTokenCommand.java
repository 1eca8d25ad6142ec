package com.pridaria.api.commands.getssotoken;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * <p>GetSsoToken</p>
 * <p>Command which can be used for retrieving SSO token</p>
 * Request - GetSsoTokenRequest
 */
public class GetSsoTokenCommand extends SendSingleCommandWithoutResponse {

    /**
     * Provider name
     */
    protected String providerName;

    /**
     * Application name
     */
    protected String applicationName;

    /**
     * Request number
     */
    protected int requestNumber;

    /**
     * Constructor of the class
     */
    public GetSsoTokenCommand() {
        this.commandName = "GetSsoTokenCommand";
        // providerName starts as an empty string and requestNumber as 0, but applicationName has
        // no default and stays null unless the builder sets it.
        this.providerName = "";
        this.requestNumber = 0;
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        // The timestamp is taken when the message is created, not when the command is built.
        return this.messageFactory.createGetSsoTokenRequestMessage(this.tradingSession,
                this.applicationName, this.providerName, this.requestNumber, stdlib.nowutc());
    }

}
