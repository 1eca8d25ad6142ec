/*
 * Shows one switch that turns biometric login on or off, reusing the sounds screen layout with a
 * different label. Turning the switch on opens BiometricsActivity for a result, and the switch
 * goes back off if that screen returns result code 0. Turning it off asks for confirmation: Yes
 * clears the stored flag, and No puts the switch back on. Each of these corrections goes through
 * toggleSwitch, so setting the switch from code never restarts the enable or disable flow.
 */
package com.prilavan.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.biometrics.BiometricsActivity;
import com.prilavan.ui.dialog.PopupDialogFragment;

public class BiometricSettingsActivity extends ABaseActivity implements CompoundButton.OnCheckedChangeListener {

    private static final int REQUEST_CODE = 0;

    private SwitchCompat mBiometricSwitch;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sounds layout is borrowed as is, so below its label is replaced and both of its
        // dividers are hidden.
        setContentView(R.layout.activity_sounds);
        initToolbar(getString(R.string.Biometrics),
                true,
                ToolbarAction.NONE,
                null);
        ((TextView)findViewById(R.id.sounds_textview)).setText(R.string.enable_touch_id);
        findViewById(R.id.divider_mid).setVisibility(View.GONE);
        findViewById(R.id.divider_bot).setVisibility(View.GONE);
        mBiometricSwitch = (SwitchCompat) findViewById(R.id.sounds_switch);
        // The stored flag is applied before the listener is attached, so loading the saved state
        // does not start BiometricsActivity or open the dialog.
        mBiometricSwitch.setChecked(mSharedPrefs.isBiometricsEnabled());
        mBiometricSwitch.setOnCheckedChangeListener(this);
    }

    private void showDialog(CompoundButton buttonView) {
        super.showDialog(getString(R.string.biometric_disable_title),
                getString(R.string.BtnYes),
                getString(R.string.BtnNo),
                new PopupDialogFragment.IDialogButtonListener() {

                    @Override
                    public void onNegativeButtonClick(final PopupDialogFragment dialog) {
                        dialog.dismiss();
                        // On No the user keeps biometrics, so the switch is restored to checked;
                        // doing this through toggleSwitch stops it from launching
                        // BiometricsActivity again.
                        toggleSwitch(true);
                    }

                    @Override
                    public void onPositiveButtonClick(final PopupDialogFragment dialog) {
                        // On Yes the switch already shows off, so only the stored flag needs to
                        // change.
                        mSharedPrefs.enableBiometrics(false);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Detaching the listener around setChecked stops a change made from code from reaching
     * onCheckedChanged; without this, toggleSwitch(false) would open the disable dialog and
     * toggleSwitch(true) would open BiometricsActivity.
     */
    private void toggleSwitch(boolean value) {
        mBiometricSwitch.setOnCheckedChangeListener(null);
        mBiometricSwitch.setChecked(value);
        mBiometricSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Checking the switch does not write the stored flag here; it only starts the biometrics
        // screen and waits for its result.
        if(isChecked) {
            startActivityForResult(new Intent(this, BiometricsActivity.class), REQUEST_CODE);
        }else {
            showDialog(buttonView);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE) {
            // Result code 0 is RESULT_CANCELED. For example, if the user backs out of
            // BiometricsActivity, the switch is quietly turned off with no dialog; any other
            // result code leaves it on.
            if (resultCode == 0) {
                toggleSwitch(false);
            }
        }
    }
}
