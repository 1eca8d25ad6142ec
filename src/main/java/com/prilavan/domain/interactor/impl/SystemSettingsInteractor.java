/*
 * Loads system settings from the settings repository off the caller's thread and delivers them
 * through the Handler. execute submits one task to the thread pool. That task reads the settings
 * and then posts onValueLoaded with the result to the Handler's looper, so the listener never runs
 * on the pool thread.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.domain.interactor.interf.ISystemSettingsInteractor;
import com.prilavan.domain.repository.interf.ISettingsRepository;
import com.prilavan.model.local.SystemSettings;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class SystemSettingsInteractor implements ISystemSettingsInteractor {

    private final ISettingsRepository instrumentRepository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    public SystemSettingsInteractor(
            ISettingsRepository instrumentRepository,
            ThreadPoolExecutor threadPoolExecutor,
            Handler handler
    ) {
        this.instrumentRepository = instrumentRepository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(IValueResponseListener<SystemSettings> responseListener) {
        threadPoolExecutor.submit(() -> {
            // Runs on a pool thread, so the repository read does not block the caller. The result
            // goes into an effectively final local so the posted lambda can capture it.
            SystemSettings systemSettings = instrumentRepository.getSystemSettings();
            // If getSystemSettings throws, the exception stays in the discarded Future and nothing
            // is posted to the listener.
            handler.post(() -> responseListener.onValueLoaded(systemSettings));
        });
    }

}
