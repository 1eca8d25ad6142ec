/*
 * Notified when logout has completed, with no result data.
 */
package com.prilavan.domain.callback;

public interface LogoutCallback {

    void logoutSuccess();

}
