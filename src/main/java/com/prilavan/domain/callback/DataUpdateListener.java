/*
 * Receives added, changed and removed items, one item per call.
 */
package com.prilavan.domain.callback;

public interface DataUpdateListener<T>{
    void onDataAdded(T data);

    void onDataChanged(T data);

    void onDataRemoved(T data);
}
