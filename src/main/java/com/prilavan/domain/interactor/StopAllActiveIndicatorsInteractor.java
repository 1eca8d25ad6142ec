/*
 * A plain wrapper rather than a base-interactor task: stop() calls the indicators repository's
 * stop directly on the caller's thread.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.repository.IndicatorsRepository;

public class StopAllActiveIndicatorsInteractor {

    private IndicatorsRepository mIndicatorsRepository;

    public StopAllActiveIndicatorsInteractor(IndicatorsRepository indicatorsRepository) {
        mIndicatorsRepository = indicatorsRepository;
    }

    public void stop() {
        mIndicatorsRepository.stop();
    }
}
