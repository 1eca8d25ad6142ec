/*
 * Edits chart view settings in a SettingsAdapter list loaded from the "chart_view_settings"
 * preference key. Row widgets write changes straight into the Setting objects of that list, and
 * onBackPressed saves the adapter's list back under the same key. After confirmation, the toolbar
 * button copies the "default_chart_view_settings" list over the stored one and hands it to the
 * adapter.
 */
package com.prilavan.ui.settings.chart;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.FXCMApp;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.ui.settings.general.SettingsAdapter;

import java.util.List;

import javax.inject.Inject;

public class ChartSettingsActivity extends ABaseActivity implements ABaseActivity.ToolbarActionListener, SettingsAdapter.SettingChangeListener {

    private SettingsAdapter mAdapter;
    private List<Setting> mSettings;
    private IApiUIHelper apiUIHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the members the base class receives are already
        // set when its onCreate runs.
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview_toolbar);
        initToolbar(getString(R.string.OLchartView), true, ToolbarAction.DEFAULT, this);
        RecyclerView chartSettingsRecyclerview = findViewById(R.id.recyclerview);
        chartSettingsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The activity and the adapter share this list object, so edits made in rows show up here
        // too.
        mSettings = mSharedPrefs.getSettings("chart_view_settings");
        String baseCurrency = mSharedPrefs.getSystemSettings().getBaseCurrency();
        mAdapter = new SettingsAdapter(mSettings, baseCurrency, this, this);
        chartSettingsRecyclerview.setAdapter(mAdapter);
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

    private void resetToDefaults() {
        mSettings = mSharedPrefs.getSettings("default_chart_view_settings");
        // The reset is saved at once, unlike row edits, which wait for Back.
        mSharedPrefs.setSettings("chart_view_settings", mSettings);
        mAdapter.setSettingList(mSettings);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mSettings = mAdapter.getSettingList();
        mSharedPrefs.setSettings("chart_view_settings", mSettings);
    }

    @Override
    public void onSettingChanged() {
    }

    @Inject
    void injection(IApiUIHelper apiUIHelper){
        this.apiUIHelper = apiUIHelper;
    }
}
