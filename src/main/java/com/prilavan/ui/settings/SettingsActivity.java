/*
 * Builds the settings menu from two string-array resources shown in two lists, plus a header with
 * the stored username and connection database name. A tapped item is matched by its text, and its
 * position in the trading list or the other list decides which screen opens. The first item in the
 * other list instead opens a feedback email chooser filled with app version, device model, screen
 * size and density. Dependencies are injected at the start of onCreate, and sendStatistics reports
 * the settings screen name through the injected interactor.
 */
package com.prilavan.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.FXCMApp;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.local.ToolbarStyle;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.SimpleListAdapter;
import com.prilavan.ui.chart.ChartShortcutsActivity;
import com.prilavan.ui.chart.TimeframeOptionsActivity;
import com.prilavan.ui.settings.account_bar.AccountBarActivity;
import com.prilavan.ui.settings.call.CallActivity;
import com.prilavan.ui.settings.chart.ChartSettingsActivity;
import com.prilavan.ui.settings.general.GeneralSettingsActivity;
import com.prilavan.ui.settings.sounds.SoundsActivity;
import com.prilavan.ui.terms.TermsActivity;
import com.prilavan.util.VersionUtil;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class SettingsActivity extends ABaseActivity implements SimpleListAdapter.ItemClickListener {

    public final static int GENERAL_SETTINGS = 0;
    public final static String ACCOUNT_ID = "account_id";
    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private boolean mSettingsChanged = false;

    /**
     * SettingsActivity_MembersInjector calls this through injectInjection. It is package-private,
     * so the injector must stay in this package.
     */
    @Inject
    void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
    }

    private List<String> tradingSettingsList;
    private List<String> otherSettingsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injecting before super.onCreate means this class's field and the members ABaseActivity
        // receives are all set before the base onCreate runs.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initToolbar(getString(R.string.BtnSettings),
                true,
                ToolbarAction.NONE,
                null);
        setToolbarStyle(ToolbarStyle.LIGHT);
        RecyclerView tradingSettingsRecyclerView = (RecyclerView) findViewById(R.id.trading_settings_recyclerview);
        RecyclerView otherSettingsRecyclerView = (RecyclerView) findViewById(R.id.other_settings_recyclerview);
        tradingSettingsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The order of entries in this array resource fixes the index mapping in onItemClicked, so
        // reordering or inserting entries means updating the switch cases.
        tradingSettingsList = Arrays.asList(getResources().getStringArray(R.array.trading_settings_array));
        SimpleListAdapter tradingSettingsAdapter = new SimpleListAdapter(tradingSettingsList, this);
        tradingSettingsRecyclerView.setAdapter(tradingSettingsAdapter);
        otherSettingsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        otherSettingsRecyclerView.setHasFixedSize(true);
        // Like the trading list, the case numbers for the other list follow this array's order.
        otherSettingsList = Arrays.asList(getResources().getStringArray(R.array.other_settings_array));
        SimpleListAdapter otherSettingsAdapter = new SimpleListAdapter(otherSettingsList, this);
        otherSettingsRecyclerView.setAdapter(otherSettingsAdapter);
        TextView login = (TextView) findViewById(R.id.login_textview);
        String username = mSharedPrefs.getUsername();
        // With no stored username, the login label keeps whatever text the layout gives it.
        if (username!=null) login.setText(String.format(getString(R.string.login_format), username));
        TextView connection = (TextView) findViewById(R.id.connection_textview);
        String db = mSharedPrefs.getSystemSettings().getDbName();
        connection.setText(String.format(getString(R.string.connection), db));
    }

    @Override
    public void onItemClicked(String itemName) {
        // Items are matched by text, not by list. If the same text appears in both arrays, the
        // trading branch wins, and indexOf picks the first duplicate within a list.
        if (tradingSettingsList.contains(itemName)) {
            // Positions 0 to 6 map in order to the seven screens; any other index, such as a newly
            // added eighth entry, does nothing.
            switch (tradingSettingsList.indexOf(itemName)) {
                case 0: {
                    launchActivity(GeneralSettingsActivity.class);
                    break;
                }
                case 1 : {
                    launchActivity(AccountBarActivity.class);
                    break;
                }
                case 2: {
                    launchActivity(ChartSettingsActivity.class);
                    break;
                }
                case 3 : {
                    launchActivity(TimeframeOptionsActivity.class);
                    break;
                }
                case 4 : {
                    launchActivity(ChartShortcutsActivity.class);
                    break;
                }
                case 5: {
                    launchActivity(SoundsActivity.class);
                    break;
                }
                case 6: {
                    launchActivity(BiometricSettingsActivity.class);
                    break;
                }
            }
        }
        else {
            // Text found in neither list gives indexOf -1, which matches no case, so the tap is
            // ignored.
            switch (otherSettingsList.indexOf(itemName)) {
                case 0: {
                    // ACTION_SENDTO with a mailto: URI targets email apps, with recipient, subject
                    // and body prefilled.
                    Intent intent=new Intent(android.content.Intent.ACTION_SENDTO);
                    intent.setType("message/rfc822");
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"feedback@app.example"});
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.mail_subject));
                    // The leading blank lines leave room for the user's message above a diagnostic
                    // block, for example a line ending in "1080:1920" for resolution and one
                    // ending in 480 for density.
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "\n\n\n\n\n" + getString(R.string.mail_app_version) + VersionUtil.getVersion()+ "\n" +
                            getString(R.string.mail_device)+getDeviceName()+"\n" +
                            getString(R.string.mail_screen_res)+getResolution()+"\n" +
                            getString(R.string.mail_screen_density)+getDpi());
                    // Wrapping the intent in a chooser lets the user pick the mail app under the
                    // feedback title.
                    startActivity(Intent.createChooser(intent, getString(R.string.LbFeedback)));
                    break;
                }
                case 1: {
                    launchActivity(CallActivity.class);
                    break;
                }
                case 2: {
                    launchActivity(AboutActivity.class);
                    break;
                }
                case 3: {
                    launchActivity(PrivacyActivity.class);
                    break;
                }
                case 4: {
                    Intent intent = new Intent(this, TermsActivity.class);
                    // Unlike the other entries, this launch carries a boolean extra under
                    // "layout_settings", so it cannot use launchActivity.
                    intent.putExtra("layout_settings", true);
                    startActivity(intent);
                    break;
                }

            }
        }
    }

    private String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * Produces "width:height" in pixels from the default display; for example, 1080 by 1920 gives
     * "1080:1920".
     */
    private String getResolution() {
        Display display = getWindowManager().getDefaultDisplay();
        int width =display.getWidth();
        int height =display.getHeight();
        return width + ":" + height;
    }

    /**
     * densityDpi is the density bucket value, such as 480 on an xxhdpi screen, not a measured
     * figure.
     */
    private int getDpi() {
        return getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Starts the given screen with no extras; entries that need extras build their own Intent.
     */
    private void launchActivity(Class activity) {
        startActivity(new Intent(this, activity));
    }

    /**
     * Sends ScreenName.SETTINGS through the interactor, which relies on the injection at the start
     * of onCreate having set the field.
     */
    @Override
    protected void sendStatistics() {
        mpMainScreenDataInteractor.execute(ScreenName.SETTINGS.getValue());
    }
}
