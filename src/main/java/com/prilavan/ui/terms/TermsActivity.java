/*
 * Shows the EULA text before login, or skips straight to LoginActivity when it was already
 * accepted and the screen was not opened just for reading. Every onCreate also starts a location
 * lookup and an ADID lookup, stores the AFID and makes sure a CID exists, saving results in
 * mSharedPrefs. Acceptance takes a ticked checkbox and two taps on OK: the first shows a
 * disclaimer, and the second sets the accepted flag and opens SplashActivity. With the
 * LAYOUT_SETTINGS extra set to true, the text is shown read-only with a toolbar and no accept
 * controls.
 */
package com.prilavan.ui.terms;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerLib;
import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IGetADIDInteractor;
import com.prilavan.domain.interactor.interf.IGetLocationInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentIdentifyInteractor;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.remote.LocationResponse;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABasePreloginActivity;
import com.prilavan.ui.login.LoginActivity;
import com.prilavan.ui.splash.SplashActivity;
import com.prilavan.util.LocaleUtil;
import com.prilavan.util.StringUtil;
import com.prilavan.util.abstraction.IFilesUtils;

import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

public class TermsActivity extends ABasePreloginActivity implements View.OnClickListener {

    /**
     * Boolean intent extra: true opens the read-only view, while absent or false means the normal
     * acceptance flow.
     */
    public static final String LAYOUT_SETTINGS = "layout_settings";

    /**
     * Request code passed with the notification permission request.
     */
    private static final int REQUEST_CODE = 1;

    // injected dependencies
    private IGetADIDInteractor getADIDInteractor;
    private IGetLocationInteractor locationInteractor;
    private IFilesUtils filesUtils;
    private ISegmentIdentifyInteractor segmentIdentifyInteractor;

    private TextView termsTextView;
    private Button okButton;
    private CheckBox acceptCheckbox;

    /**
     * Called through TermsActivity_MembersInjector; onCreate uses these four values, which is why
     * injection happens at the top of onCreate.
     */
    @Inject
    void injection(IGetADIDInteractor getADIDInteractor,
                   IGetLocationInteractor locationInteractor,
                   IFilesUtils filesUtils,
                   ISegmentIdentifyInteractor segmentIdentifyInteractor) {
        this.getADIDInteractor = getADIDInteractor;
        this.locationInteractor = locationInteractor;
        this.filesUtils = filesUtils;
        this.segmentIdentifyInteractor = segmentIdentifyInteractor;
    }

    @Override
    protected Context updateLanguage(Context baseContext, boolean isReset) {
        LocaleUtil.getInstance().setContext(baseContext);
        // The context is returned unchanged and isReset is ignored; LocaleUtil is simply handed
        // the context.
        return baseContext;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While the EULA is still unaccepted, each resume stores a language id from the first
        // configured locale. For example, Locale.toString gives "en_US", which is passed through
        // StringUtil.removeSecond with "_" before the id lookup.
        if (!mSharedPrefs.getEulaAccepted()) {
            String currentLocale = getCurrentLocale(this).toString();
            currentLocale = StringUtil.removeSecond(currentLocale, "_");
            int languageId = LocaleUtil.getInstance().getLanguageId(currentLocale);
            mSharedPrefs.setLocaleId(languageId);
        }
    }

    private Locale getCurrentLocale(Context context) {
        // The first entry of the configuration's locale list is the user's top preference.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the dependencies are already set when the base
        // class's creation step and the calls below run.
        FXCMApp.getAppComponent().inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms);

        boolean showEULA = getIntent().getBooleanExtra(LAYOUT_SETTINGS, false);

        // Asynchronous; country and IP are written only if the lookup succeeds, and a failure
        // leaves any earlier values in place.
        getCountryInfo();

        // These three run on every creation, including the case that forwards straight to login.
        setADID();
        setAFID();
        setCID();

        // Only an accepted EULA without the read-only extra skips the screen; an unaccepted EULA
        // with the extra still gets the read-only view.
        if (mSharedPrefs.getEulaAccepted() && !showEULA) {
            loadActivityAndFinish(LoginActivity.class);
        } else {
            if (!showEULA) {
                // Tracking is switched on only in the acceptance flow, not when the text is
                // reopened for reading.
                setTracking();
            }
            checkNotificationPermissions();
            termsTextView = findViewById(R.id.terms_textview);
            // Needed so links inside the HTML text respond to taps.
            termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
            String eula = filesUtils.getFile("eula.txt");
            termsTextView.setText(Html.fromHtml(eula));

            okButton = findViewById(R.id.ok_button);
            okButton.setOnClickListener(this);

            acceptCheckbox = findViewById(R.id.accept_checkbox);
            // OK can be pressed only while the box is ticked, and unticking disables it again.
            acceptCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> okButton.setEnabled(isChecked));

            initToolbar(getString(R.string.TitleEULA), true, ToolbarAction.NONE, null);

            // Read-only mode hides the accept controls and keeps the toolbar, while acceptance
            // mode hides the toolbar instead.
            if (showEULA) {
                okButton.setVisibility(View.GONE);
                acceptCheckbox.setVisibility(View.GONE);
            } else {
                mToolbar.setVisibility(View.GONE);
            }
        }
    }

    private void checkNotificationPermissions() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);
        // The runtime request is made only on API 33 and above, where POST_NOTIFICATIONS is a
        // runtime permission, and only while it is not yet granted.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    REQUEST_CODE);
        }
    }

    private void getCountryInfo() {
        locationInteractor.execute(new IDataResponseListener<LocationResponse>() {
            @Override
            public void onDataLoaded(LocationResponse data) {
                String country = data.getCountry();
                mSharedPrefs.setCountry(country);
                mSharedPrefs.setIp(data.getIpAddress());
            }

            @Override
            public void onDataLoadFailed() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        /*
         * First tap on OK shows the disclaimer; the next tap accepts the EULA.
         */
        termsTextView.setText(R.string.disclaimer_text);
        acceptCheckbox.setVisibility(View.GONE);
        // Replaces this listener so the next tap accepts; the checkbox is already hidden, so the
        // button can no longer be disabled between the two taps.
        okButton.setOnClickListener(v1 -> {
            mSharedPrefs.setEulaAccepted(true);
            loadActivityAndFinish(SplashActivity.class);
        });
    }

    public void setADID() {
        getADIDInteractor.execute(new IDataResponseListener<String>() {
            @Override
            public void onDataLoaded(String ADID) {
                mSharedPrefs.setADID(ADID);
            }

            @Override
            public void onDataLoadFailed() {

            }
        });
    }

    private void setCID() {
        String cid = mSharedPrefs.getCID();

        // A null or empty stored CID gets a new random UUID, which is kept in prefs so later
        // launches reuse it.
        if (cid == null || cid.equals("")) {
            cid = UUID.randomUUID().toString();
            mSharedPrefs.setCID(cid);
        }
    }

    private void setAFID() {
        // The AFID is sent to the identify call and stored on every creation.
        String afid = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
        segmentIdentifyInteractor.identifyId(afid);
        mSharedPrefs.setAFID(afid);
    }

    private void setTracking() {
        // Both flags are switched on when the EULA screen is shown for acceptance; read-only
        // viewing keeps the earlier choice.
        mSharedPrefs.setMarketingEnabled(true);
        mSharedPrefs.setStatisticsEnabled(true);
    }

}
