/*
 * Runs password, token and test logins and logout on one shared session, and reports each stage
 * through callbacks. It listens to two sources of events: session status changes and table manager
 * status changes. A login finishes in loginSuccess only after the session is CONNECTED and the
 * tables are loaded, whichever of those arrives last. The flags mSessionReady and mLoginReady
 * coordinate the two paths. mTradingSessionSet releases the wait that starts when the server asks
 * for a trading session. On success it saves read-only mode and system properties to shared prefs
 * and builds the services instance from the session.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.callback.ConnectionStatusListener;
import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.callback.LoginCallback;
import com.prilavan.domain.callback.LogoutCallback;
import com.prilavan.domain.forex.ForexConnectHelper;
import com.prilavan.domain.indicore.fxconnectbridge.ForexConnectServices;
import com.prilavan.domain.interactor.MPMainEventInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.MPHelper;
import com.prilavan.model.local.Account;
import com.prilavan.model.local.ConnectionType;
import com.prilavan.model.local.LoginStatus;
import com.prilavan.model.local.ProxySettings;
import com.prilavan.threading.MainThread;
import com.prilavan.threading.MainThreadImpl;
import com.prilavan.util.SharedPrefsUtil;
import com.velvotra.IO2GSessionStatus;
import com.velvotra.IO2GTableManagerListener;
import com.velvotra.O2GLoginRules;
import com.velvotra.O2GResponse;
import com.velvotra.O2GSession;
import com.velvotra.O2GSessionDescriptorCollection;
import com.velvotra.O2GSessionStatusCode;
import com.velvotra.O2GTableManager;
import com.velvotra.O2GTableManagerStatus;
import com.velvotra.O2GUserKind;

import java.util.Map;

/**
 * This class handles the login and logout procedures.
 */
public class LoginRepository implements IO2GSessionStatus, IO2GTableManagerListener {
    private static final String TAG = LoginRepository.class.getSimpleName();
    private static LoginRepository sInstance = null;
    private boolean mSessionReady = false;
    private boolean mLoginReady = false;
    private boolean mTradingSessionSet = false;
    private boolean mLoginFailed = false;
    private Thread mTimeoutThread;

    private O2GSession mSession;
    private LoginCallback mLoginCallback;
    private LogoutCallback mLogoutCallback;
    private ConnectionStatusListener mConnectionStatusListener;
    private ForexConnectHelper mForexConnectHelper;
    private SharedPrefsUtil mSharedPrefs;
    private MainThread mMainThread;

    /**
     * Lazily creates the single shared instance. The second null check inside the class lock stops
     * two threads that both saw null from each building one.
     */
    public static LoginRepository getInstance() {
        if (sInstance == null) {
            synchronized (LoginRepository.class) {
                if (sInstance == null) {
                    sInstance = new LoginRepository();
                }
            }
        }
        return sInstance;
    }

    private LoginRepository() {
        mForexConnectHelper = ForexConnectHelper.getInstance();
        mSharedPrefs = SharedPrefsUtil.getInstance();
        mMainThread = MainThreadImpl.getInstance();
    }

    /**
     * Resets both readiness flags and replaces the session, registering this object as its status
     * listener and as the table manager listener. Without this, status and table events would not
     * reach the handlers below.
     */
    private void prepareLogin(ProxySettings proxySettings) {
        mSessionReady = false;
        mLoginReady = false;
        mSession = mForexConnectHelper.recreateSession(proxySettings, this);
        mForexConnectHelper.setupTableManager(this);
    }

    /**
     * With recreateSession false, the existing mSession is reused as is, so it must already be
     * non-null. The result arrives later through onSessionStatusChanged and onStatusChanged, not
     * from this call.
     */
    public void login(final Account account, String pin, boolean recreateSession, ProxySettings proxySettings, final LoginCallback loginCallback) {
        mLoginFailed = false;
        mTradingSessionSet = false;
        if (recreateSession) {
            prepareLogin(proxySettings);
        }
        // The callback is stored before session.login so that status events raised by the login
        // can already reach it.
        mLoginCallback = loginCallback;
        mSession.login(account.getUsername(), account.getPassword(), account.getConnectionType().getUrl(), account.getConnectionType().getConnectionName());
    }

    /**
     * Checks credentials with its own anonymous listener rather than this object, so login
     * callbacks and table handling are untouched. TRADING_SESSION_REQUESTED or CONNECTED yields
     * onDataLoaded(null), and a failure yields onDataLoadFailed. It still replaces mSession.
     */
    public void testLogin(String username, String password, ProxySettings proxySettings, final DataResponseListener responseListener) {
        mLoginFailed = false;
        final IO2GSessionStatus loginListener = new IO2GSessionStatus() {

            @Override
            public void onSessionStatusChanged(O2GSessionStatusCode o2GSessionStatusCode) {
                if (o2GSessionStatusCode.equals(O2GSessionStatusCode.TRADING_SESSION_REQUESTED)
                        || (o2GSessionStatusCode.equals(O2GSessionStatusCode.CONNECTED))) {
                    mMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            responseListener.onDataLoaded(null);
                        }
                    });
                }
            }

            @Override
            public void onLoginFailed(String s) {
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        responseListener.onDataLoadFailed();
                    }
                });
            }
        };
        mSession = mForexConnectHelper.recreateSession(proxySettings, loginListener);
        // Uses a fixed host address and connection name instead of an account's connection type.
        mSession.login(username, password, "https://www.fxcorporate.com/Hosts.jsp", "Demo");
    }

    /**
     * Always recreates the session, without proxy settings, before the token login.
     */
    public void loginWithToken(String token, String accountId, ConnectionType connectionType, LoginCallback loginCallback) {
        mLoginFailed = false;
        prepareLogin(null);
        mLoginCallback = loginCallback;
        mSession.loginWithToken(token, accountId, connectionType.getUrl(), connectionType.getConnectionName());
    }

    public O2GSessionStatusCode getSessionStatus() {
        if (mSession == null) {
            return O2GSessionStatusCode.DISCONNECTED;
        }
        return mSession.getSessionStatus();
    }

    /**
     * Records the given status as a crash-tracking event under the screen name "LoginActivity".
     */
    private void logLastSessionStatus(String status) {
        MPMainEventInteractor mpInteractor = new MPMainEventInteractor(
                MPHelper.getInstance(),
                "LoginActivity",
                EventCategory.CRASH_TRACKING,
                EventAction.LAST_SESSION_STATUS,
                status,
                null,
                null,
                null,
                null
        );
        mpInteractor.execute();
    }

    @Override
    public void onSessionStatusChanged(final O2GSessionStatusCode statusCode) {
        System.out.println(statusCode.toString());
        // Every status code is forwarded on the main thread before the user-kind check, so the
        // listener also sees codes that end the login.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                if (mConnectionStatusListener != null) {
                    mConnectionStatusListener.onConnectionStatusChanged(statusCode);
                }
            }
        });
        // Runs on every status change until a login has failed. For DEALER, ADMIN or MERCHANT
        // users, mLoginFailed is set first so later events skip this check. The failure is then
        // reported, the session cleared, and the status switch below skipped.
        if (!mLoginFailed) {
            final O2GUserKind userKind = mSession.getUserKind();
            switch (userKind) {
                case DEALER:
                case ADMIN:
                case MERCHANT:
                    mLoginFailed = true;
                    onLoginFailed("Wrong user type.");
                    mForexConnectHelper.clearSession(this);
                    return;
            }
        }
        switch (statusCode) {
            case CONNECTING:
                if (mLoginCallback != null) {
                    mLoginCallback.loginProgress(LoginStatus.CONNECTING);
                }
                break;
            case TRADING_SESSION_REQUESTED:
                O2GSessionDescriptorCollection sessions = mSession.getTradingSessionDescriptors();
                if (mLoginCallback != null) {
                    mLoginCallback.popupRequested(sessions);
                }
                // Blocks this callback thread, polling once a second, until setTradingSession or
                // cancelLogin sets the flag. An interrupt reports "Login timed out." instead.
                try {
                    while (!mTradingSessionSet) {
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    if ( mLoginCallback != null) {
                        onLoginFailed("Login timed out.");
                    }
                }
                break;
            // If the tables are already loaded, login succeeds at once. Otherwise mSessionReady
            // lets onStatusChanged finish the login when TABLES_LOADED arrives, and a timer
            // starts.
            case CONNECTED:
                O2GTableManagerStatus tableManagerStatus = mForexConnectHelper.getTableManagerStatus();

                // Double check in case log in was too fast.
                if (tableManagerStatus.equals(O2GTableManagerStatus.TABLES_LOADED)) {
                    loginSuccess();
                }
                // Loading table listener in case log in was too slow.
                else {
                    mSessionReady = true;
                    if (mLoginCallback != null) {
                        // Started only when a login callback exists. After 20000 ms it reports a
                        // "Network" failure unless TABLES_LOADED interrupts it first.
                        mTimeoutThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(20000);
                                    onLoginFailed("Network");
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        mTimeoutThread.start();
                        mLoginCallback.loginProgress(LoginStatus.LOADING_TABLES);
                    }
                }
                break;
            // All three codes are reported as a successful logout, on the main thread, to the most
            // recently set logout callback.
            case DISCONNECTED:
            case SESSION_LOST:
            case UNKNOWN:
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLogoutCallback != null) {
                            mLogoutCallback.logoutSuccess();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Only releases the trading-session wait loop. It neither logs out nor reports a failure.
     */
    public void cancelLogin() {
        mTradingSessionSet = true;
    }

    /**
     * mLoginReady is set first so that a later TABLES_LOADED does not finish the login twice.
     * CUSTOMER users get read-only mode; every other kind clears it. The callback is dropped
     * afterwards, so later progress or failure reports reach no one until the next login sets one.
     */
    private void loginSuccess() {
        mLoginReady = true;
        SharedPrefsUtil sharedPrefs = SharedPrefsUtil.getInstance();
        O2GUserKind userKind = mSession.getUserKind();
        switch (userKind) {
            case CUSTOMER:
                sharedPrefs.setReadOnlyMode(true);
                break;
            default:
                sharedPrefs.setReadOnlyMode(false);
        }
        ForexConnectServices.createInstance(mSession);
        loadSystemProperties();
        if (mLoginCallback != null) {
            mLoginCallback.loginSuccess();
            mLoginCallback = null;
        }
    }

    /**
     * The session is set before the flag is raised, so the waiting status handler resumes only
     * once the choice has been passed on.
     */
    public void setTradingSession(String selectedId, String selectedPin) {
        mSession.setTradingSession(selectedId, selectedPin);
        mTradingSessionSet = true;
    }

    /**
     * Also called internally for a wrong user type, a trading-session interrupt and the table-load
     * timeout. mLoginCallback is read when the posted task runs, not when this method is called.
     */
    @Override
    public void onLoginFailed(final String error) {
        System.out.println(error);
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                if (mLoginCallback != null) {
                    mLoginCallback.loginFailed(error);
                }
            }
        });
    }

    /**
     * The callback is stored after logout is requested. The disconnect is then reported through
     * onSessionStatusChanged.
     */
    public void logout(LogoutCallback logoutCallback) {
        mSession.logout();
        mLogoutCallback = logoutCallback;
    }

    /**
     * Does nothing when the session has no login rules. Otherwise it reads the system properties
     * response into a map and saves it to shared prefs.
     */
    public void loadSystemProperties() {
        O2GLoginRules loginRules = mSession.getLoginRules();
        if (loginRules == null) {
            return;
        }
        O2GResponse systemPropertiesResponse = loginRules.getSystemPropertiesResponse();
        Map<String, String> sysPropsMap = mSession.getResponseReaderFactory()
                .createSystemPropertiesReader(systemPropertiesResponse).getProperties();
        mSharedPrefs.setSystemProps(sysPropsMap);
    }

    /**
     * TABLES_LOADED completes the login only if CONNECTED already arrived and success has not yet
     * run. It interrupts the timer so that no "Network" failure follows. TABLES_LOAD_FAILED is
     * only printed.
     */
    @Override
    public void onStatusChanged(O2GTableManagerStatus status, O2GTableManager tableManager) {
        switch (status) {
            case TABLES_LOADED:
                if (mSessionReady && !mLoginReady) {
                    mTimeoutThread.interrupt();
                    loginSuccess();
                }
                break;
            case TABLES_LOADING:
                if (mLoginCallback != null) {
                    mLoginCallback.loginProgress(LoginStatus.LOADING_TABLES);
                }
                break;
            case TABLES_LOAD_FAILED:
                System.out.println("Failed");
                break;
        }
    }

    /**
     * Replacing the listener with null stops status forwarding.
     */
    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        mConnectionStatusListener = listener;
    }
}
