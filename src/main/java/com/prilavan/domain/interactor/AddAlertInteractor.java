/*
 * Saves a price alert on the injected thread pool and reports the outcome through the injected
 * Handler. A new alert goes to the repository's add call. An existing alert is edited and then
 * switched on. Only the add or edit result decides which listener method is posted.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.interf.IAddAlertInteractor;
import com.prilavan.domain.repository.implementation.AlertsRepository;
import com.prilavan.domain.repository.interf.IAlertsRepository;
import com.prilavan.model.local.PriceAlert;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class AddAlertInteractor implements IAddAlertInteractor {

    private final IAlertsRepository mAlertsRepository;
    private final ThreadPoolExecutor mThreadPoolExecutor;
    private final Handler mHandler;

    @Inject
    public AddAlertInteractor(AlertsRepository alertsRepository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        mAlertsRepository = alertsRepository;
        mThreadPoolExecutor = threadPoolExecutor;
        mHandler = handler;
    }

    @Override
    public void execute(String token, PriceAlert alert, boolean isNew, final ISimpleResponseListener simpleResponseListener) {
        // The body runs on a pool thread and the returned Future is discarded, so an unchecked
        // exception thrown inside ends the task without posting either callback.
        mThreadPoolExecutor.submit(() -> {
            boolean success;
            if (isNew) {
                success = mAlertsRepository.addAlert(token, alert);
            } else {
                success = mAlertsRepository.editAlert(token, alert);
                // Runs whether or not the edit succeeded, and its result does not affect which
                // callback is posted.
                mAlertsRepository.toggleAlert(token, alert.getId(), true);
            }
            if (success) {
                mHandler.post(simpleResponseListener::onRequestCompleted);
            } else {
                mHandler.post(simpleResponseListener::onRequestFailed);
            }
        });
    }
}
