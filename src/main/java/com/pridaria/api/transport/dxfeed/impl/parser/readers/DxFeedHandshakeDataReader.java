/*
 * Builds handshake data from one reply node when its channel value is null or is the handshake
 * channel, and returns null for any other channel.
 */
package com.pridaria.api.transport.dxfeed.impl.parser.readers;

import com.pridaria.api.luaxstdlib.jsonNode;
import com.pridaria.api.transport.dxfeed.impl.commands.handshake.DxFeedHandshakeData;

public class DxFeedHandshakeDataReader {

    public DxFeedHandshakeData read(jsonNode jsonObj)
    {
        DxFeedHandshakeData output = null;

        int interval = 0, timeout = 0;

        boolean successful = false;

        String clientId = "", error = "";

        // A null channel value is accepted as well as an exact match.
        if (jsonObj.getPropertyByName("channel").getValueAsString() == null
                || jsonObj.getPropertyByName("channel").getValueAsString().equals("/meta/handshake")) {

            successful = jsonObj.getPropertyByName("successful").getValueAsBoolean();

            // Successful replies read clientId and the advice interval and timeout; failed ones
            // read only error, so the other values stay at 0 or empty strings.
            if (successful) {
                clientId = jsonObj.getPropertyByName("clientId").getValueAsString();
                interval = jsonObj.getPropertyByName("advice").getPropertyByName("interval").getValueAsInt();
                timeout = jsonObj.getPropertyByName("advice").getPropertyByName("timeout").getValueAsInt();
            } else {
                error = jsonObj.getPropertyByName("error").getValueAsString();
            }

            output = DxFeedHandshakeData.create(successful, clientId, interval, timeout, error);
        }

        return output;
    }
}
