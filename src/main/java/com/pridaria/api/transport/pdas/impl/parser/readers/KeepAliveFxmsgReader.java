/*
 * Turns a keep-alive reply into an error message only when its status is "2" or "3". Every other
 * status yields null, so a successful keep-alive produces no message.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.keepalive.impl.KeepAliveMessageBuilder;
import com.pridaria.api.luaxstdlib.stdlib;

/**
 * Reader for KeepAliveMessageBuilder response
 */
public class KeepAliveFxmsgReader extends AAuthFxmsgReader {

    @Override
    protected IMessage processStatus(String _status, String _statusText, String _requestId) {
        IMessage message = null;
        if ("2".equals(_status)
                || "3".equals(_status)) {

            KeepAliveMessageBuilder builder = new KeepAliveMessageBuilder();
            // Any status text containing "session expired" is reported as the fixed code
            // "SESSION_EXPIRED". Other text is kept unchanged, and the request id is always
            // attached.
            String statusText = (stdlib.indexOf(_statusText, "session expired", false) >= 0) ? "SESSION_EXPIRED" : _statusText;
            builder.setError(statusText);
            builder.setRequestId(_requestId);
            message = builder.build();

        }
        return message;
    }

}
