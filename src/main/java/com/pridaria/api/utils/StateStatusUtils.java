/*
 * Reports a data manager state failure in a fixed order: log it, wrap the message in an error
 * object, store the status and error on the state, then publish.
 */
package com.pridaria.api.utils;

import com.pridaria.api.entity.errors.FXConnectLiteErrorBuilder;
import com.pridaria.api.entity.tradingdata.DataManagerState;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.tradingdata.publisher.IDataManagerStatePublisher;

public class StateStatusUtils
{
    
    /**
     * Notifies about state changes with error
     */
    public static void notifyStateChangeWithError(DataManagerState state, IDataManagerStatePublisher publisher, int status, String errorMsg, ILogger logger, String loggerMsg)
    {
        logger.error(loggerMsg + ". State status changed: " + String.valueOf(status) + " with error " + errorMsg);
        FXConnectLiteErrorBuilder leb = new FXConnectLiteErrorBuilder();
        leb.setMessage(errorMsg);
        // The state must hold the new status and error before notifyStateChange, so listeners read
        // the updated values.
        state.setStateWithError(status, leb);
        publisher.notifyStateChange(state);
    }
}
