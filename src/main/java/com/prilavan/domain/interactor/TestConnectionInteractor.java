/*
 * Carries the credentials, proxy settings and listener given at construction and, when run, hands
 * them unchanged to LoginRepository.testLogin, which reports the outcome through the listener;
 * nothing is returned or checked here.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.LoginRepository;
import com.prilavan.model.local.ProxySettings;

/**
 * Test connection interactor
 */

public class TestConnectionInteractor extends BaseInteractor {
    /**
     * All five fields are set once in the constructor and only read in run(); there are no
     * setters, so testing other values takes a new instance.
     */
    private LoginRepository mLoginRepository;
    private String mUsername;
    private String mPassword;
    private ProxySettings mProxySettings;
    private DataResponseListener mDataResponseListener;

    public TestConnectionInteractor(LoginRepository loginRepository, String username,
                                    String password, ProxySettings proxySettings,
                                    DataResponseListener dataResponseListener) {
        mLoginRepository = loginRepository;
        mUsername = username;
        mPassword = password;
        mProxySettings = proxySettings;
        mDataResponseListener = dataResponseListener;
    }

    @Override
    public void run() {
        mLoginRepository.testLogin(mUsername, mPassword, mProxySettings, mDataResponseListener);
    }
}
