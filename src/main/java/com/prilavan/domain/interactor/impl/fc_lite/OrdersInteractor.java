/*
 * Supplies orders for an account. execute() loads them once on the shared thread pool and can also
 * subscribe an update listener. getUpdates() refreshes the orders and re-reads the whole list
 * every two seconds, and getSingleUpdate() refreshes and re-reads one order every second. Both
 * polling methods share a single-thread scheduler, which stop() shuts down and which either method
 * recreates when it finds it shut down. Every result reaches its listener through the injected
 * Handler.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import android.os.Handler;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.interactor.interf.IOrdersInteractor;
import com.prilavan.domain.repository.interf.IOrdersRepository;
import com.prilavan.model.remote.OrderModel;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class OrdersInteractor implements IOrdersInteractor {

    /**
     * Both polling methods use this scheduler, so their runs happen one at a time on its single
     * thread. After stop() it is replaced rather than reused.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private final IOrdersRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private final Handler handler;


    /**
     * This flag is set while an execute() task is loading. An execute() that starts before the
     * running one clears it returns without loading and without calling its listener.
     */
    private boolean isRunning;

    @Inject
    public OrdersInteractor(IOrdersRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
        this.handler = handler;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void execute(final String accountId, final IDataResponseListener<List<OrderModel>> listener, final IDataUpdateListener<OrderModel> updateListener) {
        threadPoolExecutor.submit(() -> {
            try {
                if (isRunning) {
                    return;
                }
                isRunning = true;
                final List<OrderModel> orders = repository.getOrders(accountId);
                handler.post(() -> listener.onDataLoaded(orders));
                // A null updateListener means a one-off load with no subscription.
                if (updateListener != null) {
                    repository.getUpdates(updateListener);
                }
                // The flag is cleared only after the subscription call returns, so a slow
                // getUpdates keeps later execute() calls as no-ops.
                isRunning = false;
            } catch (TableNotReadyException e) {
                // Clearing the flag here lets a retry run. The caller learns of the failure
                // through onDataLoadFailed on the handler thread.
                isRunning = false;
                handler.post(listener::onDataLoadFailed);
            }
        });
    }

    @Override
    public void getUpdates(final String accountId, final IValueUpdateListener<List<OrderModel>> responseListener) {
        if (scheduledExecutorService.isShutdown()) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        // With a fixed delay of 2 s after a 1 s initial delay, the first refresh starts at 1 s and
        // each later one 2 s after the previous run returns. The list is re-read only when the
        // repository calls onRequestCompleted.
        scheduledExecutorService.scheduleWithFixedDelay(() -> repository.refreshOrders(new ISimpleResponseListener() {
            @Override
            public void onRequestCompleted() {
                try {
                    // If the table is not ready yet, only this delivery is skipped, and the next
                    // scheduled refresh tries again.
                    final List<OrderModel> orders = repository.getOrders(accountId);
                    handler.post(() -> responseListener.onValueUpdated(orders));
                } catch (TableNotReadyException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestFailed() {
            }
        }), 1, 2, TimeUnit.SECONDS);
    }

    @Override
    public void getSingleUpdate(final String orderId, final IValueUpdateListener<OrderModel> valueUpdateListener) {
        if (scheduledExecutorService.isShutdown()) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        // Fixed rate with no initial delay starts refreshes at 0, 1000, 2000 ms. They share the
        // one scheduler thread with any getUpdates polling, so a slow refresh holds back both.
        scheduledExecutorService.scheduleAtFixedRate(() -> repository.refreshOrders(new ISimpleResponseListener() {
            @Override
            public void onRequestCompleted() {
                // The order is read after every completed refresh, not only when it changes, so
                // the listener gets a value each time.
                OrderModel orderModel = repository.getSingleOrder(orderId);
                handler.post(() -> valueUpdateListener.onValueUpdated(orderModel));
            }

            @Override
            public void onRequestFailed() {
            }
        }), 0, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {
        // Both polling loops end together because they share this scheduler. Subscriptions made
        // through execute() are left in place.
        scheduledExecutorService.shutdown();
    }
}
