/*
 * Sends one tracking event through MPHelper.sendDemoEventData, carrying the screen name, category,
 * action, label and DemoRegisterParams given at construction.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.MPHelper;
import com.prilavan.model.local.DemoRegisterParams;

public class MPDemoEventInteractor extends BaseInteractor {

	private MPHelper mMPHelper;
	private String mScreenName;
	private EventCategory mEventCategory;
	private EventAction mEventAction;
	private String mEventLabel;
	private DemoRegisterParams mDemoRegisterParams;

	public MPDemoEventInteractor(MPHelper mpHelper, String screenName, EventCategory category,
								 EventAction action, String label, DemoRegisterParams demoRegisterParams) {
		mMPHelper = mpHelper;
		mScreenName = screenName;
		mEventCategory = category;
		mEventAction = action;
		mEventLabel = label;
		mDemoRegisterParams=demoRegisterParams;
	}

	@Override
	public void run() {
		// Every value is captured at construction and sent unchanged on each run, and nothing is
		// reported back to a caller.
		mMPHelper.sendDemoEventData(mScreenName, mEventCategory, mEventAction, mEventLabel,mDemoRegisterParams);
	}
}
