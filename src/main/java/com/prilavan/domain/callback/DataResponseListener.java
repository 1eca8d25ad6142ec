/*
 * Reports a one-off load: either the loaded data, or a failure with no details.
 */
package com.prilavan.domain.callback;

public interface DataResponseListener<T>{
    void onDataLoaded(T data);

    void onDataLoadFailed();
}
