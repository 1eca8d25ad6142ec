/*
 * Asks the URL repository, on the injected thread pool, for the URL tied to a button type, and
 * leaves it to the repository to answer the listener.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IGetUrlInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.IGetUrlRepository;
import com.prilavan.model.local.ButtonType;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class GetUrlInteractor extends ANewBaseInteractor implements IGetUrlInteractor {
    private final IGetUrlRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    GetUrlInteractor(IGetUrlRepository repository, ThreadPoolExecutor threadPoolExecutor) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(ButtonType buttonType, IDataResponseListener<String> dataResponseListener) {
        // There is no Handler here, so the listener runs on whatever thread the repository calls
        // it from.
        threadPoolExecutor.submit(() -> {
            mIsRunning = true;
            repository.getUrl(buttonType, dataResponseListener);
            // Called once getUrl returns; if the repository answers asynchronously, that happens
            // before the listener hears back.
            onFinished();
        });
    }
}
