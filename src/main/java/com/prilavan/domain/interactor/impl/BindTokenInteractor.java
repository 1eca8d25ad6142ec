package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.interf.IBindTokenInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.IPushRepository;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

/**
 * Module to bind push notification token with application.
 */
public class BindTokenInteractor extends ANewBaseInteractor implements IBindTokenInteractor {

    private final IPushRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    /**
     * Constructor.
     *
     * @param repository         Repository used to bind the push token.
     * @param threadPoolExecutor Executors service used to perform background work.
     * @param handler            Handler used to perform UI work.
     */
    @Inject
    public BindTokenInteractor(IPushRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    /**
     * @see IBindTokenInteractor#execute(String, String, ISimpleResponseListener)
     */
    @Override
    public void execute(final String deviceId, final String token, final ISimpleResponseListener simpleResponseListener) {
        threadPoolExecutor.submit(() -> {
            // The running flag is set only when the task starts on the pool, so it stays false
            // while the task waits in the queue.
            mIsRunning = true;
            //Bind token with device ID calling server
            try {
                // A false result from the repository and an IOException both end in
                // onRequestFailed. The listener cannot tell them apart.
                if (repository.bindToken(deviceId, token))
                    handler.post(simpleResponseListener::onRequestCompleted);
                else
                    handler.post(simpleResponseListener::onRequestFailed);
            } catch (IOException e) {
                // The exception is only printed. No cause is given to the listener.
                e.printStackTrace();
                handler.post(simpleResponseListener::onRequestFailed);
            }
            // Reached after success, a false result or an IOException. An unchecked exception from
            // the repository ends the task before this line.
            onFinished();
        });
    }

}
