/*
 * Shows a master sounds switch and a list of per-sound switches, both backed by mSharedPrefs.
 * onCreate reads the stored "sounds_settings" list into mSettingList and turns each entry into a
 * CheckedItem for SimpleCheckedAdapter. It also sets the master switch from getSoundsEnabled.
 * Toggling a row writes the whole list back, while toggling the master switch stores the flag and
 * shows or hides the list.
 */
package com.prilavan.ui.settings.sounds;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.CheckedItem;
import com.prilavan.model.local.Setting;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.SimpleCheckedAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Sounds settings screen
 */

public class SoundsActivity extends ABaseActivity implements SimpleCheckedAdapter.SimpleCheckListener, CompoundButton.OnCheckedChangeListener {
    /**
     * These Setting objects are edited in place by onItemChecked and saved back under
     * "sounds_settings", so the list read in onCreate is the source for every later save.
     */
    private List<Setting> mSettingList;
    private RecyclerView soundsRecyclerView;
    private SwitchCompat mSoundsSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sounds);
        initToolbar(getString(R.string.LbSounds), true, ToolbarAction.NONE, null);
        soundsRecyclerView = findViewById(R.id.sounds_recyclerview);
        soundsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<CheckedItem> soundsSettings = new ArrayList<>();
        mSettingList = mSharedPrefs.getSettings("sounds_settings");
        for (Setting settings : mSettingList) {
            String value = getString(settings.getId());
            // A stored value of exactly 1 means on; any other value, for example 0 or 2, shows the
            // switch off.
            boolean isChecked = settings.getValue() == 1;
            CheckedItem checkedItem = new CheckedItem(value, isChecked);
            soundsSettings.add(checkedItem);
        }

        SimpleCheckedAdapter simpleCheckedAdapter = new SimpleCheckedAdapter(this, soundsSettings, this, SimpleCheckedAdapter.Style.SWITCH);
        soundsRecyclerView.setAdapter(simpleCheckedAdapter);

        mSoundsSwitch = findViewById(R.id.sounds_switch);
        mSoundsSwitch.setChecked(mSharedPrefs.getSoundsEnabled());

        // List visibility follows the same stored flag, so per-sound rows start hidden when sounds
        // are disabled.
        soundsRecyclerView.setVisibility(mSharedPrefs.getSoundsEnabled() ? View.VISIBLE : View.GONE);

        // The listener is attached after setChecked, so restoring the stored state does not fire
        // onCheckedChanged and write the flag straight back.
        mSoundsSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onItemChecked(CompoundButton changedView, CheckedItem checkedItem, int position) {
        for (Setting settings : mSettingList) {
            // Rows are matched to settings by their localized label from getString, since
            // CheckedItem carries only the name; every setting whose label equals the row's name
            // is updated.
            if (getString(settings.getId()).equals(checkedItem.getName())) {
                settings.setValue(checkedItem.isChecked() ? 1 : 0);
            }
        }
        // The whole list is saved on each toggle, not just the changed entry.
        mSharedPrefs.setSettings("sounds_settings", mSettingList);
    }

    @Override
    public void onItemPressed(View changedView, CheckedItem checkedItem, int position) {
        //does not need implementation
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mSharedPrefs.setSoundsEnabled(isChecked);
        soundsRecyclerView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
