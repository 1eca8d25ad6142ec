/*
 * Turns a single-sign-on token reply into a token message or an error message, depending on the
 * status code. Only replies whose user request type is "9" are processed.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getssotoken.impl.GetSsoTokenMessage;
import com.pridaria.api.entity.messages.getssotoken.impl.GetSsoTokenMessageBuilder;
import com.pridaria.api.luaxstdlib.stdlib;

/**
 * Reader for GetSsoToken response
 */
public class GetSsoTokenFxmsgReader  extends AAuthFxmsgReader {

    /**
     * Status "1" puts the status text in as the token and sets the request number from the request
     * id. Statuses "2" and "3" become an error with no request id, and any other status returns
     * null.
     */
    @Override
    protected IMessage processStatus(String _status, String _statusText, String _requestId) {
        GetSsoTokenMessage message = null;
        if ("1".equals(_status)) {

            GetSsoTokenMessageBuilder builder = new GetSsoTokenMessageBuilder();
            builder.setToken(_statusText);
            builder.setRequestNumberByRequestId(_requestId);
            message = builder.build();

        } else if ("2".equals(_status)
                || "3".equals(_status)) {

            GetSsoTokenMessageBuilder builder = new GetSsoTokenMessageBuilder();
            // Status text containing "session expired" is replaced by the fixed code
            // "SESSION_EXPIRED"; any other text is passed through as the error.
            String statusText = (stdlib.indexOf(_statusText, "session expired", false) >= 0) ? "SESSION_EXPIRED" : _statusText;
            builder.setError(statusText);
            message = builder.build();

        }
        return message;
    }

    @Override
    protected boolean isProcessMessageByUserRequestType(String _userRequestType) {
        // A null user request type is rejected rather than compared.
        return _userRequestType != null && _userRequestType.equals("9");
    }
}
