/*
 * Logs in with a username and token over a given connection type on a worker thread. execute
 * submits one task that marks the inherited running flag, calls loginWithToken with the caller's
 * callback, and then calls onFinished from ANewBaseInteractor. The login result is delivered to
 * loginCallback by the repository, not by this class.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.api_core.fc_lite.interf.IFCLiteLoginCallback;
import com.prilavan.domain.interactor.interf.ITokenLoginInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.ILoginRepository;
import com.prilavan.model.local.ConnectionType;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class TokenLoginInteractor extends ANewBaseInteractor implements ITokenLoginInteractor {

    private final ILoginRepository loginRepository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    TokenLoginInteractor(
            ILoginRepository loginRepository,
            ThreadPoolExecutor executor
    ) {
        this.loginRepository = loginRepository;
        this.threadPoolExecutor = executor;
    }

    @Override
    public void execute(
            IFCLiteLoginCallback loginCallback,
            String username,
            String token,
            ConnectionType connectionType
    ) {
        threadPoolExecutor.submit(() -> {
            // Set on the pool thread just before the login call, not when execute is called.
            mIsRunning = true;
            loginRepository.loginWithToken(username, token, connectionType, loginCallback);
            // Runs once loginWithToken returns. If loginWithToken throws, this line is skipped.
            onFinished();
        });
    }
}
