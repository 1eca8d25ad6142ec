/*
 * Base screen for the app's activities, handling session loss, idle logout in the background,
 * locale, the toolbar and popup dialogs. Dependencies arrive through injection at the start of
 * onCreate, which also builds a background-idle timer driven by process-wide pause and resume
 * events. Each start registers a network receiver and a session-status listener, and each stop
 * unregisters the receiver. Lost connectivity, a disconnected session status, or a dead session
 * found on resume all lead to reconnect, which marks a reconnect in shared prefs and sends the
 * user to login. Subclasses build the toolbar with initToolbar and then adjust it through the
 * toolbar setters.
 */
package com.prilavan.ui.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IConnectionStatusListener;
import com.prilavan.domain.callback.sessionStatusCode.ISessionStatusCode;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.exception.ExceptionHandler;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.local.ToolbarStyle;
import com.prilavan.receiver.NetworkChangeReceiver;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.ui.dialog.ProgressDialogFragment;
import com.prilavan.ui.login.LoginActivity;
import com.prilavan.util.LocaleUtil;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.util.SoundsUtil;

import java.util.List;

import javax.inject.Inject;

public abstract class ABaseActivity extends AppCompatActivity implements NetworkChangeReceiver.ConnectionListener, IConnectionStatusListener {

  protected final static String EXTRA = "extra";
  protected final static String POPUP = "popup";
  protected Toolbar mToolbar;
  protected ImageView mToolbarSecondButton;
  /**
   * Set by subclasses; nothing in this class reads it.
   */
  protected boolean mDisconnected;
  /**
   * True from onStart (and again after onActivityResult) until onStop; gates dialog display.
   */
  protected boolean mIsActive;
  protected NetworkChangeReceiver mNetworkChangeReceiver;
  protected SharedPrefsUtil mSharedPrefs;
  /**
   * Holds the popup most recently shown, whether a confirmation or an error; isDialogActive checks
   * it so a second popup is never stacked on a visible one.
   */
  protected PopupDialogFragment mPopupDialogFragment;
  protected Handler mHandler;
  private ISessionStatusInteractor sessionStatusInteractor;
  private IApiUIHelper apiHelper;
  protected ILogoutInteractor logoutInteractor;
  private static final int TIMEOUT = 9 * 60 * 1000; //9 min in milliseconds
  private static final String PROGRESS = "progress";
  private ProgressDialogFragment mProgressDialogFragment;
  private TextView mToolbarTitleTextView;
  private boolean mToolbarActionSelected = false;
  private TextView mToolbarActionTextView;
  private IMPMainEventInteractor mpMainEventInteractor;
  protected ImageView mToolbarThirdButton;
  private CountDownTimer mDisconnectTimer;
  /**
   * Last status reported by onConnectionStatusChanged; only disconnected statuses are stored, and
   * null means none has been reported.
   */
  private ISessionStatusCode mSessionStatusCode;
  private LifecycleEventObserver mProcessLifecycleObserver;

  @Inject
  void injection(ISessionStatusInteractor sessionStatusInteractor,
      IApiUIHelper apiHelper, IMPMainEventInteractor mpMainEventInteractor,
      Handler handler, ILogoutInteractor logoutInteractor) {
    this.sessionStatusInteractor = sessionStatusInteractor;
    this.apiHelper = apiHelper;
    this.mpMainEventInteractor = mpMainEventInteractor;
    this.mHandler = handler;
    this.logoutInteractor = logoutInteractor;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(updateLanguage(base, false));
  }

  protected Context updateLanguage(Context base, boolean init) {
    // The stored locale id picks the language before any resources are resolved, so the whole
    // activity is inflated in that language.
    final int i = SharedPrefsUtil.getInstance().getLocaleId();
    return LocaleUtil.getInstance().updateLanguage(base, i, init);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so every later lifecycle callback can rely on
    // apiHelper and the interactors being set.
    FXCMApp.getAppComponent().inject(this);
    super.onCreate(savedInstanceState);
    lockOrientation();
    mSharedPrefs = SharedPrefsUtil.getInstance();
    // Replaces the process-wide handler, so the most recently created activity owns uncaught
    // crashes.
    Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
    createDisconnectTimer();
  }

  protected void createDisconnectTimer() {
    // Counts down 540000 ms with a 1 s tick; onTick is empty, so only onFinish matters.
    mDisconnectTimer = new CountDownTimer(TIMEOUT, 1000) {
      @Override
      public void onTick(final long millisUntilFinished) {
      }

      @Override
      public void onFinish() {
        // If the app came back to the foreground without a resume cancelling the timer, the logout
        // is skipped.
        if (!isAppOnForeground()) {
          System.out.println("Timer 9 min disconnect");
          forceLogout();
        }
      }
    };

    // Reacts to the whole app's pause and resume, not this activity's: going to the background
    // restarts the countdown from 9 min, coming back cancels it.
    mProcessLifecycleObserver = (source, event) -> {
      if (event == Lifecycle.Event.ON_PAUSE) {
        resetDisconnectTimer();
      } else if (event == Lifecycle.Event.ON_RESUME) {
        stopDisconnectTimer();
      }
    };
    // Each activity instance adds its own observer; onDestroy removes it so destroyed activities
    // stop reacting.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(mProcessLifecycleObserver);
  }

  protected void lockOrientation() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  protected boolean isSessionDead() {
    // An empty or unconnected session is dead regardless of any reported status.
    if (apiHelper.isSessionEmpty() || !apiHelper.isSessionConnected()) {
      return true;
    }

    // With no disconnect reported yet, a live API session counts as alive.
    if (mSessionStatusCode == null) {
      return false;
    }

    return !mSessionStatusCode.isConnected();
  }

  @Override
  protected void onStart() {
    super.onStart();
    mIsActive = true;
    // Registered on every start and paired with the unregister in onStop, so a new receiver is
    // created each time.
    initDisconnectListeners();
    sendStatistics();
  }

  protected void initDisconnectListeners() {
    sessionStatusInteractor.execute(this);
    mNetworkChangeReceiver = new NetworkChangeReceiver(this);
    registerReceiver(mNetworkChangeReceiver, new IntentFilter(
        ConnectivityManager.CONNECTIVITY_ACTION));
  }

  public void goToLogin() {
    loadActivityAndFinish(LoginActivity.class);
    // Terminates the process right after the login activity is requested, so no in-memory state
    // outlives the relogin.
    Runtime.getRuntime().exit(0);
  }

  private boolean isAppOnForeground() {
    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    if (activityManager == null) {
      return false;
    }
    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
    if (appProcesses == null) {
      return false;
    }
    // True only when this package's own process has foreground importance; a null service or
    // process list counts as background.
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
          && appProcess.processName.equals(getPackageName())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onUserInteraction() {
    // Any touch cancels a pending countdown; it restarts only on the next process pause.
    stopDisconnectTimer();
  }

  private void resetDisconnectTimer() {
    if (mDisconnectTimer != null) {
      mDisconnectTimer.start();
    }
  }

  private void stopDisconnectTimer() {
    if (mDisconnectTimer != null) {
      mDisconnectTimer.cancel();
    }
  }

  @Override
  public void onConnectionStatusChanged(final ISessionStatusCode sessionStatusCode) {
    // Connected statuses are ignored, so mSessionStatusCode never holds a connected status.
    if (!sessionStatusCode.isConnected()) {
      System.out.println("Conn status change reconnect");
      mSessionStatusCode = sessionStatusCode;
      // Only a "SESSION_EXPIRED" error forces the skip-logout path; other disconnects log out
      // first when a session exists.
      reconnect(sessionStatusCode.hasError() && "SESSION_EXPIRED".equals(sessionStatusCode.getError()));
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Layout direction is fixed only when staying on this screen; a dead session navigates away
    // instead.
    if (isSessionDead()) {
      reconnect(false);
    } else {
      fixLayoutDirection();
    }
  }

  private void reconnect(boolean forceRelogin) {
    if (mSharedPrefs == null) {
      mSharedPrefs = SharedPrefsUtil.getInstance();
    }
    // The reconnect flag is written before any navigation so it is already stored when the login
    // screen opens.
    mSharedPrefs.setReconnect(true);
    // Without a session or when forced, go straight to login; otherwise log out first
    if (apiHelper.isSessionEmpty() || forceRelogin) {
      goToLogin();
    } else {
      System.out.println("OFFER logout");
      // Login opens only once the logout interactor calls back.
      logoutInteractor.execute(this::goToLogin);
    }
  }

  public void forceLogout() {
    if (mSharedPrefs == null) {
      mSharedPrefs = SharedPrefsUtil.getInstance();
    }
    mSharedPrefs.setReconnect(true);
    // No callback is passed, so login opens immediately without waiting for the logout to
    // complete.
    logoutInteractor.execute(null);
    goToLogin();
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mIsActive = true;
  }

  @Override
  public void onStop() {
    super.onStop();
    mIsActive = false;
    // Unregisters the receiver created in onStart; the field keeps the old instance, but onStart
    // replaces it before the next register.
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
    if (mProcessLifecycleObserver != null) {
      ProcessLifecycleOwner.get().getLifecycle().removeObserver(mProcessLifecycleObserver);
    }
    stopDisconnectTimer();
  }

  /**
   * Only SUBSCRIBE shows the second button; any other action leaves it untouched, and mToolbar
   * must already be set by initToolbar.
   */
  protected void addSecondToolbarButton(ToolbarAction type, boolean selected, final SecondaryActionListener listener) {
    if (type.equals(ToolbarAction.SUBSCRIBE)) {
      mToolbarSecondButton = (ImageView) mToolbar.findViewById(R.id.toolbar_second_button);
      mToolbarSecondButton.setVisibility(View.VISIBLE);
      mToolbarSecondButton.setSelected(selected);
      mToolbarSecondButton.setOnClickListener(listener::onSecondaryButtonClicked);
    }
  }

  protected void addThirdToolbarButton(ThirdActionListener listener) {
    mToolbarThirdButton = (ImageView) mToolbar.findViewById(R.id.toolbar_third_button);
    mToolbarThirdButton.setVisibility(View.VISIBLE);
    mToolbarThirdButton.setOnClickListener(listener::onThirdButtonClicked);
  }

  /**
   * Does nothing when the layout has no toolbar view, leaving every toolbar field null, so the
   * toolbar setters below must not be called on such screens.
   */
  protected void initToolbar(String title, boolean backButtonEnabled, ToolbarAction toolbarAction,
      ToolbarActionListener listener) {
    mToolbar = findViewById(R.id.toolbar);
    if (mToolbar == null) {
      return;
    }
    mToolbarTitleTextView = mToolbar.findViewById(R.id.toolbar_title_textview);
    mToolbarTitleTextView.setText(title);

    final ImageView toolbarActionButton = mToolbar.findViewById(R.id.toolbar_action_button);
    mToolbarActionTextView = (TextView) mToolbar.findViewById(R.id.toolbar_action_textview);
    // Only ACCOUNT assigns an icon; every other case keeps 0, which setImageResource treats as
    // clearing the image.
    int res = 0;
    switch (toolbarAction) {
      case ACCOUNT:
        res = R.drawable.icon_account;
        break;
      case DONE:
        toolbarActionButton.setVisibility(View.GONE);
        mToolbarActionTextView.setVisibility(View.VISIBLE);
        mToolbarActionTextView.setText(R.string.BtnDone);
        break;
      case NEXT:
        toolbarActionButton.setVisibility(View.GONE);
        mToolbarActionTextView.setVisibility(View.VISIBLE);
        mToolbarActionTextView.setText(R.string.BtnNext);
        break;
      case ADD:
        toolbarActionButton.setVisibility(View.GONE);
        mToolbarActionTextView.setVisibility(View.VISIBLE);
        mToolbarActionTextView.setText(R.string.BtnAdd);
      case NONE:
        toolbarActionButton.setVisibility(View.GONE);
        break;
      case DEFAULT:
        toolbarActionButton.setVisibility(View.GONE);
        mToolbarActionTextView.setVisibility(View.VISIBLE);
        final String orderDefault = getString(R.string.BtnDefaultOrder);
        mToolbarActionTextView.setText(orderDefault);
        break;
      case LOGIN:
        toolbarActionButton.setVisibility(View.GONE);
        mToolbarActionTextView.setVisibility(View.VISIBLE);
        mToolbarActionTextView.setText(R.string.BtnLogin);
        break;
    }
    toolbarActionButton.setImageResource(res);
    if (listener != null) {
      toolbarActionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
          listener.onToolbarButtonClicked();
          // For ACCOUNT each click flips the selected state, e.g. false→true on the first click
          // and back on the second, after the listener has run.
          if (toolbarAction.equals(ToolbarAction.ACCOUNT)) {
            mToolbarActionSelected = !mToolbarActionSelected;
            toolbarActionButton.setSelected(mToolbarActionSelected);
          }
        }
      });

      mToolbarActionTextView.setOnClickListener(view -> listener.onToolbarButtonClicked());
    }

    final View backButton = mToolbar.findViewById(R.id.toolbar_back_button);
    backButton.setVisibility(backButtonEnabled ? View.VISIBLE : View.GONE);
    backButton.setOnClickListener(view -> onBackPressed());
    // A visible back button also switches to the rounded background and pushes the back button and
    // title down and inward by the toolbar inset.
    if (backButtonEnabled) {
      mToolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.toolbar_bg_round));
      final int toolbarInset = getResources().getDimensionPixelSize(R.dimen.toolbar_inset);
      mToolbar.setContentInsetsRelative(toolbarInset, 0);
      final Toolbar.LayoutParams backButtonParams = new Toolbar.LayoutParams(
          Toolbar.LayoutParams.WRAP_CONTENT,
          Toolbar.LayoutParams.WRAP_CONTENT);
      backButtonParams.setMargins(toolbarInset, toolbarInset, 0, 0);
      backButton.setLayoutParams(backButtonParams);
      final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      titleParams.setMargins(0, toolbarInset, 0 ,0);
      mToolbarTitleTextView.setLayoutParams(titleParams);
    }
  }

  /**
   * Uses mToolbarActionTextView from initToolbar, so it must be called afterwards; EDIT replaces
   * any click listener set there.
   */
  public void setToolbarAction(ToolbarAction action, final SecondaryActionListener secondaryActionListener) {
    if (action.equals(ToolbarAction.EDIT)) {
      mToolbarActionTextView.setText(getString(R.string.BtnEdit));
      mToolbarActionTextView.setVisibility(View.VISIBLE);
      mToolbarActionTextView.setOnClickListener(secondaryActionListener::onSecondaryButtonClicked);
    } else {
      mToolbarActionTextView.setVisibility(View.GONE);
    }
  }

  public void setToolbarStyle(ToolbarStyle toolbarStyle) {
    if (mToolbar == null) {
      return;
    }
    // LIGHT_ROUND and DARK have their own backgrounds; every other style falls back to the order
    // background colour.
    switch (toolbarStyle) {
      case LIGHT_ROUND:
        mToolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.toolbar_bg_round));
        break;
      case DARK:
        mToolbar.setBackgroundResource(R.color.colorBackgroundBlack);
        break;
      default:
        mToolbar.setBackgroundResource(R.color.orderBackground);
        break;
    }
  }

  @Override
  public void setTitle(final CharSequence title) {
    // Before initToolbar has run, the platform title is used instead of the custom title view.
    if (mToolbarTitleTextView == null) {
      super.setTitle(title);
      return;
    }
    mToolbarTitleTextView.setText(title);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    // Returns true for every item, so menu selections do not reach later handlers.
    return true;
  }

  @Override
  public void onConnectionLost() {
    reconnect(false);
  }

  protected void loadActivity(final Class clazz) {
    startActivity(new Intent(this, clazz));
  }

  protected void loadActivityAndFinish(final Class clazz) {
    // The task-clearing flags plus finish() leave the target activity without this screen behind
    // it.
    Intent loadIntent = new Intent(ABaseActivity.this, clazz);
    loadIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    loadIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(loadIntent);
    finish();
  }

  public boolean isDialogActive() {
    // A fragment whose dialog is still showing but already being removed counts as inactive, so a
    // new popup may replace it.
    return mPopupDialogFragment != null
        && mPopupDialogFragment.getDialog() != null
        && mPopupDialogFragment.getDialog().isShowing()
        && !mPopupDialogFragment.isRemoving();
  }

  public boolean isActive() {
    return mIsActive && !isFinishing();
  }

  public PopupDialogFragment showDialog(String message, final String positiveButtonText,
      final String negativeButtonText,
      PopupDialogFragment.IDialogButtonListener listener) {
    // Returns null instead of a dialog when the screen is stopped or finishing or another popup is
    // visible, so callers must check for null.
    if (!isActive() || isDialogActive()) {
      return null;
    }
    final String title = getString(R.string.TitleConfirmation);
    mPopupDialogFragment = PopupDialogFragment.newInstance(title, message, negativeButtonText, positiveButtonText);
    mPopupDialogFragment.show(getSupportFragmentManager(), POPUP);
    // The listener is attached after show(), on the same fragment instance returned to the caller.
    mPopupDialogFragment.setDialogListener(listener);
    SoundsUtil.getInstance().playSound(this, SoundsUtil.SoundType.POPUP_MSG);
    return mPopupDialogFragment;
  }

  public PopupDialogFragment showDialog(String message,
      PopupDialogFragment.IDialogButtonListener listener) {
    return showDialog(message, getString(R.string.BtnYes), getString(R.string.BtnNo), listener);
  }

  /**
   * Returns true when nothing was shown (screen stopped or popup already visible) and false once
   * the error popup is on screen.
   */
  public boolean showError(String message) {
    if (!mIsActive || isDialogActive()) {
      return true;
    }
    message = parseError(message);

    sendErrorStatistics(message);

    // The OK text fills the slot that showDialog uses for the negative button, and the positive
    // slot is null, which is why showErrorAndFinish reacts to the negative click.
    mPopupDialogFragment = PopupDialogFragment.newInstance(getString(R.string.error), message, getString(R.string.BtnOk), null);
    mPopupDialogFragment.show(getSupportFragmentManager(), POPUP);
    return false;
  }

  private void sendErrorStatistics(final String message) {
    final Thread t = Thread.currentThread();
    final StackTraceElement[] stackTraceElements = t.getStackTrace();
    final String className = stackTraceElements[2].getClassName();

    final ScreenName screenName;
    // The switch has only a default branch, so every caller class currently reports the RATES
    // screen name.
    switch (className) {
      default:
        screenName = ScreenName.RATES;
        break;
    }
    mpMainEventInteractor.execute(screenName.getValue(), EventCategory.ERRORS, EventAction.ERRORS, message,
        null, null, null, message);
  }

  /**
   * Matched codes map to localized strings; any other text containing "ORA" is trimmed, e.g. "x
   * ORA-1: Bad value" becomes " Bad value", and "x ORA-1: Bad @ y:2" becomes " Bad @ y" because
   * text after the last colon is dropped when an "@" is present.
   */
  protected String parseError(String message) {
    if (message.contains("ORA-20143") || message.contains("ORA-20105")) {
      message = getString(R.string.IDERRORA_20143);
    } else if (message.contains("ORA-20112")) {
      message = getString(R.string.IDERRORA_20112);
    } else if (message.contains("ORA_20114")) {
      message = getString(R.string.IDERRORA_20114);
    } else if (message.contains("ORA-20100")) {
      message = getString(R.string.MsgCustomerMode);
    } else if (message.contains("ORA-20131")) {
      message = getString(R.string.IDERRORA_20131);
    } else if (message.contains("ORA")) {
      final int start = message.indexOf("ORA");
      String error = message.substring(start);
      // When no colon follows, indexOf returns -1 and the substring keeps everything from "ORA".
      error = error.substring(error.indexOf(":") + 1);
      if (error.contains("@")) {
        final int index = error.lastIndexOf(":");
        if (index >= 0) {
          error = error.substring(0, index);
        }
      }
      message = error;
    }
    return message;
  }

  protected void fixLayoutDirection() {
    String lang = LocaleUtil.getInstance().getCurrent().getLanguage();

    int layoutDirection = View.LAYOUT_DIRECTION_LTR;
    // Java reports Hebrew as "iw"; Hebrew and Arabic get right-to-left, every other language
    // left-to-right.
    if (lang.equals("iw") || lang.equals("ar")) {
      layoutDirection = View.LAYOUT_DIRECTION_RTL;
    }

    getWindow().getDecorView().setLayoutDirection(layoutDirection);
  }

  /**
   * Empty hook called on each onStart; subclasses override it to report screen statistics.
   */
  protected void sendStatistics() {

  }

  public void showErrorAndFinish(String err) {
    if (showError(err)) {
      return;
    }
    // Attached only when the error popup was really shown, so mPopupDialogFragment here is the
    // fragment showError just created.
    mPopupDialogFragment.setDialogListener(new PopupDialogFragment.IDialogButtonListener() {

      @Override
      public void onPositiveButtonClick(final PopupDialogFragment dialog) {
      }

      @Override
      public void onNegativeButtonClick(final PopupDialogFragment dialog) {
        finish();
      }
    });
  }

  private String formatError(String err) {
    // With no newline, index is -1 and the whole string is returned.
    int index = err.indexOf("\n");
    return err.substring(index + 1);
  }

  public void showProgress(final String message, final ProgressDialogFragment.DismissListener listener) {
    if (!isActive())
      return;
    // A progress dialog already added is kept as is, so a second call does not change its message
    // or dismiss listener; use updateProgress to change the text.
    if (mProgressDialogFragment == null || !mProgressDialogFragment.isAdded()) {
      mProgressDialogFragment = ProgressDialogFragment.newInstance(message);
      mProgressDialogFragment.show(getSupportFragmentManager(), PROGRESS);
      mProgressDialogFragment.setDismissListener(listener);
    }
  }

  public void updateProgress(final String message) {
    // Updates the last created fragment even if it has been dismissed.
    if (mProgressDialogFragment != null) {
      mProgressDialogFragment.updateText(message);
    }
  }

  public void dismissProgress() {
    if (mProgressDialogFragment != null && mProgressDialogFragment.isAdded()) {
      mProgressDialogFragment.safeDismiss();
    }
  }

  /**
   * Callback for the second toolbar button and for the EDIT text action, receiving the clicked
   * view.
   */
  public interface SecondaryActionListener {
    void onSecondaryButtonClicked(final View view);
  }

  public interface ThirdActionListener {
    void onThirdButtonClicked(final View view);
  }

  /**
   * Called by both the action icon and the action text view set up in initToolbar.
   */
  public interface ToolbarActionListener {
    void onToolbarButtonClicked();
  }
}
