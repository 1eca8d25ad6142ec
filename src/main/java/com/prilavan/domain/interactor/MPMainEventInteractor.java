/*
 * Captures one tracking event's fields at construction. When run, it hands all of them to the
 * tracking helper's main-event sender in a single call. Nothing is checked or defaulted here, so
 * null labels, symbols or errors reach the helper exactly as passed.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.MPHelper;

public class MPMainEventInteractor extends BaseInteractor{

    private MPHelper mMPHelper;
    private String mScreenName;
    private EventCategory mEventCategory;
    private EventAction mEventAction;
    private String mEventLabel;
    private String mSymbol;
    private String mOrderType;
    private String mTradeDirection;
    private String mError;

    public MPMainEventInteractor(MPHelper mpHelper, String screenName, EventCategory eventCategory, EventAction eventAction,
                                 String eventLabel, String symbol, String orderType, String tradeDirection, String error){

        mMPHelper = mpHelper;
        mScreenName = screenName;
        mEventCategory = eventCategory;
        mEventAction = eventAction;
        mEventLabel = eventLabel;
        mSymbol = symbol;
        mOrderType = orderType;
        mTradeDirection = tradeDirection;
        mError = error;
    }

    @Override
    public void run() {
        // The eight values are passed by position, and several are plain strings, so swapping two
        // of them would still compile; keep this order in step with the helper's parameter list.
        mMPHelper.sendMainEventData(mScreenName, mEventCategory, mEventAction, mEventLabel, mSymbol,
                mOrderType, mTradeDirection, mError);
    }
}
