/*
 * Answers UI questions about the trading session by asking the injected helper for its current
 * session on every call, so results follow any session replacement rather than a cached one.
 */
package com.prilavan.ui.api_helpers.impl;

import com.pridaria.api.IFXConnectLiteSession;
import com.prilavan.domain.callback.sessionStatusCode.SessionStatusCode;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;

import javax.inject.Inject;

public class FCLiteApiUIHelper implements IApiUIHelper {

    private final IForexConnectLiteHelper forexConnectLiteHelper;

    @Inject
    FCLiteApiUIHelper(IForexConnectLiteHelper forexConnectLiteHelper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
    }

    @Override
    public boolean isSessionConnected() {
        final IFXConnectLiteSession session = forexConnectLiteHelper.getSession();
        System.out.println("Session: " + session.toString());
        return new SessionStatusCode(session.getConnectionStatus()).isConnected();

    }

    @Override
    public boolean isSessionEmpty() {
        return forexConnectLiteHelper.getSession() == null;
    }
}
