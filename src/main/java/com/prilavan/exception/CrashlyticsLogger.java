/*
 * Forwards each debug message to CrashlyticsHelper before the default logger handles it.
 */
package com.prilavan.exception;

import com.pridaria.api.service.logger.DefaultLogger;

public class CrashlyticsLogger extends DefaultLogger {

    @Override
    public void debug(final String message) {
        CrashlyticsHelper.getInstance().logDebugMessage(message);
        super.debug(message);
    }
}
