/*
 * Keeps one price terminal's session alive. It plugs the price keep-alive message factory, message
 * type and name into the inherited KeepAliveCommand. It claims a reply when the session id parsed
 * from it equals the current session's id.
 */
package com.pridaria.api.commands.session.keepalive;

import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.utils.StringUtil;

public class KeepAlivePriceSessionCommand extends KeepAliveCommand {

    public KeepAlivePriceSessionCommand() {
        super();
        checkRequest = new CheckKeepAliveRequest();
    }

    protected ISession getSession() {
        return session;
    }

    @Override
    protected String getCommandName() {
        return "KeepAlivePriceSessionCommand(" + priceTerminal.getSubId() + ")";
    }

    @Override
    protected IKeepAliveTransportMessageFactory createKeepAliveTransportMessageFactory() {
        return new KeepAlivePriceSessionTransportMessageFactory();
    }

    @Override
    protected String createMessageType()  {
        return "KeepAlivePrices";
    }

    protected class CheckKeepAliveRequest implements ICheckRequest {

        @Override
        public boolean isMyRequest(String message) {
            // A message that yields no session id is rejected before equals runs.
            return StringUtil.getSessionId(message) != null
                && StringUtil.getSessionId(message).equals(getSession().getSessionId());
        }

    }

}
