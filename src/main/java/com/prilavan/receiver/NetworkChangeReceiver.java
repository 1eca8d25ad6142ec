/*
 * On each connectivity broadcast it asks ConnectivityManager for the active network. It calls the
 * listener only when that network is missing or is neither connected nor connecting, so a regained
 * connection is never reported.
 */
package com.prilavan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity changes and tells its listener (if any) when the device has no network.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface ConnectionListener {
        void onConnectionLost();
    }

    private final ConnectionListener mListener;

    public NetworkChangeReceiver(ConnectionListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null listener the receiver does nothing, though isConnectionLost can still be
        // called directly.
        if (mListener != null && isConnectionLost(context)) {
            mListener.onConnectionLost();
        }
    }

    /**
     * True when no network is connected or connecting.
     */
    public boolean isConnectionLost(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service is treated like having no active network, so the method reports
        // a lost connection instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnectedOrConnecting();
    }
}
