/*
 * Wraps one token-based login: the constructor captures the repository, callback, username, token
 * and connection type, and run() forwards them to LoginRepository.loginWithToken, so the result
 * arrives through the LoginCallback rather than as a return value.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.LoginCallback;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.LoginRepository;
import com.prilavan.model.local.ConnectionType;

/**
 * Token login interactor
 */

public class TokenLoginInteractor extends BaseInteractor {
    private LoginRepository mLoginRepository;
    private LoginCallback mLoginCallback;
    private String mUsername;
    private String mToken;
    private ConnectionType mConnectionType;

    public TokenLoginInteractor(LoginRepository loginRepository, LoginCallback loginCallback, String username,
                                String token, ConnectionType connectionType) {
        mLoginRepository = loginRepository;
        mLoginCallback = loginCallback;
        mUsername = username;
        mToken = token;
        mConnectionType = connectionType;
    }

    @Override
    public void run() {
        // The callback goes last here, although the constructor takes it second.
        mLoginRepository.loginWithToken(mUsername, mToken, mConnectionType, mLoginCallback);
    }
}
