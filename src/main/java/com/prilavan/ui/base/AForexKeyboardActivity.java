/*
 * Base activity for screens that use an in-app ForexKeyboard view. On every start it stops the
 * system soft keyboard from opening for the window and looks up the keyboard view in the layout.
 * After a configuration change it re-initialises that view with this activity.
 */
package com.prilavan.ui.base;

import android.content.res.Configuration;
import android.view.WindowManager;

import com.prilavan.tsmobile.R;
import com.prilavan.view.ForexKeyboard;

public abstract class AForexKeyboardActivity extends ABaseActivity {
    private static final String TAG = "AForexKeyboardActivity";

    /**
     * Stays null until onStart finds R.id.keyboardview, so subclass layouts need a view with that
     * id.
     */
    protected ForexKeyboard mForexKeyboard;

    @Override
    protected void onStart() {
        super.onStart();
        initKeyboard();
    }

    /**
     * Initialize Forex keyboard
     */
    private void initKeyboard() {
        /**Do not automatically open keyboard when focus on EditText*/
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mForexKeyboard = (ForexKeyboard) findViewById(R.id.keyboardview);
    }

    public ForexKeyboard getForexKeyboard() {
        return mForexKeyboard;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on onStart having already set mForexKeyboard.
        mForexKeyboard.init(this);
    }
}
