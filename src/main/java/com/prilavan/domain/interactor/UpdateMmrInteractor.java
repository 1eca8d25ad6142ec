/*
 * When run, asks the offers repository to recompute margins; it takes no input and returns
 * nothing, so the outcome has to be observed through the repository itself.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OffersRepository;

/**
 * MMR updater
 */
public class UpdateMmrInteractor extends BaseInteractor {
    private OffersRepository mOffersRepository;

    public UpdateMmrInteractor(OffersRepository offersRepository) {
        mOffersRepository = offersRepository;
    }

    @Override
    public void run() {
        mOffersRepository.updateMargins();
    }
}
