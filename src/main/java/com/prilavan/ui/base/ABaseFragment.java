/*
 * Base fragment that receives an injected Handler, takes the shared preferences singleton when
 * created, and sends statistics on each resume unless the host activity reports a dead session.
 */
package com.prilavan.ui.base;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.prilavan.util.SharedPrefsUtil;

import javax.inject.Inject;

public abstract class ABaseFragment extends Fragment {

    protected Handler mHandler;
    protected SharedPrefsUtil mSharedPrefs;

    @Inject
    void injection(Handler h) {
        mHandler = h;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so these fields survive activity
        // recreation.
        setRetainInstance(true);
        mSharedPrefs = SharedPrefsUtil.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is an ABaseActivity; sendStatistics does nothing here until a subclass
        // overrides it.
        ABaseActivity a = (ABaseActivity) getActivity();
        if (a != null && a.isSessionDead()){
            return;
        }
        sendStatistics();
    }

    protected void sendStatistics() {
        //intentionally empty, to be overridden when needed
    }
}
