/*
 * Declares the login flow: a connection status listener, token login, and a test login that
 * reports through a Void response listener. It also covers full login with a remember-password
 * flag and proxy settings, logout, and cancelling a login.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteLoginCallback;
import com.prilavan.domain.callback.IConnectionStatusListener;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.ILogoutCallback;
import com.prilavan.model.local.AccountLocal;
import com.prilavan.model.local.ConnectionType;
import com.prilavan.model.local.ProxySettings;

public interface ILoginRepository {

    void setConnectionStatusListener(IConnectionStatusListener connectionStatusListener);

    /**
     * Both token and password logins report through IFCLiteLoginCallback rather than a return
     * value.
     */
    void loginWithToken(String accountName, String authorizationToken, ConnectionType connectionType, IFCLiteLoginCallback loginCallback);

    void testLogin(String username, String password, ProxySettings proxySettings, IDataResponseListener<Void> responseListener);

    void login(AccountLocal account, String password, boolean rememberPassword, ProxySettings proxySettings, IFCLiteLoginCallback loginCallback);

    /**
     * Logout reports its result through ILogoutCallback.
     */
    void logout(ILogoutCallback callback);

    void cancelLogin();
}
