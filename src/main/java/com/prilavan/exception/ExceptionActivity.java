/*
 * Crash screen shown after a failure. After half a second it shows a dialog that lets the user
 * either email a report or force close. It ends the task whenever it leaves the foreground. The
 * report holds the app version, device model, screen size, density and the message of the
 * throwable passed in the THROWABLE extra. Once the report is sent, mEmailSent makes the next
 * pause exit the process instead of only removing the task.
 */
package com.prilavan.exception;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;

import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABasePreloginActivity;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.util.VersionUtil;

public class ExceptionActivity extends ABasePreloginActivity implements PopupDialogFragment.IDialogButtonListener {

    /**
     * Intent extra key. getLogs reads it back as a Serializable Throwable.
     */
    public static final String THROWABLE = "throwable";

    /**
     * Set once the mail chooser has started. It decides whether onPause exits the process or only
     * removes the task.
     */
    private boolean mEmailSent = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception);
        initToolbar("ExampleBroker", false, ToolbarAction.NONE, null);
        // The 500 ms delay runs on mHandler. The isFinishing check stops the dialog from being
        // shown if the activity is already going away, for example after a pause during that half
        // second.
        mHandler.postDelayed(
                () -> {
                    if (!isFinishing()) {
                        mPopupDialogFragment = PopupDialogFragment.newInstance(
                                getString(R.string.TitleError),
                                getString(R.string.LbCrashInfo),
                                getString(R.string.BtnSendReport),
                                getString(R.string.BtnForceClose));
                        mPopupDialogFragment.show(getSupportFragmentManager(), "popup");
                        // Routes the dialog's two button callbacks back to this activity.
                        mPopupDialogFragment.setDialogListener(this);
                    }
                }, 500);
    }

    @Override
    public void onNegativeButtonClick(final PopupDialogFragment dialog) {
        // ACTION_SENDTO with mailto: data limits the chooser to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("message/rfc822");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"crashreports@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ApplicationTitle) + " - {" + VersionUtil.getVersion() + "} " + getString(R.string.subject));
        // Each field goes on its own line. "Log:" carries only the throwable's localized message,
        // not its stack trace.
        intent.putExtra(Intent.EXTRA_TEXT, "\n" + getString(R.string.mail_app_version) + VersionUtil.getVersion() +
                "\n" + getString(R.string.mail_device) + getDeviceName() +
                "\n" + getString(R.string.mail_screen_res) + getResolution() +
                "\n" + getString(R.string.mail_screen_density) + getDpi() +
                "\n Log: " + getLogs());
        ExceptionActivity.this.startActivity(Intent.createChooser(intent, getString(R.string.LbFeedback)));
        // Set after the chooser starts, so the pause caused by leaving for the mail app exits the
        // process.
        mEmailSent = true;
    }

    /**
     * With true, finish() is followed by System.exit(0), which ends the process. With false,
     * finishAndRemoveTask() removes the task from recents and the process keeps running.
     */
    private void killEverything(final boolean finish) {
        if (finish) {
            this.finish();
            System.exit(0);
        } else finishAndRemoveTask();
    }

    @Override
    public void onPositiveButtonClick(final PopupDialogFragment dialog) {
        killEverything(false);
    }

    private String getDeviceName() {
        return Build.MODEL;
    }

    private String getResolution() {
        Display display = getWindowManager().getDefaultDisplay();
        // Pixel size of the default display as width:height, e.g. "1080:2340".
        return display.getWidth() + ":" + display.getHeight();
    }

    private int getDpi() {
        // Density bucket in dots per inch, e.g. 440.
        return getResources().getDisplayMetrics().densityDpi;
    }

    private String getLogs() {
        final Throwable throwable = (Throwable) getIntent().getSerializableExtra(THROWABLE);
        // Returns an empty string when the extra is absent.
        if (throwable != null) return throwable.getLocalizedMessage();
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishes the task when the user comes back after the report was sent.
        if (mEmailSent) killEverything(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause ends the screen: the process exits if a report was sent, and otherwise only
        // the task is removed.
        killEverything(mEmailSent);
    }
}
