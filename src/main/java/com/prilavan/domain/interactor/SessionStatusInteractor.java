/*
 * Registers a connection-status listener with the login repository when run. The repository
 * singleton is looked up at run time rather than in the constructor.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.ConnectionStatusListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.LoginRepository;

public class SessionStatusInteractor extends BaseInteractor {

    private LoginRepository mLoginRepository;
    private ConnectionStatusListener mConnectionStatusListener;

    public SessionStatusInteractor(ConnectionStatusListener listener) {

        mConnectionStatusListener = listener;
    }

    @Override
    public void run() {

        mLoginRepository = LoginRepository.getInstance();
        mLoginRepository.setConnectionStatusListener(mConnectionStatusListener);
    }
}
