/*
 * Carries the result of a handshake reply: success flag, client id, heartbeat interval, session
 * timeout and error text, tagged with the handshake channel.
 */
package com.pridaria.api.transport.dxfeed.impl.commands.handshake;

import com.pridaria.api.transport.dxfeed.message.ADXFeedMessage;

public class DxFeedHandshakeData extends ADXFeedMessage {

    public static final String CHANNEL = "/meta/handshake";

    protected String clientId;
    protected int heartbeatInterval;
    protected int sessionTimeout;
    protected boolean successful;
    protected String error;

    public String getError() {
        return error;
    }

    public String getClientId() {
        return clientId;
    }

    public boolean getSuccessful() {
        return successful;
    }

    public int getSessionTimeout() {
        return sessionTimeout;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public DxFeedHandshakeData() {
        // Only the inherited channel field is set here; the other fields keep Java defaults (null,
        // 0, false) unless filled through create.
        this.channel = CHANNEL;
    }

    /**
     * There are no setters, so this is the only way to fill the fields; values are stored without
     * any checks.
     */
    public static DxFeedHandshakeData create(boolean pSuccessful, String pClientId, int pHeartbeatInterval, int pSessionTimeout, String pError) {
        DxFeedHandshakeData instance = new DxFeedHandshakeData();
        instance.clientId = pClientId;
        instance.heartbeatInterval = pHeartbeatInterval;
        instance.sessionTimeout = pSessionTimeout;
        instance.successful = pSuccessful;
        instance.error = pError;
        return instance;
    }
}
