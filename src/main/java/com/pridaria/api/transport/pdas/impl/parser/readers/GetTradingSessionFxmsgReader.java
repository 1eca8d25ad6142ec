/*
 * Maps a persistent trading session reply onto a response message according to its status code.
 * Status "0" gives an empty trading session message, "2" an error carrying the status text, and
 * "1" a session message parsed from the second line of the status text. Other statuses, or a "1"
 * reply whose text lacks that shape, return null.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getpricesession.impl.GetEmptyTradingSessionMessageBuilder;
import com.pridaria.api.entity.messages.gettradingsession.impl.GetTradingSessionMessageBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;

/**
 * Reader for GetTradingSession response
 */
public class GetTradingSessionFxmsgReader extends AGetPersistentSessionFxmsgReader {

    /**
     * Only "0", "1" and "2" are recognised, and each result carries the request id.
     */
    @Override
    protected IMessage processStatus(String _status, String _statusText, String _requestId) {
        IMessage message = null;
        if ("0".equals(_status)) {
            GetEmptyTradingSessionMessageBuilder builder = new GetEmptyTradingSessionMessageBuilder();
            builder.setRequestId(_requestId);
            message = toIMessage(builder.build());
        } else if ("2".equals(_status)) {
            GetTradingSessionMessageBuilder builder = new GetTradingSessionMessageBuilder();
            builder.setError(_statusText);
            builder.setRequestId(_requestId);
            message = toIMessage(builder.build());
        } else if ("1".equals(_status)) {
            if (_statusText != null && stdlib.len(_statusText) > 0) {
                csvParser linesParser = new csvParser();
                linesParser.valueSeparator = "\n";
                String[] lines = linesParser.splitLine(_statusText);
                // The first line is skipped, and the second must split on ";" into at least three
                // tokens. For example, " abc ; 1 ; 42 " sets persistent session "abc", user kind
                // "1" and user id "42", trimmed. Options come from the inherited options field.
                if (lines.length > 1) {
                    String sessionLine = lines[1];
                    csvParser tokensParser = new csvParser();
                    tokensParser.valueSeparator = ";";
                    String[] tokens = tokensParser.splitLine(sessionLine);
                    if (tokens.length > 2) {
                        GetTradingSessionMessageBuilder builder = new GetTradingSessionMessageBuilder();
                        builder.setPersistentSession(stdlib.trim(tokens[0]));
                        builder.setUserKind(stdlib.trim(tokens[1]));
                        builder.setUserId(stdlib.trim(tokens[2]));
                        builder.setOptions(this.options);
                        builder.setRequestId(_requestId);
                        message = toIMessage(builder.build());
                    }
                }
            }
        }
        return message;
    }

    /**
     * Identity conversion. Each message built above passes through this method, so a subclass can
     * override it to change the returned object.
     */
    protected IMessage toIMessage(IMessage _message) {
        return _message;
    }

}
