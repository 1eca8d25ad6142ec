/*
 * Builds subscription result data from a reply on the subscription channel, or one with a null
 * channel value, and returns null for other channels.
 */
package com.pridaria.api.transport.dxfeed.impl.parser.readers;

import com.pridaria.api.luaxstdlib.jsonNode;
import com.pridaria.api.luaxstdlib.variantCast;
import com.pridaria.api.transport.dxfeed.impl.commands.subscription.DxFeedSubscriptionData;

public class DxFeedSubscriptionDataReader {

    public DxFeedSubscriptionData read(jsonNode jsonObj)
    {
        DxFeedSubscriptionData output = null;

        boolean successful;

        int id;

        String error;

        if (jsonObj.getPropertyByName("channel").getValueAsString() == null
                || jsonObj.getPropertyByName("channel").getValueAsString().equals("/service/sub")) {

            successful = jsonObj.getPropertyByName("successful").getValueAsBoolean();

            // The id is taken as its string value and then cast to an int through variantCast.
            id = variantCast.castToInt(variantCast.fromString(jsonObj.getPropertyByName("id").getValueAsString()));

            // Successful replies carry an empty error string rather than null.
            error = successful ? "" : jsonObj.getPropertyByName("error").getValueAsString();

            output = DxFeedSubscriptionData.create(successful, id, error);
        }

        return output;
    }
}
