/*
 * Fetches a PushyToken for a device ID off the caller's thread and hands the result to a listener
 * through the injected Handler. execute submits one task to the shared pool. That task marks the
 * inherited running flag, calls repository.init and then getPushyToken, posts either onDataLoaded
 * or onDataLoadFailed, and finally calls onFinished. The listener therefore runs on the Handler's
 * thread, never on the pool thread.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IPushyTokenInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.IPushRepository;
import com.prilavan.model.local.PushyToken;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class PushyTokenInteractor extends ANewBaseInteractor implements IPushyTokenInteractor {

    private final IPushRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    public PushyTokenInteractor(IPushRepository messagesRepository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.repository = messagesRepository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(String deviceID, IDataResponseListener<PushyToken> dataResponseListener) {
        threadPoolExecutor.submit(() -> {
            // Set on the pool thread when the task starts, not when execute is called, so a queued
            // task does not yet count as running.
            mIsRunning = true;
            try {
                // init runs before every token request in the same task, and an IOException from
                // either call takes the failure path below.
                repository.init();

                final PushyToken body = repository.getPushyToken(deviceID);
                // The token is captured in a final local so the posted lambda can deliver it on
                // the Handler's thread.
                handler.post(() -> dataResponseListener.onDataLoaded(body));

            } catch (IOException e) {
                e.printStackTrace();
                // Only IOException is caught here; any other exception leaves the task before this
                // post and before onFinished.
                handler.post(dataResponseListener::onDataLoadFailed);
            }

            // Reached after either path, on the pool thread, so it can run before the posted
            // listener callback has executed.
            onFinished();
        });
    }
}
