/*
 * Variant of the temporary-session command that sends an SSO token where the base sends the salted
 * password; execute, the listeners and stop are inherited unchanged.
 */
package com.pridaria.api.commands.session.gettemporarysession;

import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.utils.UniqueStringBuilder;

public class GetTemporarySessionBySsoTokenCommand extends GetTemporarySessionCommand {

    protected String ssoToken;

    @Override
    protected ITransportMessage createTransportMessage() {
        // Only this request differs from the base. The base's saltedPassword field is never read
        // here.
        return messageFactory.createGetTemporaryTradingSessionBySsoTokenRequestMessage(ssoToken, login, applicationName,
                agent, terminal, requestNumberGenerator, UniqueStringBuilder.getString());
    }

}
