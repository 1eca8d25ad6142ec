/*
 * Callback for one load: either the loaded data of type T, or a failure without details.
 */
package com.prilavan.domain.callback;

public interface IDataResponseListener<T> {
    void onDataLoaded(T data);
    void onDataLoadFailed();
}
