/*
 * Signs in by passing the account, the server url, the recreate-session flag and the proxy
 * settings to LoginRepository.login, which reports back through the LoginCallback.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.LoginCallback;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.LoginRepository;
import com.prilavan.model.local.Account;
import com.prilavan.model.local.ProxySettings;

public class LoginInteractor extends BaseInteractor {

	private LoginRepository mLoginRepository;
	private Account mAccount;
	private String mUrl;
	private LoginCallback mLoginCallback;
	/**
	 * Forwarded unchanged; what the flag does with an existing session is decided inside the
	 * repository.
	 */
	private boolean mRecreateSession;
	private ProxySettings mProxySettings;

	public LoginInteractor(LoginRepository loginRepository, Account account, String url,
	                       boolean recreateSession, ProxySettings proxySettings, LoginCallback loginCallback) {

		mLoginRepository = loginRepository;
		mUrl = url;
		mAccount = account;
		mLoginCallback = loginCallback;
		mRecreateSession = recreateSession;
		mProxySettings = proxySettings;
	}

	@Override
	public void run() {
		mLoginRepository.login(mAccount, mUrl, mRecreateSession, mProxySettings, mLoginCallback);
	}

}
