/*
 * Deletes an alert on the injected thread pool without waiting for the result. There is no
 * listener and no Handler, so the caller is not told whether the delete worked.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.interactor.interf.IDeleteAlertInteractor;
import com.prilavan.domain.repository.implementation.AlertsRepository;
import com.prilavan.domain.repository.interf.IAlertsRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class DeleteAlertInteractor implements IDeleteAlertInteractor {

    private final IAlertsRepository mAlertsRepository;
    private final ThreadPoolExecutor mThreadPoolExecutor;

    @Inject
    public DeleteAlertInteractor(AlertsRepository alertsRepository, ThreadPoolExecutor threadPoolExecutor) {
        mAlertsRepository = alertsRepository;
        mThreadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(String userToken, String id) {
        // Whatever the repository call returns or throws stays in the discarded Future.
        mThreadPoolExecutor.submit(() -> mAlertsRepository.deleteAlert(userToken, id));
    }
}
