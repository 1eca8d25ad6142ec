/*
 * Specializes the PDS test-request heartbeat command for a market data terminal. It sends the MDT
 * form of the request, which carries the price terminal, and listens under its own message type.
 * On success it reports the terminal's streams and sub id. Polling, retries and subscription all
 * run through the inherited logic.
 */
package com.pridaria.api.commands.session.testrequest;

import com.pridaria.api.commands.session.keepalive.ICheckRequest;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.heartbeat.impl.HeartbeatMessage;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.utils.StringUtil;

public class TestRequestMdtCommand extends TestRequestPdsCommand {
    protected ITerminal priceTerminal = null;

    public TestRequestMdtCommand() {
        // The superclass constructor already installed an accept-all checker; this replaces it so
        // that only heartbeats whose request id carries this session's id are handled.
        checkRequest = new CheckRequest();
    }

    /**
     *
     * @return transport message wraped heartbeat price data message
     */
    @Override
    protected ITransportMessage getTransportMessage() {
        return messageFactory.createTestRequestForMdtRequestMessage(session, priceTerminal, requestNumber);
    }

    /**
     *
     * @param heartbeatMessage - incoming heartbeat message
     */
    @Override
    protected void notifySuccess(HeartbeatMessage heartbeatMessage) {
        // priceTerminal must be set before a matching heartbeat arrives, because its streams and
        // sub id go straight to the callback.
        testRequestCommandCallback.onSuccess(heartbeatMessage.getSubscribedSymbolsCheckSum(),
                heartbeatMessage.getNumberOfSubscribedSymbols(), priceTerminal.getStreams(), priceTerminal.getSubId());
    }

    @Override
    protected ISession getSession() {
        return super.getSession();
    }

    @Override
    public void setSession(ISession _session) {
        super.setSession(_session);
    }

    @Override
    protected String createMessageType() {
        return "TestRequestMdt";
    }

    @Override
    protected String getCommandName() {
        return "TestRequestMdtCommand";
    }

    protected class CheckRequest implements ICheckRequest {
        @Override
        public boolean isMyRequest(String requestId) {
            // A request id from which no session id can be extracted is rejected rather than
            // compared.
            return StringUtil.getSessionId(requestId) != null && StringUtil.getSessionId(requestId).equals(getSession().getSessionId());
        }
    }
}
