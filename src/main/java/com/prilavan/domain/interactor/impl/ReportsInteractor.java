/*
 * Asks the reports repository for a URL string for a ReportItem on the shared thread pool. The
 * caller's listener is handed straight to the repository. No Handler is used, so the thread the
 * listener is called on is decided by the repository.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IReportsInteractor;
import com.prilavan.domain.repository.interf.IReportsRepository;
import com.prilavan.model.local.ReportItem;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class ReportsInteractor implements IReportsInteractor {

    private final IReportsRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;

    @Inject
    ReportsInteractor(IReportsRepository repository, ThreadPoolExecutor threadPoolExecutor) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(ReportItem item, IDataResponseListener<String> responseListener) {
        // execute returns at once; any result or failure reaches the listener only through
        // getReportURL.
        threadPoolExecutor.submit(() -> repository.getReportURL(item, responseListener));
    }
}
