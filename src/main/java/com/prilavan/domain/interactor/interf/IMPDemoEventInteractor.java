/*
 * Declares recording an event with offer id, EventCategory, EventAction, predefinedData and
 * DemoRegisterParams; it returns nothing and takes no callback.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.model.local.DemoRegisterParams;

public interface IMPDemoEventInteractor {

    void execute(String offerId, EventCategory category, EventAction action, String predefinedData, DemoRegisterParams demoRegisterParams);

}
