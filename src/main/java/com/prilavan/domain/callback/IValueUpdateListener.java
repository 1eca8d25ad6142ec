/*
 * Callback that delivers a new value of type T each time it is updated.
 */
package com.prilavan.domain.callback;

public interface IValueUpdateListener<T> {
    void onValueUpdated(T value);
}
