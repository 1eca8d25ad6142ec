/*
 * Sends a push-language change for a token on the shared thread pool. It sets the inherited
 * mIsRunning flag before the repository call and calls onFinished after it. No result or error is
 * reported to the caller.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.IChangePushLanguageInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.IPushRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class ChangePushLanguageInteractor extends ANewBaseInteractor implements IChangePushLanguageInteractor {

    private final IPushRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    public ChangePushLanguageInteractor(IPushRepository pushRepository, ThreadPoolExecutor threadPoolExecutor) {
        repository = pushRepository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(final String token, final String language) {
        threadPoolExecutor.submit(() -> {
            mIsRunning = true;
            repository.changeLanguage(token, language);
            onFinished();
        });
    }
}
