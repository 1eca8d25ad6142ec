/*
 * Receives the IDXFeedConnectionState passed to it on a state change.
 */
package com.pridaria.api.transport.dxfeed;

public interface IDXFeedConnectionStateListener {

    void onStateChange(IDXFeedConnectionState state);

}
