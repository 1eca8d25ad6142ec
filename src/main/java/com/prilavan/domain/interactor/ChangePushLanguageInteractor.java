/*
 * Sets the language used for a push token: on each run the push repository is set up with the
 * given url and a fixed push endpoint, then asked to change the token's language, with no result
 * reported back.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.PushRepository;

public class ChangePushLanguageInteractor extends BaseInteractor {
    private PushRepository mPushRepository;
    private String mToken;
    private String mLanguage;
    private String mUrl;

    public ChangePushLanguageInteractor(PushRepository pushRepository, String url, String token, String language) {
        mPushRepository = pushRepository;
        mToken = token;
        mLanguage = language;
        mUrl = url;
    }

    @Override
    public void run() {
        mPushRepository.init(mUrl, "https://push.broker.example/push2/");
        mPushRepository.changeLanguage(mToken, mLanguage);
    }
}
