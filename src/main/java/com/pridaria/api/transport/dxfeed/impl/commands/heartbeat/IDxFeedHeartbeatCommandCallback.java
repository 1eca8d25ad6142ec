/*
 * Notified with the error text when a heartbeat reply reports failure.
 */
package com.pridaria.api.transport.dxfeed.impl.commands.heartbeat;

public interface IDxFeedHeartbeatCommandCallback {

    void onError(String error);

}
