/*
 * Shows the general settings list from the "general_settings" preference key in a SettingsAdapter,
 * with the system base currency filled into option and description text. Row edits change the
 * Setting objects in the adapter's list in place. onBackPressed compares and saves that list and
 * sets the static ClosedPositionsFragment.sForceUpdate flag. After a confirmation dialog, the
 * toolbar button restores "default_general_settings" and saves it at once under
 * "general_settings".
 */
package com.prilavan.ui.settings.general;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.closed_positions.ClosedPositionsFragment;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.util.DateTimeUtil;

import java.util.List;

public class GeneralSettingsActivity extends ABaseActivity implements ABaseActivity.ToolbarActionListener, IDataResponseListener<String>, SettingsAdapter.SettingChangeListener {

    private SettingsAdapter mAdapter;
    private List<Setting> mSettingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the base class has its members when it starts.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_settings);
        String baseCurrency = mSharedPrefs.getSystemSettings().getBaseCurrency();
        RecyclerView generalSettingsRecyclerview = findViewById(R.id.general_settings_recyclerview);
        generalSettingsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mSettingList = mSharedPrefs.getSettings("general_settings");
        mAdapter = new SettingsAdapter(mSettingList, baseCurrency, this, this);
        generalSettingsRecyclerview.setAdapter(mAdapter);
        initToolbar(getString(R.string.OLgeneral), true, ToolbarAction.DEFAULT, this);
    }

    @Override
    public void onToolbarButtonClicked() {
        showDialog(getString(R.string.MsgRestoreDefaults), new PopupDialogFragment.IDialogButtonListener() {
            @Override
            public void onPositiveButtonClick(PopupDialogFragment dialog) {
                resetToDefaults();
            }

            @Override
            public void onNegativeButtonClick(PopupDialogFragment dialog) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        List<Setting> settingList = mAdapter.getSettingList();
        // When the lists are equal, the result is RESULT_CANCELED and finish() is requested.
        // finish() does not leave this method, so the save and the super call below still run.
        if (mSettingList.equals(settingList)) {
            setResult(RESULT_CANCELED);
            finish();
        }
        // Stored under a key that starts with the user name.
        mSharedPrefs.setSettings(mSharedPrefs.getUsername() + "general_settings", settingList);
        ClosedPositionsFragment.sForceUpdate = true;
        super.onBackPressed();
    }

    private void updateTimeZone() {
        Setting defaultSetting = mSharedPrefs.findSettingById("default_general_settings", R.string.OLdateViewFormat);
        Setting currSetting = mSharedPrefs.findSettingById("general_settings", R.string.OLdateViewFormat);
        // Does nothing when the current date view format equals the default. Only a changed format
        // is passed to DateTimeUtil.getTimeZone.
        if (currSetting.getValue() == defaultSetting.getValue()) return;
        DateTimeUtil.getTimeZone(currSetting);
    }

    private void resetToDefaults() {
        mSettingList = mSharedPrefs.getSettings("default_general_settings");
        mSharedPrefs.setSettings("general_settings", mSettingList);
        mAdapter.setSettingList(mSettingList);
    }

    private String replaceChars(String option, String baseCurrency) {
        // Applies the same substitution as SettingsAdapter.replaceChars: "%s" and "%0$s" become
        // the base currency and each ". " becomes a line break.
        return option.replaceAll("%s", baseCurrency).replaceAll("%0\\$s", baseCurrency).replaceAll("\\. ", "\n");
    }

    @Override
    public void onDataLoaded(String response) {
    }

    @Override
    public void onDataLoadFailed() {
    }

    @Override
    public void onSettingChanged() {
    }
}
