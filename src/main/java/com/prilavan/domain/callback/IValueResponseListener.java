/*
 * Callback that delivers a loaded value of type T and has no failure method.
 */
package com.prilavan.domain.callback;

public interface IValueResponseListener<T> {
    void onValueLoaded(T value);
}
