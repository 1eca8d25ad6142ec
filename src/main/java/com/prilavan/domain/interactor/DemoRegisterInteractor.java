/*
 * Sends a demo registration request through the repository on the injected thread pool and posts
 * the result to the listener through the Handler. The listener gets onDataLoaded only when a
 * response arrives with an empty error list. A null response, a non-empty error list or an
 * IOException each post onDataLoadFailed.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IDemoRegisterInteractor;
import com.prilavan.domain.repository.interf.IDemoRegisterRepository;
import com.prilavan.model.local.DemoRegisterParams;
import com.prilavan.model.remote.DemoRegisterResponse;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class DemoRegisterInteractor implements IDemoRegisterInteractor {

    private final IDemoRegisterRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;

    @Inject
    public DemoRegisterInteractor(IDemoRegisterRepository repository, ThreadPoolExecutor threadPoolExecutor,
                                  Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
    }

    @Override
    public void execute(DemoRegisterParams demoRegisterParams, IDataResponseListener<DemoRegisterResponse> responseListener) {
        threadPoolExecutor.submit(() -> {
            try {
                DemoRegisterResponse demoRegisterResponse = repository.demoRegister(demoRegisterParams);
                if (demoRegisterResponse == null) {
                    handler.post(responseListener::onDataLoadFailed);
                } else if (!demoRegisterResponse.getErrors().isEmpty()) {
                    handler.post(responseListener::onDataLoadFailed);
                } else {
                    // The response object itself is handed on, captured by the posted lambda.
                    handler.post(() -> responseListener.onDataLoaded(demoRegisterResponse));
                }
            } catch (IOException e) {
                e.printStackTrace();
                handler.post(responseListener::onDataLoadFailed);
            }
        });
    }
}
