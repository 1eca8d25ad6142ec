/*
 * Reacts to connection status events from the trading API and turns them into callbacks posted on
 * the given Handler. A connected status with a login callback set refreshes the tables and starts
 * a 50 ms poll on a private single-thread scheduler. That poll posts login success once the tables
 * report loaded or the account is read-only. A connecting status posts a progress update, and a
 * disconnected status clears the session and posts logout success. After any of these, the status
 * goes to the status listener if one is set and then to CrashlyticsHelper. The three callbacks are
 * plain fields set through the setUp methods, so an event uses whichever callbacks are set when it
 * arrives.
 */
package com.prilavan.domain.api_core.fc_lite.real;

import android.os.Handler;

import com.pridaria.api.interfaces.connection.IConnectionStatus;
import com.prilavan.domain.api_core.fc_lite.interf.IConnectionChangeListener;
import com.prilavan.domain.callback.IConnectionStatusListener;
import com.prilavan.domain.callback.IFCLoginCallback;
import com.prilavan.domain.callback.ILogoutCallback;
import com.prilavan.domain.callback.sessionStatusCode.SessionStatusCode;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.exception.CrashlyticsHelper;
import com.prilavan.model.local.LoginStatus;
import com.prilavan.util.SharedPrefsUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class ConnectionChangeListener implements IConnectionChangeListener {

    private final Handler handler;
    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final SharedPrefsUtil sharedPrefsUtil;
    /**
     * All table polls share this one thread, so polls started by successive connected events take
     * turns instead of running in parallel.
     */
    private final ScheduledExecutorService scheduledExecutorService;

    private IConnectionStatusListener connectionStatusListener;
    private IFCLoginCallback loginCallback;
    private ILogoutCallback logoutCallback;


    public ConnectionChangeListener(Handler handler,
                                    IForexConnectLiteHelper forexConnectLiteHelper,
                                    SharedPrefsUtil sharedPrefsUtil) {
        this.handler = handler;
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.sharedPrefsUtil = sharedPrefsUtil;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void onConnectionStatusChange(IConnectionStatus status) {
        System.out.println("Connection status change");
        // Only prints the status flags to standard output; it does not affect which branch below
        // runs.
        parseConnectionStatus(status);
        // The branches are exclusive and tested in this order, so a status that reports both
        // connected and connecting takes only the first.
        if (status.isConnected() && loginCallback != null) {
            forexConnectLiteHelper.refreshTables();

            // The holder lets the task reach its own future, which exists only after
            // scheduleAtFixedRate returns. Both the set and the cancel lock the holder for that
            // reason: a first run at delay 0 waits for the set to finish instead of reading null.
            final AtomicReference<ScheduledFuture<?>> checkTablesFuture = new AtomicReference<>();
            // Poll until the tables are loaded (or the user is read-only), then report login success
            Runnable checkTables = () -> {
                // Read-only is the negation of isTrader, so any user kind that is not a trader is
                // stored as read-only and skips the wait for tables.
                boolean isReadonly = forexConnectLiteHelper.getSystemSettingsProvider().getUserKind().isTrader();

                isReadonly = !isReadonly;

                // Written again on every tick, 50 ms apart, until the poll ends.
                sharedPrefsUtil.setReadOnlyMode(isReadonly);

                // Example: a trader whose tables first report loaded on the third tick (ticks at
                // 0, 50 and 100 ms) gets loginSuccess about 100 ms after the connect event.
                if (isReadonly || forexConnectLiteHelper.getTablesState()) {
                    handler.post(loginCallback::loginSuccess);
                    // Cancelling the periodic task ends the poll here, so loginSuccess is
                    // posted once.
                    synchronized (checkTablesFuture) {
                        checkTablesFuture.get().cancel(false);
                    }
                }
            };

            synchronized (checkTablesFuture) {
                // Zero initial delay, so the first check runs at once and then every 50 ms. If a
                // tick throws, the executor suppresses all later runs, so the poll stops without
                // reaching cancel.
                checkTablesFuture.set(scheduledExecutorService.scheduleAtFixedRate(checkTables, 0,
                        50, TimeUnit.MILLISECONDS));
            }
        } else if (status.isConnecting() && loginCallback != null) {
            // The lambda reads loginCallback when the handler runs it, so a callback replaced in
            // the meantime is the one that receives the progress.
            handler.post(() -> loginCallback.loginProgress(LoginStatus.CONNECTING));
        } else if (status.isDisconnected() && logoutCallback != null) {
            System.out.println("Logout success");
            // clearSession runs on the calling thread before logout success is posted.
            forexConnectLiteHelper.clearSession(this);
            handler.post(logoutCallback::logoutSuccess);
        }

        if (connectionStatusListener != null) {
            // Built on the event thread, so the posted task carries a fixed code, while the
            // listener field is read only when the task runs.
            final SessionStatusCode statusCode = new SessionStatusCode(status);
            handler.post(() -> connectionStatusListener
                    .onConnectionStatusChanged(statusCode));
        }
        CrashlyticsHelper.getInstance().logSessionStatus(status);
    }

    private void parseConnectionStatus(IConnectionStatus status) {
        if (status.isConnected()) System.out.println("Status Connected");
        if (status.isConnecting()) System.out.println("Status Connecting");
        if (status.isDisconnected()) System.out.println("Status Disconnected");
        if (status.isReconnecting()) System.out.println("Status Reconnecting");
        // getError is called only when hasError is true.
        if (status.hasError())
            System.out.println("Status HasError: " + status.getError().getMessage());
    }

    @Override
    public void setUpConnectionStatusListener(IConnectionStatusListener listener) {
        // Each setter replaces the previous callback, and passing null turns off the matching
        // branch in onConnectionStatusChange.
        this.connectionStatusListener = listener;
    }

    @Override
    public void setUpLogOutCallback(ILogoutCallback callback) {
        this.logoutCallback = callback;
    }

    @Override
    public void setUpLoginCallback(IFCLoginCallback callback) {
        this.loginCallback = callback;
    }

}
