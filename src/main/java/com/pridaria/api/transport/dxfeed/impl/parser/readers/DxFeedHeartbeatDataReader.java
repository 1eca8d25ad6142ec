/*
 * Builds heartbeat data from a reply on the connect channel, or one with a null channel value, and
 * returns null for other channels.
 */
package com.pridaria.api.transport.dxfeed.impl.parser.readers;

import com.pridaria.api.luaxstdlib.jsonNode;
import com.pridaria.api.transport.dxfeed.impl.commands.heartbeat.DxFeedHeartbeatData;

public class DxFeedHeartbeatDataReader {

    public DxFeedHeartbeatData read(jsonNode jsonObj)
    {
        DxFeedHeartbeatData output = null;

        // Stays null for successful replies; only failures read the error field.
        String error = null;

        boolean successful;

        if (jsonObj.getPropertyByName("channel").getValueAsString() == null
                || jsonObj.getPropertyByName("channel").getValueAsString().equals("/meta/connect")) {

            // A missing or nil successful field counts as success, whereas the handshake reader
            // reads that field directly.
            if (jsonObj.getPropertyByName("successful").getType() == null
                    || jsonObj.getPropertyByName("successful").getType().equals("nil")) {

                successful = true;
            } else {

                successful = jsonObj.getPropertyByName("successful").getValueAsBoolean();
            }

            if (!successful) {
                error = jsonObj.getPropertyByName("error").getValueAsString();
            }

            output = DxFeedHeartbeatData.create(successful, error);
        }

        return output;
    }
}
