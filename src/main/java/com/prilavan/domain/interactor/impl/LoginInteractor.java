/*
 * Runs a login through the repository on the thread pool. The account, previous server,
 * offers-screen flag, proxy settings and callback are all passed through unchanged. The base class
 * running flag brackets the repository call.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteLoginCallback;
import com.prilavan.domain.interactor.interf.ILoginInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.ILoginRepository;
import com.prilavan.model.local.AccountLocal;
import com.prilavan.model.local.ProxySettings;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class LoginInteractor extends ANewBaseInteractor implements ILoginInteractor {

    private final ILoginRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    LoginInteractor(ILoginRepository repository, ThreadPoolExecutor threadPoolExecutor) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(final AccountLocal account, final String previousServer, final boolean offersScreen,
                        final ProxySettings proxySettings, final IFCLiteLoginCallback callback) {

        threadPoolExecutor.submit(() -> {
            // The flag is set inside the task, so it stays false until a pool thread actually
            // picks the task up.
            mIsRunning = true;
            repository.login(account, previousServer, offersScreen, proxySettings, callback);
            // onFinished is called as soon as login returns. The outcome reaches the caller only
            // through the callback that the repository receives.
            onFinished();
        });
    }
}
