/*
 * Gives every screen the same session and connection guard, toolbar setup, dialogs and locale
 * handling. Any of these sends the user to LoginActivity and ends the process: a null ForexConnect
 * session on create or resume, a session status of DISCONNECTED, SESSION_LOST or UNKNOWN, or a
 * reported connection loss. Session status and connectivity listeners are set up in onStart, and
 * the receiver is unregistered in onStop. mIsActive tracks that same started window, so dialogs
 * are only shown to a visible screen. Server error text is mapped to localized strings before it
 * is shown and is reported as a tracking event.
 */
package com.prilavan.ui.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.prilavan.domain.cache.ForexConnectCache;
import com.prilavan.domain.callback.ConnectionStatusListener;
import com.prilavan.domain.callback.LogoutCallback;
import com.prilavan.domain.forex.ForexConnectHelper;
import com.prilavan.domain.interactor.LogoutInteractor;
import com.prilavan.domain.interactor.MPMainEventInteractor;
import com.prilavan.domain.interactor.SessionStatusInteractor;
import com.prilavan.domain.repository.LoginRepository;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.MPHelper;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.exception.ExceptionHandler;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.receiver.NetworkChangeReceiver;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.ui.dialog.ProgressDialogFragment;
import com.prilavan.ui.login.LoginActivity;
import com.prilavan.util.LocaleUtil;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.util.SoundsUtil;
import com.velvotra.O2GSessionStatusCode;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements NetworkChangeReceiver.ConnectionListener, ConnectionStatusListener {
    protected static final String EXTRA = "extra";
    private static final String PROGRESS = "progress";
    protected static final String POPUP = "popup";
    protected ForexConnectCache mCache;
    protected Handler mHandler;
    protected SharedPrefsUtil mSharedPrefs;
    protected NetworkChangeReceiver mNetworkChangeReceiver;
    protected Toolbar mToolbar;
    protected PopupDialogFragment mPopupDialogFragment;
    private ProgressDialogFragment mProgressDialogFragment;
    /**
     * True between onStart and onStop, and set again when an activity result arrives; the dialog
     * helpers check it.
     */
    protected boolean mIsActive;
    /**
     * Last bad session status seen; onResume sends the user to login while it holds anything but
     * CONNECTED.
     */
    private O2GSessionStatusCode mSessionStatusCode;
    private TextView mToolbarTitleTextView;
    /**
     * Toggled selection state of the ACCOUNT toolbar button, shared by every click on it.
     */
    private boolean mToolbarActionSelected = false;
    protected boolean mDisconnected;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context in the locale saved in preferences before the framework attaches it,
        // so this activity's resources resolve in the chosen language; activities are not
        // restarted from here.
        newBase = updateLanguage(newBase, false);
        super.attachBaseContext(newBase);
    }

    protected Context updateLanguage(Context context, boolean restartActivities) {
        final int langId = SharedPrefsUtil.getInstance().getLocaleId();
        return LocaleUtil.getInstance().updateLanguage(context, langId, restartActivities);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the session is gone, goToLogin ends the process and the rest of setup is skipped,
        // leaving mSharedPrefs, mCache and mHandler null; later callbacks null-check mSharedPrefs.
        if (isSessionDead()) return;
        mSharedPrefs = SharedPrefsUtil.getInstance();
        // Installs a process-wide handler for uncaught exceptions on every activity creation,
        // replacing whichever one was set before.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        mCache = ForexConnectCache.getInstance();

        System.getProperty("http.agent");

        // Handler bound to the main looper, so work posted to it runs on the UI thread.
        mHandler = new Handler(getMainLooper());
    }

    protected boolean isSessionDead() {
        if (ForexConnectHelper.getInstance().getSession() == null) {
            goToLogin();
            return true;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsActive = true;
        // Listeners are registered on every start and the receiver is released in onStop, keeping
        // the pair balanced across stop and restart.
        initDisconnectListeners();
        sendStatistics();
    }

    protected void initDisconnectListeners() {
        // Session status changes come back through onConnectionStatusChanged, since this activity
        // is passed as the listener.
        new SessionStatusInteractor(this).execute();
        // Set up a broadcast receiver for monitoring connection changes
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkChangeReceiver, filter);
    }

    protected void handleDisconnect() {
        // Logs out only when no foreground process of this package is found; a visible app keeps
        // its session.
        if (isAppOnForeground()) return;
        logout();
    }

    private void logout() {
        mDisconnected = true;
        new LogoutInteractor(LoginRepository.getInstance(), new LogoutCallback() {
            @Override
            public void logoutSuccess() {
            }
        }).execute();
    }

    public void goToLogin() {
        loadActivityAndFinish(LoginActivity.class);
        // Runtime.exit stops the whole process right after the login activity is requested and
        // this one is finished, so no caller code after goToLogin runs.
        Runtime.getRuntime().exit(0);
    }

    private boolean isAppOnForeground() {
        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // A missing ActivityManager or process list counts as background, which makes
        // handleDisconnect log out.
        if (activityManager == null) return false;
        final List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;
        final String packageName = getPackageName();
        for (final ActivityManager.RunningAppProcessInfo appProcessInfo : appProcesses) {
            // Needs both foreground importance and a process name equal to the package name; a
            // process with any other name never matches.
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcessInfo.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onConnectionStatusChanged(O2GSessionStatusCode statusCode) {
        // Only these three codes end the session here; CONNECTED and any other status are ignored.
        if (statusCode == O2GSessionStatusCode.DISCONNECTED
                || statusCode == O2GSessionStatusCode.SESSION_LOST
                || statusCode == O2GSessionStatusCode.UNKNOWN) {
            mSessionStatusCode = statusCode;
            if (mSharedPrefs != null) {
                // Marks the next login as a reconnect; skipped when onCreate returned before
                // loading preferences.
                mSharedPrefs.setReconnect(true);
            }
            goToLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSessionDead()) return;

        // A bad status recorded earlier forces the same reconnect path on resume; preferences are
        // loaded here if onCreate stopped early.
        if (mSessionStatusCode != null && !mSessionStatusCode.equals(O2GSessionStatusCode.CONNECTED)) {
            if (mSharedPrefs == null) {
                mSharedPrefs = SharedPrefsUtil.getInstance();
            }
            mSharedPrefs.setReconnect(true);
            goToLogin();
        }

        // Reapplied on each resume so that a language change made elsewhere takes effect when the
        // user returns.
        fixLayoutDirection();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers activity results before onResume, so this keeps dialogs allowed while a
        // subclass handles the result.
        mIsActive = true;
    }

    @Override
    public void onUserInteraction() {

    }

    @Override
    public void onStop() {
        super.onStop();
        mIsActive = false;
        unregisterNetworkReceiver();
    }

    protected void unregisterNetworkReceiver() {
        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * action must be non-null because it is switched on; listener may be null, and then the action
     * button and text get no click handlers.
     */
    protected void initToolbar(String titleString, boolean backButtonVisible,
                               final ToolbarAction action, final ToolbarActionListener listener) {
        int actionDrawable = 0;
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Layouts without a toolbar skip all toolbar setup, leaving mToolbarTitleTextView null so
        // that setTitle falls back to the framework title.
        if (mToolbar == null) return;
        mToolbarTitleTextView = (TextView) mToolbar.findViewById(R.id.toolbar_title_textview);
        mToolbarTitleTextView.setText(titleString);

        final ImageView actionButton = (ImageView) mToolbar.findViewById(R.id.toolbar_action_button);
        final TextView actionTextView = (TextView) mToolbar.findViewById(R.id.toolbar_action_textview);
        // Only ACCOUNT keeps the image button and gives it a drawable; NONE hides the button, and
        // NEXT, ADD, LOGIN and DEFAULT swap it for a text label.
        switch (action) {
            case NONE:
                actionButton.setVisibility(View.GONE);
                break;
            case ACCOUNT:
                actionDrawable = R.drawable.icon_account;
                break;
            case NEXT:
                actionButton.setVisibility(View.GONE);
                actionTextView.setVisibility(View.VISIBLE);
                actionTextView.setText(R.string.BtnNext);
                break;
            case ADD:
                actionButton.setVisibility(View.GONE);
                actionTextView.setVisibility(View.VISIBLE);
                actionTextView.setText(R.string.BtnAdd);
                break;
            case LOGIN:
                actionButton.setVisibility(View.GONE);
                actionTextView.setVisibility(View.VISIBLE);
                actionTextView.setText(R.string.BtnLogin);
                break;
            case DEFAULT:
                actionButton.setVisibility(View.GONE);
                actionTextView.setVisibility(View.VISIBLE);
                actionTextView.setText(getString(R.string.BtnDefaultOrder));
                break;
        }
        // For every action except ACCOUNT, actionDrawable is still 0, which clears the image.
        actionButton.setImageResource(actionDrawable);

        if (listener != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onToolbarButtonClicked();
                    // ACCOUNT clicks also flip the selected state after notifying the listener, so
                    // the icon alternates between its normal and selected look.
                    if (action.equals(ToolbarAction.ACCOUNT)) {
                        mToolbarActionSelected = !mToolbarActionSelected;
                        actionButton.setSelected(mToolbarActionSelected);
                    }
                }
            });
            actionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onToolbarButtonClicked();
                }
            });
        }
        final View backButton = mToolbar.findViewById(R.id.toolbar_back_button);
        backButton.setVisibility(backButtonVisible ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // With a back button, the toolbar gets a rounded background. The toolbar_inset size p is
        // used as the start content inset, as the back button's start and top margins, and as the
        // title's top margin.
        if (backButtonVisible) {
            mToolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.toolbar_bg_round));
            int p = getResources().getDimensionPixelSize(R.dimen.toolbar_inset);
            mToolbar.setContentInsetsRelative(p, 0);
            Toolbar.LayoutParams toolbarParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
            toolbarParams.setMargins(p, p, 0, 0);
            backButton.setLayoutParams(toolbarParams);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.setMargins(0, p, 0, 0);
            mToolbarTitleTextView.setLayoutParams(titleParams);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Until initToolbar has found a title view, the framework title is set instead.
        if (mToolbarTitleTextView == null) {
            super.setTitle(title);
        } else {
            mToolbarTitleTextView.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every item is reported as handled; only the home item does anything, acting like the
        // back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Called through the NetworkChangeReceiver.ConnectionListener interface; the reconnect flag is
     * set, then goToLogin ends the process.
     */
    @Override
    public void onConnectionLost() {
        if (mSharedPrefs != null) {
            mSharedPrefs.setReconnect(true);
        }
        goToLogin();
    }

    /**
     * Empty hook called on every onStart, for subclasses to override.
     */
    protected void sendStatistics() {
    }

    protected void loadActivity(Class c) {
        startActivity(new Intent(this, c));
    }

    protected void loadActivityAndFinish(Class c) {
        final Intent intent = new Intent(this, c);
        // This activity finishes right after the start, so back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivityIfNeeded(intent, 1000);
        finish();
    }

    public boolean isDialogActive() {
        // A dialog counts as active only while its fragment holds a dialog that is showing and not
        // being removed; a dismissed fragment left in mPopupDialogFragment does not block new
        // dialogs.
        return mPopupDialogFragment != null
                && mPopupDialogFragment.getDialog() != null
                && mPopupDialogFragment.getDialog().isShowing()
                && !mPopupDialogFragment.isRemoving();
    }

    private boolean isActive() {
        // Started and not finishing; showError checks mIsActive alone, so it may still show while
        // finishing.
        return mIsActive && !isFinishing();
    }

    public PopupDialogFragment showDialog(final String message, final String btnText1, final String btnText2, final PopupDialogFragment.DialogButtonListener listener) {
        // Returns null without showing anything when the screen is inactive or another popup is
        // up, so callers must handle null. btnText2 is passed to newInstance before btnText1, and
        // the listener is attached only after show.
        if (isActive() && !isDialogActive()) {
            mPopupDialogFragment = PopupDialogFragment.newInstance(getString(R.string.TitleConfirmation), message, btnText2, btnText1);
            mPopupDialogFragment.show(getSupportFragmentManager(), POPUP);
            mPopupDialogFragment.setDialogListener(listener);
            SoundsUtil.getInstance().playSound(this, SoundsUtil.SoundType.POPUP_MSG);
            return mPopupDialogFragment;
        } else {
            return null;
        }
    }

    public PopupDialogFragment showDialog(final String message, final PopupDialogFragment.DialogButtonListener listener) {
        // Yes and No are the defaults; they reach newInstance as No then Yes, through the
        // parameter order above.
        return showDialog(message, getString(R.string.BtnYes), getString(R.string.BtnNo), listener);
    }

    /**
     * Returns false when the error popup was shown, and true when it was suppressed because the
     * screen is stopped or a popup is already up; showErrorAndFinish depends on this inverted
     * meaning.
     */
    public boolean showError(String message) {
        if (mIsActive && !isDialogActive()) {
            message = parseError(message);
            sendErrorStatistics(message);
            mPopupDialogFragment = PopupDialogFragment.newInstance(getString(R.string.error), message, getString(R.string.BtnOk), null);
            mPopupDialogFragment.show(getSupportFragmentManager(), POPUP);
            return false;
        } else {
            return true;
        }
    }

    private void sendErrorStatistics(final String errorMessage) {
        final String className = Thread.currentThread().getStackTrace()[2].getClassName();
        System.out.println("Activity for error: " + className);
        // Reports the parsed error as an ERRORS event under the RATES screen, passing the message
        // in two argument positions.
        new MPMainEventInteractor(MPHelper.getInstance(), ScreenName.RATES.getValue(),
                EventCategory.ERRORS, EventAction.ERRORS, errorMessage,
                null, null, null, errorMessage).execute();
    }


    /**
     * The message must be non-null. Known codes map to localized strings. Any other text
     * containing "ORA" is cut down to the part after its first colon, and to before the last colon
     * when it contains '@' and another colon.
     */
    protected String parseError(final String message) {
        String res = message;
        // The specific codes are tested before the generic "ORA" check because each of them also
        // contains "ORA".
        if (message.contains("ORA-20143") || message.contains("ORA-20105")) {
            res = getString(R.string.IDERRORA_20143);
        } else if (message.contains("ORA-20112")) {
            res = getString(R.string.IDERRORA_20112);
        } else if (message.contains("ORA_20114")) {
            res = getString(R.string.IDERRORA_20114);
        } else if (message.contains("ORA-20131")) {
            res = getString(R.string.IDERRORA_20131);
        } else if (message.contains("ORA")) {
            // Each substring also drops the last character: "Failed: ORA-20001: Rate moved;\n"
            // becomes "ORA-20001: Rate moved;" and then " Rate moved", which has no '@' and is
            // returned as is.
            res = message.substring(message.indexOf("ORA"), message.length() - 1);
            res = res.substring(res.indexOf(":") + 1, res.length() - 1);
            if (res.contains("@") && res.contains(":")) {
                res = res.substring(0, res.lastIndexOf(":"));
            }
        }
        return res;
    }

    protected void fixLayoutDirection() {
        final String lang = LocaleUtil.getInstance().getCurrent().getLanguage();
        // Hebrew, which Locale reports as "iw", and Arabic get a right-to-left layout; every other
        // language gets left-to-right.
        final int layoutDirection = (lang.equals("iw") || lang.equals("ar"))
                ? ViewCompat.LAYOUT_DIRECTION_RTL
                : ViewCompat.LAYOUT_DIRECTION_LTR;
        getWindow().getDecorView().setLayoutDirection(layoutDirection);
    }

    public void showErrorAndFinish(String message) {
        String errorMessage = message;
        boolean errorActive = showError(errorMessage);
        // A listener is attached only when showError actually showed the popup. The negative
        // button then goes to login and the positive button does nothing; otherwise the activity
        // is not finished.
        if (!errorActive) {
            mPopupDialogFragment.setDialogListener(new PopupDialogFragment.DialogButtonListener() {
                @Override
                public void onPositiveButtonClick(PopupDialogFragment dialog) {
                }

                @Override
                public void onNegativeButtonClick(PopupDialogFragment dialog) {
                    goToLogin();
                }
            });
        }
    }

    protected void quit() {
        // finish alone would leave the process running; Runtime.exit ends it.
        finish();
        Runtime.getRuntime().exit(0);
    }

    private String formatError(String error) {
        return error.substring(error.indexOf("\n") + 1);
    }

    public void showProgress(String progressText, ProgressDialogFragment.DismissListener listener) {
        // A new progress dialog is created only when the screen is active and no earlier one is
        // still added, so repeated calls do not stack dialogs; its tag matches the PROGRESS
        // constant.
        if (isActive() && (mProgressDialogFragment == null || !mProgressDialogFragment.isAdded())) {
            mProgressDialogFragment = ProgressDialogFragment.newInstance(progressText);
            mProgressDialogFragment.show(getSupportFragmentManager(), "progress");
            mProgressDialogFragment.setDismissListener(listener);
        }
    }

    public void updateProgress(String message) {
        // Updates whichever fragment was last created, even one already dismissed.
        if (mProgressDialogFragment != null) {
            mProgressDialogFragment.updateText(message);
        }
    }

    public void dismissProgress() {
        // Dismisses only a fragment that is still attached, so a second call does nothing.
        if (mProgressDialogFragment != null && mProgressDialogFragment.isAdded()) {
            mProgressDialogFragment.safeDismiss();
        }
    }

    /**
     * Receives clicks from both the toolbar image button and the toolbar text label.
     */
    public interface ToolbarActionListener {
        void onToolbarButtonClicked();
    }
}
