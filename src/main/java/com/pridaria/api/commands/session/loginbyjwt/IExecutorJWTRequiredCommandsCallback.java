/*
 * Notified once a response of every required command's type has arrived.
 */
package com.pridaria.api.commands.session.loginbyjwt;

public interface IExecutorJWTRequiredCommandsCallback {
    void onAllResponsesReceived();
}
