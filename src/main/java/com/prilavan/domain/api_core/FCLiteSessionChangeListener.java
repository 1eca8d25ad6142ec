/*
 * Turns API connection status changes into ISessionStatusCode events that are delivered through
 * the given Handler. Each change is wrapped in a SessionStatusCode and posted. As a result, the
 * listener runs later on the handler's looper thread rather than inside the status callback.
 */
package com.prilavan.domain.api_core;

import android.os.Handler;

import com.pridaria.api.interfaces.connection.IConnectionStatus;
import com.pridaria.api.interfaces.connection.IConnectionStatusChangeListener;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.sessionStatusCode.ISessionStatusCode;
import com.prilavan.domain.callback.sessionStatusCode.SessionStatusCode;

public class FCLiteSessionChangeListener implements IConnectionStatusChangeListener {

    private final IDataResponseListener<ISessionStatusCode> listener;
    private final Handler handler;

    public FCLiteSessionChangeListener(
            final Handler handler,
            final IDataResponseListener<ISessionStatusCode> listener) {

        this.handler = handler;
        this.listener = listener;
    }

    @Override public void onConnectionStatusChange(final IConnectionStatus status) {
        // The lambda captures the status and wraps it only when the task runs. Tasks posted to one
        // handler run in post order, so the listener sees changes in the order they arrived.
        handler.post(() -> listener.onDataLoaded(new SessionStatusCode(status)));
    }
}
