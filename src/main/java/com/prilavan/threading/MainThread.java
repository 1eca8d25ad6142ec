/*
 * Contract for handing a Runnable to an implementation that decides where it runs.
 */
package com.prilavan.threading;

public interface MainThread {
    void post(final Runnable runnable);
}
