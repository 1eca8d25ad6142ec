/*
 * A status change arrives as an O2GSessionStatusCode, and a failed login arrives as error text.
 */
package com.velvotra;

/**
 * Receives the session's status changes and login failures.
 */
public interface IO2GSessionStatus {
    void onSessionStatusChanged(O2GSessionStatusCode status);

    void onLoginFailed(String error);
}
