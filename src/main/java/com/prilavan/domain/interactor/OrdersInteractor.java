/*
 * Loads the orders of one account, posts the list through mMainThread to the response listener,
 * and then hands the update listener to the repository for later changes. If getOrders throws
 * TableNotReadyException, the failure callback is posted and no update registration happens.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OrdersRepository;
import com.prilavan.model.remote.Order;

import java.util.List;

public class OrdersInteractor extends BaseInteractor<Order> {

    private OrdersRepository mRepository;

    private DataUpdateListener<Order> mUpdateListener;
    private DataResponseListener<List<Order>> mResponseListener;
    private String mAccountId;

    public OrdersInteractor(String accountId, DataResponseListener<List<Order>> responseListener,
                            DataUpdateListener<Order> updateListener) {

        mRepository = OrdersRepository.getInstance();
        mResponseListener = responseListener;
        mUpdateListener = updateListener;
        mAccountId = accountId;
    }

    @Override
    public void run() {

        try {
            // Final so that the posted Runnable can capture it.
            final List<Order> orderList = mRepository.getOrders(mAccountId);
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mResponseListener.onDataLoaded(orderList);
                }
            });
            // The update listener is passed without a null check, so any handling of null lies
            // with the repository.
            mRepository.getUpdates(mUpdateListener);
        } catch (TableNotReadyException e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mResponseListener.onDataLoadFailed();
                }
            });
        }
    }
}
