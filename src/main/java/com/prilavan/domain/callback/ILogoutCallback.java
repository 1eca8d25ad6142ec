/*
 * Callback with a single method, invoked when a logout succeeds.
 */
package com.prilavan.domain.callback;

public interface ILogoutCallback {
    void logoutSuccess();
}
