/*
 * Stores a session id and PIN and, when run, passes them to LoginRepository.setTradingSession;
 * there is no listener, so success or failure is not reported back through this class.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.LoginRepository;

/**
 * Interactor for set trading session parameters
 */
public class TradingSessionInteractor extends BaseInteractor {
    private LoginRepository mLoginRepository;
    private String mSessionId;
    private String mPin;

    public TradingSessionInteractor(LoginRepository loginRepository, String sessionId, String pin) {
        mLoginRepository = loginRepository;
        mSessionId = sessionId;
        mPin = pin;
    }

    @Override
    public void run() {
        mLoginRepository.setTradingSession(mSessionId, mPin);
    }
}
