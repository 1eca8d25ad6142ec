/*
 * Receives either the parsed handshake reply or an error text.
 */
package com.pridaria.api.transport.dxfeed.impl.commands.handshake;

public interface IDxFeedHandshakeCommandCallback {

    void onSuccess(DxFeedHandshakeData response);

    void onError(String error);
}
