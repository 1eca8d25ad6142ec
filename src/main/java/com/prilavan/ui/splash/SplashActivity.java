/*
 * Runs the pre-login entry screen: a language picker, sign-in, a demo account and a real-account
 * registration link. onCreate injects dependencies, wires the buttons and starts the country
 * mapping request, whose result lands in mCountryMapResponse and shared prefs. loadDemo continues
 * only once that response has arrived and the network is up, then passes it as JSON to
 * DemoRegisterActivity. createRealAcc builds the registration URL from the locale and stored ids,
 * logs tracking events and opens it in a browser, falling back to WebActivity.
 */
package com.prilavan.ui.splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IGetCountryMappingsInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPSimpleScreenDataInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentLogInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.CountryMapResponse;
import com.prilavan.receiver.NetworkChangeReceiver;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABasePreloginActivity;
import com.prilavan.ui.demo.DemoRegisterActivity;
import com.prilavan.ui.login.LoginActivity;
import com.prilavan.ui.web.WebActivity;
import com.prilavan.util.LocaleUtil;
import com.prilavan.view.PickerButton;
import com.google.gson.Gson;

import javax.inject.Inject;

/* Initial screen - language selection, sign in, demo countries loading*/

public class SplashActivity extends ABasePreloginActivity {

    /**
     * The {lc} placeholder is replaced with the locale parameter in createRealAcc, and &tid and
     * &afid are appended after the whole string.
     */
    public static final String REG_URL = "https://registration.example/?ib=BROKER&type=DEMO&but=APP&lc={lc}&coreg=tsmobile%7Candroid";

    private PickerButton mLanguageButton;
    /**
     * Stays null until the country mapping call succeeds; loadDemo treats null as not ready.
     */
    private CountryMapResponse mCountryMapResponse;

    private Button mSigninButton;

    private IGetCountryMappingsInteractor countryMappingsInteractor;
    private IMPSimpleScreenDataInteractor mpSimpleScreenDataInteractor;
    private IMPMainEventInteractor mpMainEventInteractor;
    private ISegmentLogInteractor segmentLogInteractor;

    //Dagger2 injection
    @Inject
    void injection(IMPSimpleScreenDataInteractor mpSimpleScreenDataInteractor,
                   IGetCountryMappingsInteractor countryMappingsInteractor,
                   IMPMainEventInteractor mpMainEventInteractor,
                   ISegmentLogInteractor segmentLogInteractor) {
        this.mpSimpleScreenDataInteractor = mpSimpleScreenDataInteractor;
        this.countryMappingsInteractor = countryMappingsInteractor;
        this.mpMainEventInteractor = mpMainEventInteractor;
        this.segmentLogInteractor = segmentLogInteractor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first, so the fields set here and those the base class receives are in
        // place before super.onCreate and the handlers below.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mLanguageButton = findViewById(R.id.language_picker);

        mSigninButton = findViewById(R.id.signin_button);
        mSigninButton.setOnClickListener(view -> signIn());

        // The layout's cancel and submit buttons are reused as the demo and real-account buttons
        // by replacing their text.
        Button demoButton = findViewById(R.id.cancel_button);
        demoButton.setText(R.string.try_demo);
        demoButton.setOnClickListener(v -> loadDemo());

        Button realButton = findViewById(R.id.submit_button);
        realButton.setText(R.string.open_real);
        realButton.setOnClickListener(view -> createRealAcc());

        mLanguageButton.setTitle(getString(R.string.LbLanguage));
        String[] languages = getResources().getStringArray(R.array.languages_array);
        mLanguageButton.setPickerItems(languages);
        mLanguageButton.setPickerListener(pickerItem -> toggleLanguage(pickerItem.getId()));
        // Preselects the stored locale id; picking an item passes that item's id to
        // toggleLanguage.
        mLanguageButton.setSelectedItem(mSharedPrefs.getLocaleId());

        loadDemoCountries();
    }

    private void toggleLanguage(int id) {
        LocaleUtil.getInstance().updateLanguage(getBaseContext(), id, true);
        mSharedPrefs.setLanguageChanged(true);
        // recreate rebuilds the activity so the layout reloads in the new language; onCreate runs
        // again, including another country mapping request.
        recreate();
    }

    private void loadDemo() {
        // Demo registration needs the country list, so an error is shown if it has not loaded, its
        // load failed or the connection is lost.
        if (mCountryMapResponse == null ||
                mNetworkChangeReceiver.isConnectionLost(this)) {
            showError(getString(R.string.error_demo_reg));
            return;
        }
        segmentLogInteractor.logTryDemo(ScreenName.SPLASH.getValue());
        Intent intent = new Intent(this, DemoRegisterActivity.class);
        // The response is passed on as a Gson JSON string under "demo_countries" for the next
        // screen to parse.
        intent.putExtra("demo_countries", new Gson().toJson(mCountryMapResponse));
        startActivity(intent);
    }

    private void createRealAcc() {
        segmentLogInteractor.logOpenAccount(ScreenName.APPLY.getValue());

        String appReg_Url = REG_URL.replace("{lc}", LocaleUtil.getInstance().getLCParam());
        appReg_Url += "&tid=" + mSharedPrefs.getCID();
        // For example, with an lc parameter of en, a CID of 42 and an AFID of 7, the URL ends in
        // lc=en&coreg=...&tid=42&afid=7.
        appReg_Url += "&afid=" + mSharedPrefs.getAFID();

        mpSimpleScreenDataInteractor.execute(ScreenName.APPLY.getValue());
        logApplyNow(appReg_Url);
        try {
            // A chooser lets the user pick an app for the link; if startActivity throws
            // ActivityNotFoundException, the same URL opens in the in-app WebActivity instead.
            Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(appReg_Url)), "Browse with");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent openWebView = new Intent(this, WebActivity.class);
            openWebView.putExtra("title", getString(R.string.LbDepositFunds));
            openWebView.putExtra("url", appReg_Url);
            startActivity(openWebView);
        }
    }

    private void logApplyNow(String url) {
        // Only the part before the first & is logged, so the query tail carrying lc, tid and afid
        // is dropped; a URL with no & is logged whole.
        String val = url.contains("&") ? url.substring(0, url.indexOf("&")) : url;
        val = "splash_screen|apply-link|" + val;
        String previousScreenName = ScreenName.SPLASH.getValue();
        // ScreenName.SPLASH holds a mutable value seen by the rest of the app; it is switched to
        // "apply_now_clicked" only for this event and restored right after, so other uses keep the
        // splash name.
        ScreenName.SPLASH.setValue("apply_now_clicked");
        mpMainEventInteractor.execute(ScreenName.SPLASH.getValue(), EventCategory.ACCOUNT, EventAction.ACCOUNT, val, null, null, null, null);
        ScreenName.SPLASH.setValue(previousScreenName);
    }

    private void signIn() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void loadDemoCountries() {
        // The listener stores the mapping in the field for loadDemo and in shared prefs; a failure
        // leaves the field null, so the demo button keeps showing the error.
        countryMappingsInteractor.execute(countryMapResponseDataResponseListener());
    }

    private IDataResponseListener<CountryMapResponse> countryMapResponseDataResponseListener() {
        return new IDataResponseListener<CountryMapResponse>() {
            @Override
            public void onDataLoaded(CountryMapResponse itemList) {
                mCountryMapResponse = itemList;
                mSharedPrefs.setCountryMapResponse(itemList);
            }

            @Override
            public void onDataLoadFailed() {

            }
        };
    }

    @Override
    protected void sendStatistics() {
        // Reports a screen view under the splash screen name.
        mpSimpleScreenDataInteractor.execute(ScreenName.SPLASH.getValue());
    }

    @Override
    public void initDisconnectListeners() {
        // The receiver is built with a null listener, so this screen gets no offline callback,
        // though loadDemo still asks it whether the connection is lost.
        mNetworkChangeReceiver = new NetworkChangeReceiver(null); //no offline listener
    }

}
