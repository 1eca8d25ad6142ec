package com.pridaria.api.commands.getsystemproperties;

import com.pridaria.api.commands.common.SendSingleCommandWithoutResponse;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.ITransportMessage;

/**
 * <p>GetSystemProperties</p>
 * <p>Command which can be used for retrieving environment system properties </p>
 * Request - GetSystemPropertiesRequest
 */
public class GetSystemPropertiesCommand extends SendSingleCommandWithoutResponse {

    /**
     * Constructor of the class
     */
    public GetSystemPropertiesCommand() {
        this.commandName = "GetSystemPropertiesCommand";
    }

    @Override
    protected ITransportMessage createTransportMessage() {
        // No request number is fixed up front; the generator itself goes to the factory when the
        // message is created.
        return this.messageFactory.createGetSystemPropertiesRequestMessage(this.tradingSession,
                this.requestNumberGenerator, stdlib.nowutc());
    }

}
