/*
 * Tests a login with a username, password and proxy settings without blocking the caller. execute
 * submits one task to the thread pool that calls testLogin with all four arguments. The response
 * listener goes straight to the repository, so the result reaches it on whatever thread the
 * repository uses rather than through a Handler.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.ITestConnectionInteractor;
import com.prilavan.domain.repository.interf.ILoginRepository;
import com.prilavan.model.local.ProxySettings;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class TestConnectionInteractor implements ITestConnectionInteractor {

    private final ILoginRepository loginRepository;
    private final ThreadPoolExecutor threadPoolExecutor;

    /**
     * Package-private, so construction goes through code in this package such as its factory.
     */
    @Inject
    TestConnectionInteractor(
            ILoginRepository loginRepository,
            ThreadPoolExecutor threadPoolExecutor
    ) {
        this.loginRepository = loginRepository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(
            final String username,
            final String password,
            final ProxySettings proxySettings,
            final IDataResponseListener<Void> dataResponseListener
    ) {
        // The Future from submit is discarded, so an exception thrown by testLogin does not reach
        // the caller.
        threadPoolExecutor.submit(() ->
                loginRepository.testLogin(username, password, proxySettings, dataResponseListener)
        );
    }
}
