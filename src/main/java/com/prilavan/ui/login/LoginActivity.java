/*
 * Sign-in runs in stages through callbacks. signIn checks the connection, loginInteractor opens
 * the session and reports back through the IFCLiteLoginCallback methods, and loginSuccess fetches
 * the system settings before saving, registering for push and navigating. mConnections,
 * mConnection and mAccount are shared between these stages, so the account built in signIn is the
 * one saved and passed on. Most interactors arrive as Lazy and are only created on their first
 * get(), so a path never taken never builds them. The progress dialog is shown from signIn until
 * success, failure or cancellation dismisses it.
 */
package com.prilavan.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.prilavan.FXCMApp;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteLoginCallback;
import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteTradingTerminal;
import com.prilavan.domain.api_core.fc_lite.interf.IFCPinCodeSetter;
import com.prilavan.domain.api_core.fc_lite.interf.IFCTradingTerminalSelector;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.endpoints.IGetEndpointsTokenInteractor;
import com.prilavan.domain.interactor.interf.IBindTokenInteractor;
import com.prilavan.domain.interactor.interf.ICancelLoginInteractor;
import com.prilavan.domain.interactor.interf.IChangePushLanguageInteractor;
import com.prilavan.domain.interactor.interf.ICheckConnectionInteractor;
import com.prilavan.domain.interactor.interf.ICheckVersionInteractor;
import com.prilavan.domain.interactor.interf.IGetCategoriesAndSymbolsInteractor;
import com.prilavan.domain.interactor.interf.IGetCountryMappingsInteractor;
import com.prilavan.domain.interactor.interf.IGetTopicsInteractor;
import com.prilavan.domain.interactor.interf.ILoginInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPSimpleScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IPostSubscriptionInteractor;
import com.prilavan.domain.interactor.interf.IPushyTokenInteractor;
import com.prilavan.domain.interactor.interf.ISystemSettingsInteractor;
import com.prilavan.domain.interactor.interf.ITokenLoginInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentIdentifyInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentLogInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.model.local.AccountLocal;
import com.prilavan.model.local.ConnectionType;
import com.prilavan.model.local.CountryMapResponse;
import com.prilavan.model.local.EndpointAuthRequest;
import com.prilavan.model.local.LoginStatus;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.PushyToken;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.remote.TopicsResponse;
import com.prilavan.model.remote.VersionResponse;
import com.prilavan.push.IPushNotificationsManager;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABasePreloginActivity;
import com.prilavan.ui.biometrics.BiometricsActivity;
import com.prilavan.ui.demo.DemoRegisterActivity;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.util.LocaleUtil;
import com.prilavan.util.StringUtil;
import com.prilavan.util.VersionUtil;
import com.prilavan.view.PickerButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import dagger.Lazy;

/**
 * Sign-in screen: user name and password for one of the saved connections (edited through
 * ConnectionsActivity). After the trading session is up it stores the account, the system
 * settings and the research and push set-up, then goes on to MainActivity, through
 * BiometricsActivity when biometric unlock is on or offered for the first time.
 * Demo credentials passed in the extras (from demo registration) sign in at once, and so do saved
 * credentials when the session was lost rather than ended by the user.
 */
public class LoginActivity extends ABasePreloginActivity implements IFCLiteLoginCallback {

    /**
     * These extra keys are read from the starting intent and from the demo registration result,
     * and goNext forwards USERNAME and PASSWORD to the next screen.
     */
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String SAVE_PASSWORD = "save_password";
    private static final String SCREEN_NAME = "login";
    private static final String APP_NAME = "tsmobile";
    /**
     * Tells the demo registration result apart from others in onActivityResult.
     */
    private static final int DEMO_REQUEST_CODE = 1;

    private EditText mUsernameEditText;
    private EditText mPasswordEditText;
    private CheckBox mSavePasswordCheckbox;
    private PickerButton mConnectionPicker;
    /**
     * Never null: it starts empty, and loadConnections swaps a null from the prefs for an empty
     * list.
     */
    private List<ConnectionType> mConnections = new ArrayList<>();
    /**
     * Built in signIn and read again by loginSuccess, saveAccount and goNext, so all later stages
     * work with the same account.
     */
    private AccountLocal mAccount;
    private ConnectionType mConnection;
    /**
     * Set by the progress cancel action and checked when the connection check returns, so an
     * attempt cancelled at that point opens no session.
     */
    private boolean mSignInCancelled;

    private IMPSimpleScreenDataInteractor mpSimpleScreenDataInteractor;
    private IGetCountryMappingsInteractor countryMappingsInteractor;
    private ICheckConnectionInteractor checkConnectionInteractor;
    private ICheckVersionInteractor checkVersionInteractor;
    private IMPMainEventInteractor mpMainEventInteractor;
    private Lazy<? extends IPushyTokenInteractor> pushyTokenInteractor;
    private Lazy<? extends IBindTokenInteractor> bindTokenInteractor;
    private IPushNotificationsManager pushNotificationsManager;
    private Lazy<? extends ITokenLoginInteractor> tokenLoginInteractor;
    private Lazy<? extends ILoginInteractor> loginInteractor;
    private Lazy<? extends ICancelLoginInteractor> cancelLoginInteractor;
    private Lazy<? extends IGetTopicsInteractor> getTopicsInteractor;
    private Lazy<? extends IChangePushLanguageInteractor> changePushLanguageInteractor;
    private Lazy<? extends IPostSubscriptionInteractor> postSubscriptionInteractor;
    private Lazy<? extends IGetCategoriesAndSymbolsInteractor> getCategoriesAndSymbolsInteractor;
    private ISystemSettingsInteractor systemSettingsInteractor;
    private ISegmentIdentifyInteractor segmentIdentifyInteractor;
    private ISegmentLogInteractor segmentLogInteractor;
    private IGetEndpointsTokenInteractor getEndpointsTokenInteractor;

    @Inject
    void injection(IMPSimpleScreenDataInteractor mpSimpleScreenDataInteractor,
                   IGetCountryMappingsInteractor countryMappingsInteractor,
                   ICheckConnectionInteractor checkConnectionInteractor,
                   ICheckVersionInteractor checkVersionInteractor,
                   IMPMainEventInteractor mpMainEventInteractor,
                   Lazy<? extends IPushyTokenInteractor> pushyTokenInteractor,
                   Lazy<? extends IBindTokenInteractor> bindTokenInteractor,
                   IPushNotificationsManager pushNotificationsManager,
                   Lazy<? extends ITokenLoginInteractor> tokenLoginInteractor,
                   Lazy<? extends ILoginInteractor> loginInteractor,
                   Lazy<? extends ICancelLoginInteractor> cancelLoginInteractor,
                   Lazy<? extends IGetTopicsInteractor> getTopicsInteractor,
                   Lazy<? extends IChangePushLanguageInteractor> changePushLanguageInteractor,
                   Lazy<? extends IPostSubscriptionInteractor> postSubscriptionInteractor,
                   Lazy<? extends IGetCategoriesAndSymbolsInteractor> getCategoriesAndSymbolsInteractor,
                   ISystemSettingsInteractor systemSettingsInteractor,
                   ISegmentIdentifyInteractor segmentIdentifyInteractor,
                   ISegmentLogInteractor segmentLogInteractor,
                   IGetEndpointsTokenInteractor getEndpointsTokenInteractor) {
        this.mpSimpleScreenDataInteractor = mpSimpleScreenDataInteractor;
        this.countryMappingsInteractor = countryMappingsInteractor;
        this.checkConnectionInteractor = checkConnectionInteractor;
        this.checkVersionInteractor = checkVersionInteractor;
        this.mpMainEventInteractor = mpMainEventInteractor;
        this.pushyTokenInteractor = pushyTokenInteractor;
        this.bindTokenInteractor = bindTokenInteractor;
        this.pushNotificationsManager = pushNotificationsManager;
        this.tokenLoginInteractor = tokenLoginInteractor;
        this.loginInteractor = loginInteractor;
        this.cancelLoginInteractor = cancelLoginInteractor;
        this.getTopicsInteractor = getTopicsInteractor;
        this.changePushLanguageInteractor = changePushLanguageInteractor;
        this.postSubscriptionInteractor = postSubscriptionInteractor;
        this.getCategoriesAndSymbolsInteractor = getCategoriesAndSymbolsInteractor;
        this.systemSettingsInteractor = systemSettingsInteractor;
        this.segmentIdentifyInteractor = segmentIdentifyInteractor;
        this.segmentLogInteractor = segmentLogInteractor;
        this.getEndpointsTokenInteractor = getEndpointsTokenInteractor;
    }

    /**
     * Whatever flag the caller passes, the base class always receives true.
     */
    @Override
    protected Context updateLanguage(Context base, boolean ignored) {
        // As on the main screen, the default settings (connections among them) and the price
        // formats are set up here, since this may be the first screen after the terms.
        return super.updateLanguage(base, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, so the base injection through ABaseActivity's type
        // does not leave this activity's own members unset.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initToolbar(getString(R.string.BtnLogin), false, ToolbarAction.NONE, null);

        mUsernameEditText = findViewById(R.id.username_edittext);
        mPasswordEditText = findViewById(R.id.password_edittext);
        mSavePasswordCheckbox = findViewById(R.id.save_password_checkbox);
        // The box starts from the saved preference, and the automatic reconnect check further down
        // reads it.
        mSavePasswordCheckbox.setChecked(mSharedPrefs.getSavePassword());
        mConnectionPicker = findViewById(R.id.connection_picker);
        mConnectionPicker.setTitle(getString(R.string.login_connection));
        // Picking a connection refills the fields with that connection's saved account; the picker
        // item's id is used as the index into mConnections.
        mConnectionPicker.setPickerListener(item -> fillSavedAccount(item.getId()));

        findViewById(R.id.signin_button).setOnClickListener(v -> {
            // The click is logged with whatever connection is picked at that moment, even if
            // validation then stops the sign-in.
            segmentLogInteractor.logSignin(SCREEN_NAME, getSelectedConnectionName());
            signIn();
        });
        findViewById(R.id.connections_button).setOnClickListener(v ->
                startActivity(new Intent(this, ConnectionsActivity.class)));
        findViewById(R.id.demo_button).setOnClickListener(v -> tryDemo());

        // Connections are loaded first, so the saved credentials are already in the fields when
        // the automatic sign-in checks below read them.
        loadConnections();
        loadDemoCountries();
        checkVersion();

        Intent intent = getIntent();
        if (intent.hasExtra(USERNAME) && intent.hasExtra(PASSWORD)) {
            // Fresh demo credentials: sign in with them at once.
            selectDemoConnection();
            fillCredentials(intent.getStringExtra(USERNAME), intent.getStringExtra(PASSWORD),
                    intent.getBooleanExtra(SAVE_PASSWORD, false));
            // Posted, so it runs once the screen is started and can show progress and errors.
            mHandler.post(this::signIn);
        } else if (mSharedPrefs.getReconnect() && !mSharedPrefs.getUserLogout()
                && mSavePasswordCheckbox.isChecked()
                && !TextUtils.isEmpty(mPasswordEditText.getText())) {
            // The session was lost, not ended by the user: sign in again with the saved account.
            mHandler.post(this::signIn);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the connections editor: its list may have changed.
        loadConnections();
    }

    private void loadConnections() {
        // The prefs may return null, for example before the defaults have been written; this is
        // treated as an empty list.
        List<ConnectionType> connections = mSharedPrefs.getConnections();
        mConnections = connections == null ? new ArrayList<>() : connections;
        if (mConnections.isEmpty()) {
            // The default connections are written by a background task at the first start.
            mConnectionPicker.setPickerItems(new ArrayList<PickerItem>());
            return;
        }
        String[] names = new String[mConnections.size()];
        // With no checked connection the first one is selected; with several, the last checked one
        // wins.
        int selected = 0;
        for (int i = 0; i < mConnections.size(); i++) {
            names[i] = mConnections.get(i).getName();
            if (mConnections.get(i).isChecked()) {
                selected = i;
            }
        }
        mConnectionPicker.setPickerItems(names);
        mConnectionPicker.setSelectedItem(selected);
        // Fills the fields for the selected connection even when the picker listener does not fire
        // for a programmatic selection.
        fillSavedAccount(selected);
    }

    /**
     * Demo registration gives an account of the demo connection.
     */
    private void selectDemoConnection() {
        for (int i = 0; i < mConnections.size(); i++) {
            // Matches on the connection name, ignoring case, and selects the last match. With no
            // match, the selection is left as it was.
            if ("demo".equalsIgnoreCase(mConnections.get(i).getConnectionName())) {
                mConnectionPicker.setSelectedItem(i);
            }
        }
    }

    /**
     * Shows the saved account of a connection: the one last signed in with, else the first, with
     * its password when one was kept.
     */
    private void fillSavedAccount(int index) {
        // Guards against a picker id that no longer fits a list that has changed size.
        if (index < 0 || index >= mConnections.size()) {
            return;
        }
        ConnectionType connection = mConnections.get(index);
        List<AccountLocal> accounts = mSharedPrefs.getAccountList(connection);
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        // The user name last signed in with is looked up under this connection first.
        AccountLocal account = mSharedPrefs.findAccount(mSharedPrefs.getUsername(), connection);
        if (account == null) {
            account = accounts.get(0);
        }
        // The checkbox keeps its current state; only the two text fields change.
        fillCredentials(account.getUsername(), account.getPassword(), mSavePasswordCheckbox.isChecked());
    }

    private void fillCredentials(String username, String password, boolean savePassword) {
        mUsernameEditText.setText(username);
        mPasswordEditText.setText(password);
        mSavePasswordCheckbox.setChecked(savePassword);
    }

    private String getSelectedConnectionName() {
        // Returns null when the selection is not a valid index, for example when the list is
        // empty.
        int index = mConnectionPicker.getSelectedId();
        return index >= 0 && index < mConnections.size() ? mConnections.get(index).getConnectionName() : null;
    }

    private void loadDemoCountries() {
        // The country map is cached in the prefs for tryDemo. A failed load leaves whatever was
        // saved before, possibly nothing.
        countryMappingsInteractor.execute(new IDataResponseListener<CountryMapResponse>() {
            @Override
            public void onDataLoaded(CountryMapResponse data) {
                mSharedPrefs.setCountryMapResponse(data);
            }

            @Override
            public void onDataLoadFailed() {
            }
        });
    }

    private void tryDemo() {
        // Demo registration needs the country map, as on the splash screen.
        if (mSharedPrefs.getCountryMapResponse() == null) {
            showError(getString(R.string.error_demo_reg));
            return;
        }
        segmentLogInteractor.logTryDemo(SCREEN_NAME);
        // Started for a result, so the new credentials come back here.
        startActivityForResult(new Intent(this, DemoRegisterActivity.class), DEMO_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data leads to a sign-in.
        if (requestCode == DEMO_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The demo extras are copied into this activity's own intent, because goNext forwards
            // USERNAME and PASSWORD from getIntent() to the next screen.
            getIntent().putExtras(data);
            selectDemoConnection();
            fillCredentials(data.getStringExtra(USERNAME), data.getStringExtra(PASSWORD),
                    data.getBooleanExtra(SAVE_PASSWORD, false));
            signIn();
        }
    }

    /**
     * Tells the user when the version service names a newer build than this one.
     */
    private void checkVersion() {
        checkVersionInteractor.execute(new IDataResponseListener<VersionResponse>() {
            @Override
            public void onDataLoaded(VersionResponse data) {
                // The popup appears only when compareVersion reports a newer build, the activity
                // is active and no other dialog is showing, so it is never stacked on an error or
                // a login prompt.
                if (data != null && data.getVersionName() != null && VersionUtil.compareVersion(data.getVersionName())
                        && isActive() && !isDialogActive()) {
                    mPopupDialogFragment = PopupDialogFragment.newInstance(getString(R.string.login_new_version_title),
                            getString(R.string.login_new_version, data.getVersionName()), (String) null, getString(R.string.BtnOk));
                    mPopupDialogFragment.show(getSupportFragmentManager(), POPUP);
                }
            }

            @Override
            public void onDataLoadFailed() {
            }
        });
    }

    private void signIn() {
        // Only the user name is trimmed; the password is taken exactly as typed, spaces included.
        final String username = mUsernameEditText.getText().toString().trim();
        final String password = mPasswordEditText.getText().toString();
        // The list can still be empty when a posted automatic sign-in runs on a first start;
        // reloading here picks up any connections written since.
        if (mConnections.isEmpty()) {
            loadConnections();
        }
        final int index = mConnectionPicker.getSelectedId();
        // Empty fields or an invalid connection stop the attempt here, before any progress is
        // shown or any request is made.
        if (username.isEmpty() || password.isEmpty() || index < 0 || index >= mConnections.size()) {
            showError(getString(R.string.invalid_fields));
            return;
        }
        mConnection = mConnections.get(index);
        mAccount = new AccountLocal(username, password, mConnection);
        // Reset for every attempt, so a cancellation of an earlier attempt does not block this
        // one.
        mSignInCancelled = false;
        showProgress(getString(R.string.login_progress), () -> {
            mSignInCancelled = true;
            cancelLoginInteractor.get().execute();
        });
        // The connection check comes first; only a successful check starts the session.
        checkConnectionInteractor.execute(new IDataResponseListener() {
            @Override
            public void onDataLoaded(Object data) {
                if (mSignInCancelled) {
                    // Cancelled while the connection was checked: no session is opened.
                    return;
                }
                // This activity receives the progress updates, the pin and terminal prompts, and
                // the final result through the IFCLiteLoginCallback methods.
                loginInteractor.get().execute(mAccount, mConnection.getUrl(), true,
                        mSharedPrefs.getProxySettings(), LoginActivity.this);
            }

            @Override
            public void onDataLoadFailed() {
                // The progress dialog must be dismissed before the error, since no session
                // callback will follow.
                dismissProgress();
                showError(getString(R.string.login_no_connection));
            }
        });
    }

    @Override
    public void loginProgress(LoginStatus loginStatus) {
        // Every status other than CONNECTING shows the table-loading text.
        updateProgress(getString(loginStatus == LoginStatus.CONNECTING
                ? R.string.login_connecting : R.string.login_loading_tables));
    }

    @Override
    public void loginFailed(String error) {
        dismissProgress();
        // The error text is sent as the last session status before the user sees it.
        mpMainEventInteractor.execute(SCREEN_NAME, EventCategory.CRASH_TRACKING,
                EventAction.LAST_SESSION_STATUS, error, null, null, null, null);
        showError(error);
    }

    @Override
    public void pinCodeRequest(IFCPinCodeSetter fcPinCodeSetter) {
        PopupDialogFragment dialog = PopupDialogFragment.newInstance(getString(R.string.login_pin_title),
                getString(R.string.login_pin_message), getString(R.string.BtnCancel), getString(R.string.BtnOk), true);
        dialog.setDialogListener(new PopupDialogFragment.IDialogButtonListener() {
            @Override
            public void onPositiveButtonClick(PopupDialogFragment fragment) {
                // The pin typed into the dialog goes back through the setter supplied by the
                // session.
                fcPinCodeSetter.pinCodeRequest(fragment.getPin());
            }

            @Override
            public void onNegativeButtonClick(PopupDialogFragment fragment) {
                // Cancel hides the progress and cancels the login attempt.
                cancelLogin();
            }
        });
        mPopupDialogFragment = dialog;
        dialog.show(getSupportFragmentManager(), POPUP);
    }

    @Override
    public void tradingTerminalRequest(IFCTradingTerminalSelector selector) {
        final List<IFCLiteTradingTerminal> terminals = selector.getTerminalList();
        List<PickerItem> items = new ArrayList<>();
        for (int i = 0; i < terminals.size(); i++) {
            // Picker ids are list positions, so a pick maps straight back to an element of
            // terminals.
            items.add(new PickerItem(i, terminals.get(i).getName(), false));
        }
        PopupDialogFragment dialog = PopupDialogFragment.newInstance(getString(R.string.login_terminal_title),
                items, getString(R.string.BtnCancel), null);
        dialog.setItemPickerListener(item -> {
            // The terminal's own id, not its position in the list, is sent to the selector.
            selector.selectTerminal(terminals.get(item.getId()).getId());
            dialog.dismiss();
        });
        dialog.setDialogListener(new PopupDialogFragment.IDialogButtonListener() {
            @Override
            public void onPositiveButtonClick(PopupDialogFragment fragment) {
            }

            @Override
            public void onNegativeButtonClick(PopupDialogFragment fragment) {
                // As with the pin prompt, cancelling hides the progress and cancels the login.
                cancelLogin();
            }
        });
        mPopupDialogFragment = dialog;
        dialog.show(getSupportFragmentManager(), POPUP);
    }

    private void cancelLogin() {
        dismissProgress();
        cancelLoginInteractor.get().execute();
    }

    @Override
    public void loginSuccess() {
        updateProgress(getString(R.string.login_loading_tables));
        // Saved before the settings request, so the account and the checked connection are stored
        // even if the settings never arrive.
        saveAccount();
        // goNext sets the stored flag after a sign-in completes, so initialLogin is true only
        // until one sign-in has finished.
        final boolean initialLogin = !mSharedPrefs.getInitialLogin();
        segmentLogInteractor.logLogin(initialLogin, mConnection.getConnectionName());
        // The user is identified by the hex form of the user name, not by the name itself.
        segmentIdentifyInteractor.identifyUser(StringUtil.getHex(mAccount.getUsername()));
        // The remaining set-up and the navigation wait for the system settings and run in this
        // order inside their callback.
        systemSettingsInteractor.execute(systemSettings -> {
            mSharedPrefs.setSystemSettings(systemSettings);
            final String lang = LocaleUtil.getInstance().getLanguage();
            getCategoriesAndSymbolsInteractor.get().execute(systemSettings.getCategoriesUrl(), lang);
            // The request holds the user name, password, language and APP_NAME, and is stored in
            // the prefs before the endpoint URLs are requested.
            EndpointAuthRequest authRequest = new EndpointAuthRequest(null, null,
                    mAccount.getUsername(), mAccount.getPassword(), lang, APP_NAME);
            mSharedPrefs.setEndPointsRequest(authRequest);
            getEndpointsTokenInteractor.getEndpointUrls(authRequest, mConnection.getConnectionName());
            // Push registration runs through callbacks, which may still arrive after goNext has
            // finished this activity.
            registerPush();
            dismissProgress();
            goNext(initialLogin);
        });
    }

    /**
     * Remembers the account (with its password only when the box is checked), the user name and
     * the connection in use, and clears the flags of the last logout.
     */
    private void saveAccount() {
        final boolean savePassword = mSavePasswordCheckbox.isChecked();
        mSharedPrefs.setSavePassword(savePassword);
        mSharedPrefs.setUsername(mAccount.getUsername());
        // The account is added first; when the password is not to be kept, it is deleted from the
        // stored account afterwards.
        mSharedPrefs.addAccount(mAccount);
        mSharedPrefs.setDefaultAccount(mAccount);
        if (!savePassword) {
            mSharedPrefs.deletePassword(mAccount);
        }
        // The connection in use is the checked one (push subscriptions and the settings read it).
        List<ConnectionType> connections = new ArrayList<>();
        for (ConnectionType c : mConnections) {
            // Builds fresh copies with only the current connection checked. The match is by
            // reference, so mConnection must be an element of mConnections, as signIn ensures.
            connections.add(new ConnectionType(c.getId(), c.getName(), c.getConnectionName(), c.getUrl(), c == mConnection));
        }
        mSharedPrefs.setConnections(connections);
        // After this swap, mConnection is no longer an element of mConnections.
        mConnections = connections;
        // Until something sets the reconnect flag again, the next start of this screen does not
        // sign in by itself.
        mSharedPrefs.setReconnect(false);
        mSharedPrefs.setUserLogout(false);
    }

    /**
     * Asks the push-bind service for this device's token, binds it and, on the first sign-in,
     * subscribes the topics the push service holds for it.
     */
    private void registerPush() {
        final String deviceId = mSharedPrefs.getADID();
        pushyTokenInteractor.get().execute(deviceId, new IDataResponseListener<PushyToken>() {
            @Override
            public void onDataLoaded(PushyToken data) {
                // Without a token, nothing is bound or subscribed.
                if (data == null || data.getToken() == null) {
                    return;
                }
                final String token = data.getToken();
                // The token is stored before the bind, so it is kept even if the bind fails.
                mSharedPrefs.setDeviceToken(token);
                bindTokenInteractor.get().execute(deviceId, token, new ISimpleResponseListener() {
                    @Override
                    public void onRequestCompleted() {
                        // Topics are set up only after the bind succeeds.
                        initTopics(token);
                    }

                    @Override
                    public void onRequestFailed() {
                    }
                });
            }

            @Override
            public void onDataLoadFailed() {
            }
        });
    }

    private void initTopics(String token) {
        final String lc = LocaleUtil.getInstance().getLCParam();
        // A pending language change is sent on every sign-in, even after the topics have been set
        // up.
        if (mSharedPrefs.getLanguageChanged()) {
            changePushLanguageInteractor.get().execute(token, lc);
            mSharedPrefs.setLanguageChanged(false);
        }
        // The topics are fetched only once: the flag is set only after a successful load.
        if (mSharedPrefs.getInitialTopics()) {
            return;
        }
        getTopicsInteractor.get().execute(token, new IDataResponseListener<TopicsResponse>() {
            @Override
            public void onDataLoaded(TopicsResponse data) {
                List<String> topics = new ArrayList<>();
                // With no subscriptions from the server, the defaults are built from the language
                // parameter; for example, "en" gives market-en and product-en.
                if (data != null && data.getSubscriptions() != null && data.getSubscriptions().length > 0) {
                    topics.addAll(Arrays.asList(data.getSubscriptions()));
                } else {
                    topics.add("market-" + lc);
                    topics.add("product-" + lc);
                }
                for (String topic : topics) {
                    pushNotificationsManager.subscribeTopics(getApplicationContext(), topic);
                }
                mSharedPrefs.setPushyTopics(topics);
                // Only now is the one-time set-up marked done; a failed load leaves the flag
                // clear, so the next sign-in tries again.
                mSharedPrefs.setInitialTopics(true);
            }

            @Override
            public void onDataLoadFailed() {
            }
        });
    }

    /**
     * Opens the main screen, through the biometric prompt when it is on, or through the offer to
     * turn it on at the first sign-in. Demo credentials in the extras go along, so the main
     * screen can show them.
     */
    private void goNext(boolean initialLogin) {
        // The flag is set here, but initialLogin was read earlier in loginSuccess, so the
        // biometric offer still shows this one time.
        mSharedPrefs.setInitialLogin(true);
        Intent intent;
        // BiometricsActivity opens when biometrics is on (with SHOULD_LOAD_FINGERPRINT true) or on
        // the first sign-in (with it false).
        if (mSharedPrefs.isBiometricsEnabled() || initialLogin) {
            intent = new Intent(this, BiometricsActivity.class);
            intent.putExtra(BiometricsActivity.SHOULD_LOAD_FINGERPRINT, mSharedPrefs.isBiometricsEnabled());
            intent.putExtra(BiometricsActivity.ACCOUNT_DETAILS, mAccount);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        if (getIntent().hasExtra(USERNAME) && getIntent().hasExtra(PASSWORD)) {
            intent.putExtra(USERNAME, getIntent().getStringExtra(USERNAME));
            intent.putExtra(PASSWORD, getIntent().getStringExtra(PASSWORD));
        }
        // The new task replaces the whole back stack, so going back from the next screen does not
        // return to this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void sendStatistics() {
        // Reports only this screen's name.
        mpSimpleScreenDataInteractor.execute(SCREEN_NAME);
    }
}
