/*
 * Callback that receives one updated item of type T at a time.
 */
package com.prilavan.domain.callback;

public interface ISingleUpdateListener<T> {
    void onItemUpdated(T item);
}
