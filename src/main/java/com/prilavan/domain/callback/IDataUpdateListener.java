/*
 * Callback for items of type T being added, changed or removed.
 */
package com.prilavan.domain.callback;

public interface IDataUpdateListener<T> {
    void onDataAdded(T data);
    void onDataChanged(T data);
    void onDataRemoved(T data);
}
