/*
 * When run, points the push repository at the supplied URL and a fixed second address, then sends
 * the OptiMove request for the given token and account.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.PushRepository;
import com.prilavan.model.local.OptiMoveRequest;

public class OptiMoveInteractor extends BaseInteractor {

    private PushRepository mPushRepository;
    private String mUrl;
    private String mToken;
    private String mAccountId;
    private OptiMoveRequest mOptiMoveRequest;

    public OptiMoveInteractor(PushRepository pushRepository, String url, String token, String accountId,
                              OptiMoveRequest optiMoveRequest){

        mPushRepository = pushRepository;
        mUrl = url;
        mToken = token;
        mAccountId = accountId;
        mOptiMoveRequest = optiMoveRequest;
    }

    @Override
    public void run() {

        // Initialization happens on every run, before the request is sent, so the repository is
        // configured with this interactor's URL each time.
        mPushRepository.init(mUrl, "https://push.broker.example/push2/");
        mPushRepository.setOptiMove(mToken, mAccountId, mOptiMoveRequest);
    }
}
