/*
 * Login callback reporting success, failure with an error message, or a progress status.
 */
package com.prilavan.domain.callback;

import com.prilavan.model.local.LoginStatus;

@SuppressWarnings("unused")
public interface IFCLoginCallback {
    void loginSuccess();
    void loginFailed(String error);
    void loginProgress(LoginStatus loginStatus);
}
