/*
 * Builds a temporary price session response from an auth reply: an error for status "2", otherwise
 * a session value parsed from the status text. When neither can be produced, the raw text is
 * logged and null is returned.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.gettemporarypricesession.impl.GetTemporaryPriceSessionMessageBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;

/**
 * IGetTemporaryPriceSession response parser.
 */
public class GetTemporaryPriceSessionFxmsgReader extends AAuthFxmsgReader {

    /**
     * Status "2" always gives an error with the request number. Any other status with non-empty
     * text is parsed without further checks on the status value.
     */
    @Override
    protected IMessage processStatus(String _status, String _statusText, String _requestNumber) {
        GetTemporaryPriceSessionMessageBuilder builder = null;
        if ("2".equals(_status)) {
            builder = new GetTemporaryPriceSessionMessageBuilder();
            builder.setError(_statusText);
            builder.setRequestId(_requestNumber);
        }  else if (_statusText != null && stdlib.len(_statusText) > 0) {
            csvParser linesParser = new csvParser();
            linesParser.valueSeparator = "\n";
            String[] lines = linesParser.splitLine(_statusText);
            // The session line is the second line, so text with a single line fails. Its first
            // ";"-separated token, trimmed, becomes the session. For example, a second line " xyz
            // ;abc" gives "xyz".
            if (lines.length > 1) {
                String sessionLine = lines[1];
                csvParser tokensParser = new csvParser();
                tokensParser.valueSeparator = ";";
                String[] tokens = tokensParser.splitLine(sessionLine);
                if (tokens.length > 0) {
                    builder = new GetTemporaryPriceSessionMessageBuilder();
                    builder.setTemporaryPriceSession(stdlib.trim(tokens[0]));
                    builder.setRequestId(_requestNumber);
                }
            }
        }
        // A null builder means the text had no usable session line. This is logged as a format
        // error, even when the text is null or empty.
        if (builder != null) {
            return builder.build();
        } else {
            LogManager.getLogger().error("GetTemporaryPriceSessionFxmsgReader. Status text has incorrect format: " + _statusText);
        }
        return null;
    }

}
