/*
 * Asks the login repository to cancel the login when the interactor runs; no result is reported to
 * any listener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.LoginRepository;

public class CancelLoginInteractor extends BaseInteractor {
    private LoginRepository mLoginRepository;

    public CancelLoginInteractor(LoginRepository loginRepository) {
        mLoginRepository = loginRepository;
    }

    @Override
    public void run() {
        mLoginRepository.cancelLogin();
    }
}
