/*
 * Base fragment that gets the shared cache, preferences and a main-thread handler in onCreate and
 * keeps its instance across configuration changes. On each resume it calls the sendStatistics
 * hook, unless the host activity reports a dead session.
 */
package com.prilavan.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.prilavan.domain.cache.ForexConnectCache;
import com.prilavan.util.SharedPrefsUtil;

public abstract class BaseFragment extends Fragment {
    protected ForexConnectCache mCache;
    protected Handler mHandler;
    protected SharedPrefsUtil mSharedPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCache = ForexConnectCache.getInstance();
        mHandler = new Handler(Looper.getMainLooper());
        setRetainInstance(true);
        mSharedPrefs = SharedPrefsUtil.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // activity might be null sometimes
        BaseActivity activity = (BaseActivity) getActivity();
        // A null activity does not block statistics; only a live activity with a dead session
        // skips them.
        if (activity != null && activity.isSessionDead()) {
            return;
        }
        sendStatistics();
    }

    protected void sendStatistics() {}
}
