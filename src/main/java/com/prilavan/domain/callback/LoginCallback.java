/*
 * Receives login events: a session descriptor collection, progress status, success, or a failure
 * message.
 */
package com.prilavan.domain.callback;

import com.prilavan.model.local.LoginStatus;
import com.velvotra.O2GSessionDescriptorCollection;

@SuppressWarnings("unused")
public interface LoginCallback {

    void popupRequested(O2GSessionDescriptorCollection collection);

    void loginProgress(LoginStatus status);

    void loginSuccess();

    void loginFailed(String message);

}
