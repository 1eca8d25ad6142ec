/*
 * Mirrors two stored privacy choices, marketing and statistics, in two switches. Each flip is
 * written straight back to the shared preferences, with no confirmation step.
 */
package com.prilavan.ui.settings;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;

public class PrivacyActivity extends ABaseActivity implements CompoundButton.OnCheckedChangeListener {

    private SwitchCompat mMarketingSwitch;
    private SwitchCompat mStatisticsSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initToolbar(getString(R.string.Privacy),
                true,
                ToolbarAction.NONE,
                null);

        mMarketingSwitch = (SwitchCompat) findViewById((R.id.marketing_switch));
        boolean enabled = mSharedPrefs.getMarketingEnabled();
        // The saved value is applied before the listener is attached, so loading the screen does
        // not write the preference back.
        mMarketingSwitch.setChecked(enabled);
        mMarketingSwitch.setOnCheckedChangeListener(this);

        mStatisticsSwitch = (SwitchCompat) findViewById(R.id.statistics_switch);
        enabled = mSharedPrefs.getStatisticsEanbled();
        // Same order as for the marketing switch: set the checked state first, then attach the
        // listener.
        mStatisticsSwitch.setChecked(enabled);
        mStatisticsSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Any switch other than the marketing one is treated as statistics, so a third switch
        // added with this listener would need its own branch.
        if (compoundButton.getId()==R.id.marketing_switch) {
            mSharedPrefs.setMarketingEnabled(b);
        } else {
            mSharedPrefs.setStatisticsEnabled(b);
        }

    }
}
