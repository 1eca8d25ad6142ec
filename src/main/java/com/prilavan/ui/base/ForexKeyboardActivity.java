/*
 * Base activity that, on every start, keeps the system soft keyboard hidden and finds the custom
 * ForexKeyboard view in the layout, then re-initialises that keyboard on each configuration
 * change.
 */
package com.prilavan.ui.base;

import android.content.res.Configuration;
import android.view.WindowManager;

import com.prilavan.tsmobile.R;
import com.prilavan.view.ForexKeyboard;

public abstract class ForexKeyboardActivity extends BaseActivity {
    private static final String TAG = ForexKeyboardActivity.class.getSimpleName();
    protected ForexKeyboard mForexKeyboard;

    @Override
    protected void onStart() {
        super.onStart();
        initKeyboard();
    }

    private void initKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mForexKeyboard = (ForexKeyboard) findViewById(R.id.keyboardview);
    }

    public ForexKeyboard getForexKeyboard() {
        return mForexKeyboard;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Depends on onStart having already looked up the keyboard view.
        mForexKeyboard.init(this);
    }
}
