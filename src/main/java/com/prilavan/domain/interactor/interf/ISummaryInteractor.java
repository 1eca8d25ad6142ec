/*
 * Contract with three calls: a one-off List of Summary for an offer id through a response
 * listener, ongoing list updates through a value-update listener, and stop.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.model.remote.Summary;

import java.util.List;

public interface ISummaryInteractor {
    void execute(String offerId, IDataResponseListener<List<Summary>> iSummaryResponseListener);
    void getUpdates(String offerId, IValueUpdateListener<List<Summary>> iValueUpdateListener);
    void stop();
}
