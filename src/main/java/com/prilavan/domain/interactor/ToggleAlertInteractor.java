/*
 * Switches a price alert on or off by submitting the repository call to the thread pool. No
 * listener is involved, so callers receive no result or error.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.interactor.interf.IToggleAlertInteractor;
import com.prilavan.domain.repository.implementation.AlertsRepository;
import com.prilavan.domain.repository.interf.IAlertsRepository;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class ToggleAlertInteractor implements IToggleAlertInteractor {

    private final IAlertsRepository mAlertsRepository;
    private final ThreadPoolExecutor mThreadPoolExecutor;

    /**
     * The constructor takes the concrete AlertsRepository, so Dagger must be able to supply that
     * class, while the field is typed only by its interface.
     */
    @Inject
    public ToggleAlertInteractor(AlertsRepository alertsRepository,
                                 ThreadPoolExecutor threadPoolExecutor) {
        mAlertsRepository = alertsRepository;
        mThreadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(final String token,
                        final String alertId,
                        final boolean on) {
        // The Future from submit is discarded, so execute returns before the toggle runs.
        mThreadPoolExecutor.submit(() -> {
            mAlertsRepository.toggleAlert(token, alertId, on);
        });
    }

}
