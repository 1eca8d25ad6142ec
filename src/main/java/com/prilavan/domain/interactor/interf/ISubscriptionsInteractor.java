/*
 * Contract that reports subscription changes to the supplied ISubscriptionChangeListener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.ISubscriptionChangeListener;

public interface ISubscriptionsInteractor {
    void execute(ISubscriptionChangeListener iSubscriptionChangeListener);
}
