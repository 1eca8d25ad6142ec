/*
 * Builds a temporary session response from an auth reply: an error for status "2", otherwise a
 * session value parsed from the status text. No request id is set on either result. When nothing
 * can be built, the text is logged and null is returned.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.gettemporarysession.impl.GetTemporarySessionMessageBuilder;
import com.pridaria.api.luaxstdlib.csvParser;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;

/**
 * IGetTemporarySession response parser.
 */
public class GetTemporarySessionFxmsgReader extends AAuthFxmsgReader {

    /**
     * Any status other than "2" is treated as a possible success if the status text is non-empty.
     */
    @Override
    protected IMessage processStatus(String _status, String _statusText, String _requestNumber) {
        GetTemporarySessionMessageBuilder builder = null;
        if ("2".equals(_status)) {
            builder = new GetTemporarySessionMessageBuilder();
            builder.setError(_statusText);
        }  else if (_statusText != null && stdlib.len(_statusText) > 0) {
            csvParser linesParser = new csvParser();
            linesParser.valueSeparator = "\n";
            String[] lines = linesParser.splitLine(_statusText);
            // The text needs a second line, and its first ";"-separated token, trimmed, is the
            // temporary session; a single-line text yields no builder.
            if (lines.length > 1) {
                String sessionLine = lines[1];
                csvParser tokensParser = new csvParser();
                tokensParser.valueSeparator = ";";
                String[] tokens = tokensParser.splitLine(sessionLine);
                if (tokens.length > 0) {
                    builder = new GetTemporarySessionMessageBuilder();
                    builder.setTemporarySession(stdlib.trim(tokens[0]));
                }
            }
        }
        // No builder means the text could not be parsed, so the raw status text is logged as an
        // error before returning null.
        if (builder != null) {
            return builder.build();
        } else {
            LogManager.getLogger().error("GetTemporarySessionFxmsgReader. Status text has incorrect format: " + _statusText);
        }
        return null;
    }

}
