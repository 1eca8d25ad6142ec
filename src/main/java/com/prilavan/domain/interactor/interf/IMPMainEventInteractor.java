/*
 * Declares recording an event with offer id, category, action, a value and four extra strings,
 * with no result or callback.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;

public interface IMPMainEventInteractor {

    void execute(String offerId, EventCategory category, EventAction action, String value, String extra1, String extra2, String extra3, String extra4);
}
