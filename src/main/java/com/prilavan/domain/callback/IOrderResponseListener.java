/*
 * Callback for an order request: success or failure by order id, or progress.
 */
package com.prilavan.domain.callback;

@SuppressWarnings("unused")
public interface IOrderResponseListener {
    void onOrderSuccess(String orderId);

    void onOrderFailed(String orderId);

    void onOrderProgress();
}
