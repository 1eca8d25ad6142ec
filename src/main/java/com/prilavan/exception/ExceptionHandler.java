/*
 * Uncaught-exception handler: prints the trace, pushes the stored breadcrumbs before recording the
 * throwable so they go with it, then finishes the activity and exits the process.
 */
package com.prilavan.exception;

import android.app.Activity;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Activity mActivity;

    public ExceptionHandler(final Activity activity) {
        mActivity = activity;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        throwable.printStackTrace();

        CrashlyticsHelper.getInstance().addLogs();
        CrashlyticsHelper.getInstance().recordException(throwable);

        mActivity.finish();
        System.exit(0);
    }
}
