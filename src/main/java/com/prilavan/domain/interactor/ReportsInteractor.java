/*
 * Requests the URL of one report: run passes the report item and the listener to the repository,
 * which delivers the resulting string to the listener. No threading or error handling happens
 * here; both are left to the repository.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.ReportsRepository;
import com.prilavan.model.local.ReportItem;

public class ReportsInteractor extends BaseInteractor {

    private ReportsRepository mReportsRepository;
    private ReportItem mReportItem;
    private DataResponseListener<String> mResponseListener;

    public ReportsInteractor(ReportsRepository reportsRepository, ReportItem item, DataResponseListener<String> responseListener) {

        mReportsRepository = reportsRepository;
        mReportItem = item;
        mResponseListener = responseListener;
    }

    @Override
    public void run() {
        mReportsRepository.getReportURL(mReportItem, mResponseListener);
    }
}
