/*
 * Contract that delivers Summary updates for one offer id to a value-update listener, with stop as
 * its counterpart.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.model.remote.Summary;

public interface ISingleSummaryInteractor {
    void getSingleSummaryUpdates(String offerId,
                                 IValueUpdateListener<Summary> iValueUpdateListener);

    void stop();
}
