/*
 * Logs out by calling LoginRepository.logout, which reports completion through the LogoutCallback;
 * LoginInteractor uses the same repository type.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.LogoutCallback;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.LoginRepository;

public class LogoutInteractor extends BaseInteractor {

	private LoginRepository mLoginRepository;
	private LogoutCallback mLogoutCallback;

	public LogoutInteractor(LoginRepository loginRepository, LogoutCallback logoutCallback) {
		mLoginRepository = loginRepository;
		mLogoutCallback = logoutCallback;
	}

	@Override
	public void run() {
		mLoginRepository.logout(mLogoutCallback);
	}

}
