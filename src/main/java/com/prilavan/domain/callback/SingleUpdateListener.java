/*
 * Single-method callback that receives one updated item per call.
 */
package com.prilavan.domain.callback;

public interface SingleUpdateListener<T> {
    void onItemUpdated(T item);
}
