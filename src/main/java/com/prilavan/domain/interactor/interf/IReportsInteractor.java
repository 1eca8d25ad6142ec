/*
 * Contract that takes a ReportItem and delivers a String result to an IDataResponseListener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.ReportItem;

public interface IReportsInteractor {
    void execute(ReportItem reportItem, IDataResponseListener<String> iTradeHistoryResponseListener);
}
