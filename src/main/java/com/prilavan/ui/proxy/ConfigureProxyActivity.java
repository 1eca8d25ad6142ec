/*
 * Lets the user edit a proxy's server, port and optional credentials, then either test a
 * connection or save the settings. onCreate loads any saved ProxySettings from shared preferences
 * into the fields and wires the switches and buttons. checkSettingsValid both validates the fields
 * and copies them into mProxySettings, so testConnection and saveSettings rely on it running
 * first. The proxy switch persists the enabled flag as soon as it is toggled. Back finishes with
 * RESULT_CANCELED without saving the field edits, while submit saves and finishes with RESULT_OK.
 */
package com.prilavan.ui.proxy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.ITestConnectionInteractor;
import com.prilavan.model.local.ProxySettings;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.local.ToolbarStyle;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABasePreloginActivity;
import com.prilavan.ui.dialog.ProgressDialogFragment;

import javax.inject.Inject;

public class ConfigureProxyActivity extends ABasePreloginActivity implements SwitchCompat.OnCheckedChangeListener {

    /**
     * Intent extra key read in onCreate; it sets the proxy fields' first visibility (default
     * false) before the proxy switch state is applied.
     */
    public static final String PROXY_ENABLED = "proxy_enabled";

    private EditText mUrlEditText;
    private EditText mPortEditText;
    private SwitchCompat mAuthSwitch;
    private EditText mUsernameEditText;
    private EditText mPassEditText;
    /**
     * Working copy of the settings: loaded from preferences or newly created, changed by
     * checkSettingsValid, and written back by the proxy switch listener and saveSettings.
     */
    private ProxySettings mProxySettings;
    private TextView mTestConnTextView;
    /**
     * Becomes true once a test succeeds, so a later failure callback cannot overwrite the success
     * message; each new test resets it.
     */
    private boolean mTestResult;
    private ITestConnectionInteractor testConnectionInteractor;



    /**
     * The members injector calls this to supply the interactor that testConnection uses.
     */
    @Inject void injection(ITestConnectionInteractor testConnectionInteractor){this.testConnectionInteractor = testConnectionInteractor;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Injection runs before super.onCreate so that both the base class and this activity have
        // their dependencies when creation starts.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_proxy);

        initToolbar(getString(R.string.configure_proxy), true, ToolbarAction.NONE, null);
        setToolbarStyle(ToolbarStyle.LIGHT_ROUND);

        mUrlEditText = findViewById(R.id.url_edittext);
        mPortEditText = findViewById(R.id.port_edittext);

        mAuthSwitch = findViewById(R.id.auth_switch);
        // The listener is attached before setChecked(false) so the credential fields start
        // disabled; loading saved settings with auth on enables them again.
        mAuthSwitch.setOnCheckedChangeListener(this);
        mAuthSwitch.setChecked(false);

        mUsernameEditText = findViewById(R.id.username_edittext);
        mPassEditText = findViewById(R.id.password_edittext);

        boolean proxyEnabled = getIntent().getBooleanExtra(PROXY_ENABLED, false);
        final View proxyLayout = findViewById(R.id.proxy_layout);
        // This is only the starting visibility; the proxy switch listener replaces it whenever the
        // switch's state actually changes.
        proxyLayout.setVisibility(proxyEnabled ? View.VISIBLE : View.GONE);
        final SwitchCompat proxySwitch = findViewById(R.id.proxy_switch);

        mProxySettings = mSharedPrefs.getProxySettings();

        if (mProxySettings != null) {
            mUrlEditText.setText(mProxySettings.getServer());
            mPortEditText.setText(String.valueOf(mProxySettings.getPort()));
            mAuthSwitch.setChecked(mProxySettings.isAuthEnabled());
            mUsernameEditText.setText(mProxySettings.getUser());
            mPassEditText.setText(mProxySettings.getPass());
        }

        // This listener dereferences mProxySettings, but it cannot fire before setChecked below,
        // and by then the null fallback has run.
        proxySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                proxyLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                mProxySettings.setProxyEnabled(isChecked);
                mSharedPrefs.setProxySettings(mProxySettings);
            }
        });

        // With nothing saved, a new ProxySettings(true) is used, and its enabled state drives the
        // switch below.
        if (mProxySettings == null) {
            mProxySettings = new ProxySettings(true);
        }

        // If this changes the switch's state, the listener fires, updating visibility and saving
        // the settings; if the state is unchanged, no callback runs and the visibility from the
        // intent extra stays.
        proxySwitch.setChecked(mProxySettings.getProxyEnabled());

        Button testConnButton = findViewById(R.id.test_conn_button);
        mTestConnTextView = findViewById(R.id.test_conn_textview);
        testConnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testConnection();
            }
        });

        findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkSettingsValid()) {
                    saveSettings();
                }
            }
        });
    }

    private void testConnection() {
        mTestConnTextView.setVisibility(View.GONE);
        mTestResult = false;

        // Validation also copies the on-screen values into mProxySettings, so the test uses them
        // even though they are not saved yet.
        if (!checkSettingsValid()) return;

        showProgress(getString(R.string.testing_connection), new ProgressDialogFragment.DismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        // The result arrives through the listener, which updates the status text and closes the
        // progress dialog.
        testConnectionInteractor.execute("tststs_test", "tststs_pwd", mProxySettings, new IDataResponseListener<Void>() {
            @Override
            public void onDataLoaded(Void response) {
                mTestConnTextView.setVisibility(View.VISIBLE);
                mTestConnTextView.setTextColor(ContextCompat.getColor(ConfigureProxyActivity.this, R.color.picker_color_15));
                mTestConnTextView.setText(R.string.proxy_connect_success);
                dismissProgress();
                mTestResult = true;
            }

            @Override
            public void onDataLoadFailed() {
                // Ignore a failure reported after a successful test
                if (mTestResult) return;

                // A failure shows the failure text in a different colour and closes the progress
                // dialog.
                mTestConnTextView.setVisibility(View.VISIBLE);
                mTestConnTextView.setTextColor(ContextCompat.getColor(ConfigureProxyActivity.this, R.color.picker_color_7));
                mTestConnTextView.setText(R.string.proxy_connect_fail);
                dismissProgress();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Field edits are dropped here, though any proxy switch change was already saved by its
        // listener.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Stops at the first bad field and shows one error; fields checked before that point have
     * already been copied into mProxySettings, so a failed check can leave it partly updated.
     */
    private boolean checkSettingsValid() {
        String server = mUrlEditText.getText().toString();

        if (server.equals("")) {
            showError(getString(R.string.proxy_url_error));
            return false;
        } else {
            mProxySettings.setServer(server);
        }

        String portStr = mPortEditText.getText().toString();

        if (portStr.equals("")) {
            showError(getString(R.string.proxy_port_error));
            return false;
        } else {
            try {
                // For example, "8080" is stored as 8080, while "80a" or "99999999999" (beyond int
                // range) throws and shows the port error.
                int port = Integer.parseInt(portStr);
                mProxySettings.setPort(port);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                showError(getString(R.string.proxy_port_error));
                return false;
            }
        }

        // The auth flag is stored before the credentials are checked; when auth is off, the
        // previously stored user and password are left as they are.
        mProxySettings.setAuthEnabled(mAuthSwitch.isChecked());

        if (mAuthSwitch.isChecked()) {
            String user = mUsernameEditText.getText().toString();

            if (user.equals("")) {
                showError(getString(R.string.proxy_username_error));
                return false;
            } else {
                mProxySettings.setUser(user);
            }

            String pass = mPassEditText.getText().toString();

            if (pass.equals("")) {
                showError(getString(R.string.proxy_password_error));
                return false;
            } else {
                mProxySettings.setPass(pass);
            }
        }

        return true;
    }

    /**
     * Only reached after checkSettingsValid has returned true, so mProxySettings holds the
     * validated field values.
     */
    private void saveSettings() {
        mSharedPrefs.setProxySettings(mProxySettings);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        mUsernameEditText.setEnabled(b);
        mPassEditText.setEnabled(b);
    }
}
