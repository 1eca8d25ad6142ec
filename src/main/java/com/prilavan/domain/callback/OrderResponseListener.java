/*
 * Reports order progress, success with the order ID, or failure with a message.
 */
package com.prilavan.domain.callback;

public interface OrderResponseListener {
    void onOrderSuccess(String orderId);

    void onOrderFailed(String errorMessage);

    void onOrderProgress();
}
