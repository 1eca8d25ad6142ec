/*
 * Drives login, token login, test login and logout against the library session held by the shared
 * helper. One connection change listener, built in the constructor, is shared across all
 * operations: login and logout callbacks and the status listener are stored into it, and it is
 * handed to every session the helper recreates. Login callbacks are also wrapped with the Handler
 * so they can be delivered through it. A test login runs on a separate throwaway session.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.pridaria.api.FXConnectLiteSessionFactory;
import com.pridaria.api.IFXConnectLiteSession;
import com.prilavan.domain.api_core.fc_lite.interf.IConnectionChangeListener;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteLoginCallback;
import com.prilavan.domain.api_core.fc_lite.real.ConnectionChangeListener;
import com.prilavan.domain.api_core.fc_lite.real.LoginCallback;
import com.prilavan.domain.api_core.fc_lite.real.TestLoginCallback;
import com.prilavan.domain.callback.IConnectionStatusListener;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.ILogoutCallback;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.repository.interf.ILoginRepository;
import com.prilavan.model.local.AccountLocal;
import com.prilavan.model.local.ConnectionType;
import com.prilavan.model.local.ProxySettings;
import com.prilavan.util.SharedPrefsUtil;

import javax.inject.Inject;

public class LoginLiteRepository implements ILoginRepository {

    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final Handler handler;
    /**
     * Created once and reused, so callbacks set up for one login stay in it until a later call
     * replaces them.
     */
    private final IConnectionChangeListener connectionStatusChangeListener;
    private final SharedPrefsUtil sharedPrefsUtil;
    /**
     * Assigned only by login with recreateSession true and by loginWithToken; before either has
     * run it is null.
     */
    private IFXConnectLiteSession session;

    @Inject
    public LoginLiteRepository(IForexConnectLiteHelper forexConnectLiteHelper,
                               Handler handler,
                               SharedPrefsUtil sharedPrefsUtil) {

        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.handler = handler;
        this.sharedPrefsUtil = sharedPrefsUtil;
        this.connectionStatusChangeListener = new ConnectionChangeListener(handler,forexConnectLiteHelper,sharedPrefsUtil);
    }

    @Override
    public void login(final AccountLocal account, final String url, final boolean recreateSession, final ProxySettings proxySettings, final IFCLiteLoginCallback loginCallback) {

        LoginCallback loginCallbackWrapper = new LoginCallback(loginCallback,handler);

        // The caller's callback is also stored on the shared listener before any session is
        // recreated, so the new session's status changes can reach it.
        connectionStatusChangeListener.setUpLoginCallback(loginCallback);

        // When false, the session from the previous login or token login is reused as it stands.
        if (recreateSession) {
            session = forexConnectLiteHelper.recreateSession(connectionStatusChangeListener);
        }
        // The connection name comes from the account's connection type, while the URL is the one
        // passed in.
        session.login(account.getUsername(), account.getPassword(), url, account.getConnectionType().getConnectionName(), loginCallbackWrapper);
    }

    @Override
    public void testLogin(final String user, final String pass, final ProxySettings proxySettings, final IDataResponseListener<Void> responseListener) {

        TestLoginCallback testLoginCallback = new TestLoginCallback(responseListener,handler);
        LoginCallback loginCallbackWrapper = new LoginCallback(testLoginCallback,handler);
        // The test login uses its own session, whose own status decides the result: connected is a
        // success, and the session logs out. The main session and its callbacks are left untouched.
        IFXConnectLiteSession temporarySession = FXConnectLiteSessionFactory.create("JavaLoginSample");
        // Only a connected status triggers anything here; every other status is ignored by this
        // lambda.
        temporarySession.subscribeConnectionStatusChange(status -> {
            if (status.isConnected()) {
                testLoginCallback.loginSuccess();
                temporarySession.logout();
            }
        });
        // The URL comes from preferences with a built-in default, and the connection name is
        // always "Demo", whatever account type the caller uses.
        temporarySession.login(user,pass,sharedPrefsUtil.getTestConnectionUrl("https://www.fxcorporate.com"),"Demo",loginCallbackWrapper);
    }

    @Override
    public void cancelLogin() {
        // Cancelling is a plain logout with a callback that does nothing.
        logout(() -> {});
    }

    @Override
    public void loginWithToken(final String user, final String token, final ConnectionType connectionType, final IFCLiteLoginCallback loginCallback) {

        LoginCallback loginCallbackWrapper = new LoginCallback(loginCallback,handler);
        connectionStatusChangeListener.setUpLoginCallback(loginCallback);
        // Unlike login, a token login always recreates the session.
        session = forexConnectLiteHelper.recreateSession(connectionStatusChangeListener);
        session.loginBySsoToken(user,token,connectionType.getUrl(),connectionType.getConnectionName(),loginCallbackWrapper);
    }

    @Override
    public void logout(final ILogoutCallback logoutCallback) {
        System.out.println("Repo logout");
        // The callback is stored before the helper's logout runs, so it is in place when the
        // resulting status change arrives.
        connectionStatusChangeListener.setUpLogOutCallback(logoutCallback);
        forexConnectLiteHelper.logout();
    }

    @Override
    public void setConnectionStatusListener(final IConnectionStatusListener connectionStatusListener) {
        // Stored on the shared listener, so it carries over to sessions recreated later.
        connectionStatusChangeListener.setUpConnectionStatusListener(connectionStatusListener);
    }
}
