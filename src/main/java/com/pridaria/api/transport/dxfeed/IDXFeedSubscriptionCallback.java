/*
 * Reports the outcome of a subscribe or unsubscribe call: success or error text.
 */
package com.pridaria.api.transport.dxfeed;

public interface IDXFeedSubscriptionCallback {

    void onSuccess();
    void onError(String errorMessage);

}
