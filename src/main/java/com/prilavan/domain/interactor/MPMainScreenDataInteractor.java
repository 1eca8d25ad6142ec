/*
 * Defers a main-screen tracking post: the constructor stores the helper and screen name, and run
 * forwards the name to the helper.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.tracking.MPHelper;

public class MPMainScreenDataInteractor extends BaseInteractor{

    private MPHelper mMPHelper;
    private String mScreenName;

    public MPMainScreenDataInteractor(MPHelper mpHelper, String screenName){

        mMPHelper = mpHelper;
        mScreenName = screenName;
    }

    @Override
    public void run() {
        mMPHelper.postMainScreenData(mScreenName);
    }
}
