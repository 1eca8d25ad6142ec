/*
 * Holds the success flag and error text parsed from a heartbeat reply; there are no setters, so
 * values come only through create.
 */
package com.pridaria.api.transport.dxfeed.impl.commands.heartbeat;

import com.pridaria.api.transport.dxfeed.message.ADXFeedMessage;

public class DxFeedHeartbeatData extends ADXFeedMessage {

    public static final String CHANNEL = "/meta/connect";

    protected boolean successful;
    protected String error;

    public String getError() {
        return error;
    }

    public boolean getSuccessful() {
        return successful;
    }

    public DxFeedHeartbeatData() {
        this.channel = "/meta/handshake";
    }

    /**
     * Stores both values without checks; DxFeedHeartbeatCommand reads error only when successful
     * is false.
     */
    public static DxFeedHeartbeatData create(boolean pSuccessful, String pError){
        DxFeedHeartbeatData instance = new DxFeedHeartbeatData();
        instance.successful = pSuccessful;
        instance.error = pError;
        return instance;
    }
}
