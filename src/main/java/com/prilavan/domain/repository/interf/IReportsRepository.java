/*
 * Delivers the URL of a report to a listener instead of returning it, so the result may arrive
 * after the call has returned.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.ReportItem;

public interface IReportsRepository {

    void getReportURL(ReportItem reportItem, IDataResponseListener<String> listener);
}
