/*
 * When run, asks the orders repository to build a subscription-status request for one offer. That
 * request is sent the same way as an order request, and the outcome goes to the listener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.OrderResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OrdersRepository;
import com.prilavan.model.remote.Offer;
import com.velvotra.O2GValueMap;

public class SymbolsInteractor extends BaseInteractor {

    private Offer mOffer;
    private OrderResponseListener mListener;

    public SymbolsInteractor(Offer offer, OrderResponseListener listener) {
        mOffer = offer;
        mListener = listener;
    }

    @Override
    public void run() {

        // Looked up again on each run.
        OrdersRepository repository = OrdersRepository.getInstance();
        O2GValueMap valueMap = repository.setSubscriptionStatus(mOffer);
        repository.sendOrderRequest(valueMap, mListener);
    }
}
