/*
 * Declares asking whether an offer id has an ask price, answered through a Boolean value listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IValueResponseListener;

public interface IHasAskPriceInteractor {

    void hasAskPrice(String offerId, IValueResponseListener<Boolean> listener);
}
